/*
 * Data holder for a coupon-list response: returnCode and message at the top, and beneath them a
 * DataBean with four integer counters and a list of ResultBean coupons. Each ResultBean carries a
 * name, mark, status, long begin and end times and a nested YouCuponsePrivateBean.
 * RlvYouCuPonseAdapter displays ResultBean entries from its mList and formats the times as epoch
 * milliseconds. Every level overrides toString to print its fields, descending into the levels
 * below, and declares a fixed serialVersionUID.
 */
package com.privalio.myself.youcupones;

import java.io.Serializable;
import java.util.List;

/**
 * 我的优惠券实体类
 */
public class YouCuponseBean implements Serializable {


    /**
     * Fixed so the serialized form stays compatible when fields are added or removed. Change it
     * only to reject older serialized data on purpose.
     */
    private static final long serialVersionUID = -2929027357086544377L;

    private String returnCode;
    private DataBean data;
    private String message;

    @Override
    public String toString() {
        // Calls data's toString, which in turn prints the result list and each ResultBean, so one
        // call renders the whole tree. A null data prints as "null".
        return "YouCuponseBean{" +
                "returnCode='" + returnCode + '\'' +
                ", data=" + data +
                ", message='" + message + '\'' +
                '}';
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataBean implements Serializable {

        /**
         * Each nested class pins its own serialVersionUID, independent of the outer one.
         */
        private static final long serialVersionUID = -5491634329624002798L;

        /**
         * Primitive ints start at 0, so an unset counter reads 0 rather than null.
         */
        private int resultCount;
        private int avableNum;
        private int totalCount;
        private int pageNum;
        /**
         * A null result is returned as is, so iterating it without a check throws
         * NullPointerException.
         */
        private List<ResultBean> result;

        @Override
        public String toString() {
            return "DataBean{" +
                    "resultCount=" + resultCount +
                    ", avableNum=" + avableNum +
                    ", totalCount=" + totalCount +
                    ", pageNum=" + pageNum +
                    ", result=" + result +
                    '}';
        }

        public int getResultCount() {
            return resultCount;
        }

        public void setResultCount(int resultCount) {
            this.resultCount = resultCount;
        }

        public int getAvableNum() {
            return avableNum;
        }

        public void setAvableNum(int avableNum) {
            this.avableNum = avableNum;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        /**
         * Returns the live list, so changes made through it are visible in this DataBean.
         */
        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        /**
         * One coupon entry. RlvYouCuPonseAdapter reads name, beginDate, endDate, mark and status
         * from it.
         */
        public static class ResultBean implements Serializable {

            private static final long serialVersionUID = 1916253587435798830L;

            private String id;
            private String couponId;
            private String uid;
            /**
             * couponSnapshot, a String, and couponSnapshotObj are separate fields; setting one
             * leaves the other unchanged.
             */
            private String couponSnapshot;
            /**
             * The adapter shows status 1 as usable and every other value as unusable.
             */
            private int status;
            /**
             * receiveDate, beginDate and endDate are primitive longs that default to 0. The
             * adapter formats beginDate and endDate as milliseconds since the epoch.
             */
            private long receiveDate;
            private Object useDate;
            private long beginDate;
            private long endDate;
            private Object orderId;
            private String name;
            private String mark;
            private String useLimit;
            private String doctorId;
            private Object total;
            private Object realTotal;
            private String serveDictionaryValue;
            private Object unavailableReason;
            private YouCuponsePrivateBean couponSnapshotObj;

            @Override
            public String toString() {
                // String fields are wrapped in single quotes and other fields are not, so a null
                // String prints as 'null' while a null Object prints as null. couponSnapshotObj
                // prints through the toString YouCuponsePrivateBean inherits from Object: its
                // class name and hash.
                return "ResultBean{" +
                        "id='" + id + '\'' +
                        ", couponId='" + couponId + '\'' +
                        ", uid='" + uid + '\'' +
                        ", couponSnapshot='" + couponSnapshot + '\'' +
                        ", status=" + status +
                        ", receiveDate=" + receiveDate +
                        ", useDate=" + useDate +
                        ", beginDate=" + beginDate +
                        ", endDate=" + endDate +
                        ", orderId=" + orderId +
                        ", name='" + name + '\'' +
                        ", mark='" + mark + '\'' +
                        ", useLimit='" + useLimit + '\'' +
                        ", doctorId='" + doctorId + '\'' +
                        ", total=" + total +
                        ", realTotal=" + realTotal +
                        ", serveDictionaryValue='" + serveDictionaryValue + '\'' +
                        ", unavailableReason=" + unavailableReason +
                        ", couponSnapshotObj=" + couponSnapshotObj +
                        '}';
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCouponId() {
                return couponId;
            }

            public void setCouponId(String couponId) {
                this.couponId = couponId;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            public String getCouponSnapshot() {
                return couponSnapshot;
            }

            public void setCouponSnapshot(String couponSnapshot) {
                this.couponSnapshot = couponSnapshot;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public long getReceiveDate() {
                return receiveDate;
            }

            public void setReceiveDate(long receiveDate) {
                this.receiveDate = receiveDate;
            }

            public Object getUseDate() {
                return useDate;
            }

            public void setUseDate(Object useDate) {
                this.useDate = useDate;
            }

            public long getBeginDate() {
                return beginDate;
            }

            public void setBeginDate(long beginDate) {
                this.beginDate = beginDate;
            }

            public long getEndDate() {
                return endDate;
            }

            public void setEndDate(long endDate) {
                this.endDate = endDate;
            }

            public Object getOrderId() {
                return orderId;
            }

            public void setOrderId(Object orderId) {
                this.orderId = orderId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getMark() {
                return mark;
            }

            public void setMark(String mark) {
                this.mark = mark;
            }

            public String getUseLimit() {
                return useLimit;
            }

            public void setUseLimit(String useLimit) {
                this.useLimit = useLimit;
            }

            public String getDoctorId() {
                return doctorId;
            }

            public void setDoctorId(String doctorId) {
                this.doctorId = doctorId;
            }

            public Object getTotal() {
                return total;
            }

            public void setTotal(Object total) {
                this.total = total;
            }

            public Object getRealTotal() {
                return realTotal;
            }

            public void setRealTotal(Object realTotal) {
                this.realTotal = realTotal;
            }

            public String getServeDictionaryValue() {
                return serveDictionaryValue;
            }

            public void setServeDictionaryValue(String serveDictionaryValue) {
                this.serveDictionaryValue = serveDictionaryValue;
            }

            public Object getUnavailableReason() {
                return unavailableReason;
            }

            public void setUnavailableReason(Object unavailableReason) {
                this.unavailableReason = unavailableReason;
            }

            /**
             * Returns the nested object as set. The adapter reads discount data from its own
             * mYouCuponsePrivateBeans list rather than through this getter.
             */
            public YouCuponsePrivateBean getCouponSnapshotObj() {
                return couponSnapshotObj;
            }

            public void setCouponSnapshotObj(YouCuponsePrivateBean couponSnapshotObj) {
                this.couponSnapshotObj = couponSnapshotObj;
            }

            /**
             * Static accessor for the constant above. It returns the ResultBean value, not the
             * outer or DataBean one.
             */
            public static long getSerialVersionUID() {
                return serialVersionUID;
            }
        }
    }
}
