/*
 * Data holder for a response made of returnCode, message and a data object whose only content is
 * one order. The types nest as YhqXzModel, then DataBean, then OrderBean, and carry no logic: each
 * field has a plain getter and setter. Every level implements Serializable, so Java serialization
 * writes the whole tree. That only succeeds when each non-null field value is itself serializable,
 * which matters for the many fields typed Object.
 */
package com.privalio.myself.youcupones;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or removing
 * a field changes that value and makes previously serialized instances unreadable.
 */
public class YhqXzModel implements Serializable {

    /**
     * Kept as a String, so callers compare it with equals rather than numerically.
     */
    private String returnCode;
    private DataBean data;
    private String message;

    /**
     * Null until set; nothing here checks the value against any success code.
     */
    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole nested tree by reference; no copy is made.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Holds only the order. getOrder returns null when none was set.
     */
    public static class DataBean implements Serializable {

        private OrderBean order;

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        /**
         * Most fields are typed Object. A caller must check the runtime type before using a value,
         * and these setters accept a value of any type.
         */
        public static class OrderBean implements Serializable {

            /**
             * id and couponUserId are the only String identifiers; the other id-like fields are
             * untyped Object.
             */
            private String id;
            private Object orderCode;
            private Object caseId;
            private Object status;
            private Object payStatus;
            private Object uid;
            private Object doctorId;
            private Object doctorUid;
            private Object doctorServeId;
            private Object name;
            private Object doctorName;
            private Object thSessionId;
            private Object settlementStatus;
            private Object createTime;
            private Object beginMsgTime;
            private Object endOrderTime;
            private Object orderType;
            private Object haveSendCase;
            private String couponUserId;
            private Object refundTotal;
            private Object company;
            private Object serveName;
            private Object doctorHxUsername;
            private Object couponUser;
            private Object serveDictionaryValue;
            /**
             * total and realTotal are BigDecimal, which keeps decimal amounts exact. Compare them
             * with compareTo, because equals also checks scale and treats 2.0 and 2.00 as
             * different.
             */
            private BigDecimal total;
            private BigDecimal realTotal;
            /**
             * Stored as a plain String, with no check on its content.
             */
            private String moneyType;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Returns the stored Object unchanged, or null when it was never set.
             */
            public Object getOrderCode() {
                return orderCode;
            }

            public void setOrderCode(Object orderCode) {
                this.orderCode = orderCode;
            }

            public Object getCaseId() {
                return caseId;
            }

            public void setCaseId(Object caseId) {
                this.caseId = caseId;
            }

            public Object getStatus() {
                return status;
            }

            public void setStatus(Object status) {
                this.status = status;
            }

            public Object getPayStatus() {
                return payStatus;
            }

            public void setPayStatus(Object payStatus) {
                this.payStatus = payStatus;
            }

            public Object getUid() {
                return uid;
            }

            public void setUid(Object uid) {
                this.uid = uid;
            }

            public Object getDoctorId() {
                return doctorId;
            }

            public void setDoctorId(Object doctorId) {
                this.doctorId = doctorId;
            }

            public Object getDoctorUid() {
                return doctorUid;
            }

            public void setDoctorUid(Object doctorUid) {
                this.doctorUid = doctorUid;
            }

            public Object getDoctorServeId() {
                return doctorServeId;
            }

            public void setDoctorServeId(Object doctorServeId) {
                this.doctorServeId = doctorServeId;
            }

            public Object getName() {
                return name;
            }

            public void setName(Object name) {
                this.name = name;
            }

            public Object getDoctorName() {
                return doctorName;
            }

            public void setDoctorName(Object doctorName) {
                this.doctorName = doctorName;
            }

            public Object getThSessionId() {
                return thSessionId;
            }

            public void setThSessionId(Object thSessionId) {
                this.thSessionId = thSessionId;
            }

            public Object getSettlementStatus() {
                return settlementStatus;
            }

            public void setSettlementStatus(Object settlementStatus) {
                this.settlementStatus = settlementStatus;
            }

            public Object getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Object createTime) {
                this.createTime = createTime;
            }

            public Object getBeginMsgTime() {
                return beginMsgTime;
            }

            public void setBeginMsgTime(Object beginMsgTime) {
                this.beginMsgTime = beginMsgTime;
            }

            public Object getEndOrderTime() {
                return endOrderTime;
            }

            public void setEndOrderTime(Object endOrderTime) {
                this.endOrderTime = endOrderTime;
            }

            public Object getOrderType() {
                return orderType;
            }

            public void setOrderType(Object orderType) {
                this.orderType = orderType;
            }

            public Object getHaveSendCase() {
                return haveSendCase;
            }

            public void setHaveSendCase(Object haveSendCase) {
                this.haveSendCase = haveSendCase;
            }

            /**
             * Independent of couponUser: setting one does not change the other.
             */
            public String getCouponUserId() {
                return couponUserId;
            }

            public void setCouponUserId(String couponUserId) {
                this.couponUserId = couponUserId;
            }

            public Object getRefundTotal() {
                return refundTotal;
            }

            public void setRefundTotal(Object refundTotal) {
                this.refundTotal = refundTotal;
            }

            public Object getCompany() {
                return company;
            }

            public void setCompany(Object company) {
                this.company = company;
            }

            public Object getServeName() {
                return serveName;
            }

            public void setServeName(Object serveName) {
                this.serveName = serveName;
            }

            public Object getDoctorHxUsername() {
                return doctorHxUsername;
            }

            public void setDoctorHxUsername(Object doctorHxUsername) {
                this.doctorHxUsername = doctorHxUsername;
            }

            public Object getCouponUser() {
                return couponUser;
            }

            public void setCouponUser(Object couponUser) {
                this.couponUser = couponUser;
            }

            public Object getServeDictionaryValue() {
                return serveDictionaryValue;
            }

            public void setServeDictionaryValue(Object serveDictionaryValue) {
                this.serveDictionaryValue = serveDictionaryValue;
            }

            /**
             * Returns the stored reference. BigDecimal is immutable, so callers cannot alter the
             * order's total through it.
             */
            public BigDecimal getTotal() {
                return total;
            }

            public void setTotal(BigDecimal total) {
                this.total = total;
            }

            /**
             * Kept separately from total; nothing here derives one from the other.
             */
            public BigDecimal getRealTotal() {
                return realTotal;
            }

            public void setRealTotal(BigDecimal realTotal) {
                this.realTotal = realTotal;
            }

            public String getMoneyType() {
                return moneyType;
            }

            /**
             * Accepts null, which getMoneyType then returns unchanged.
             */
            public void setMoneyType(String moneyType) {
                this.moneyType = moneyType;
            }
        }
    }
}
