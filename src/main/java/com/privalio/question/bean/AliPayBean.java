package com.privalio.question.bean;

/**
 * Reply of pay/payorder for channel 1 (toPay): the signed Alipay order string for the pay SDK, and
 * the ids that pay/payresult checks afterwards.
 */
public class AliPayBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String payData;
        private String orderId;
        private String paymentRealLogId;

        public String getPayData() {
            return payData;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getPaymentRealLogId() {
            return paymentRealLogId;
        }
    }
}
