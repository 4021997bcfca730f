package com.hyphenate.easeui.model;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Reply of caseinquiry/saveorder (toTakeAsk): the order created for a consultation and its case.
 * OrderBean is also the row of order/myorders and travels between the order, pay and chat screens,
 * so it is Serializable. payStatus below 4 = unpaid, 4 = paid, 5 = failed, 7 = cancelled, 8 =
 * refunding, 9 = refunded; status 11 = to be rated, 15 = finished. Amounts in yuan with at most two
 * decimals.
 */
public class TakeAskBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private OrderBean order;
        private CaseInquiryBean caseInquiry;

        public OrderBean getOrder() {
            return order;
        }

        public CaseInquiryBean getCaseInquiry() {
            return caseInquiry;
        }

        public static class OrderBean implements Serializable {
            private static final long serialVersionUID = 1L;

            private String id;
            private String caseId;
            private String orderCode;
            private BigDecimal total;
            private BigDecimal realTotal;
            private long createTime;
            private String serveName;
            private int payStatus;
            private int status;
            private String doctorServeId;
            private String doctorUid;
            private String doctorHxUsername;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getcaseId() {
                return caseId;
            }

            public void setcaseId(String caseId) {
                this.caseId = caseId;
            }

            public String getOrderCode() {
                return orderCode;
            }

            public BigDecimal getTotal() {
                return total;
            }

            public void setTotal(BigDecimal total) {
                this.total = total;
            }

            public BigDecimal getRealTotal() {
                return realTotal;
            }

            public void setRealTotal(BigDecimal realTotal) {
                this.realTotal = realTotal;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getServeName() {
                return serveName;
            }

            public int getPayStatus() {
                return payStatus;
            }

            public int getStatus() {
                return status;
            }

            public String getDoctorServeId() {
                return doctorServeId;
            }

            public String getDoctorUid() {
                return doctorUid;
            }

            public String getDoctorHxUsername() {
                return doctorHxUsername;
            }
        }

        /**
         * The case of the order; TakeResolveQuestionActivity hands it on as an extra, nothing reads
         * it.
         */
        public static class CaseInquiryBean implements Serializable {
            private static final long serialVersionUID = 1L;
        }
    }
}
