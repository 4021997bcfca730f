/*
 * Models the pay/payorder reply for the WeChat channel as nested beans with getters only, so
 * whatever parses the JSON must write the private fields directly. Callers reach the prepay values
 * through getData().getPayData().
 */
package com.privalio.question.bean;

/**
 * Reply of pay/payorder for channel 2 (toPay): the WeChat prepay parameters handed to the WeChat
 * pay request.
 */
public class WeiChatPay {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderId;
        /**
         * Here payData is an object of several fields, unlike the Alipay reply, where it is one
         * string.
         */
        private PayDataBean payData;

        public String getOrderId() {
            return orderId;
        }

        public PayDataBean getPayData() {
            return payData;
        }

        public static class PayDataBean {
            private String partnerid;
            private String prepayid;
            /**
             * package is a reserved word in Java, so this field cannot carry that name.
             */
            private String packageValue;
            private String noncestr;
            /**
             * Kept as a String, so this bean does no number conversion.
             */
            private String timestamp;
            private String sign;

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getPackageValue() {
                return packageValue;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
