/*
 * Data model for the extra payload of a push message, used to decide which page to jump to. The
 * outer class only wraps a JsonExtraBean. JsonExtraBean holds a jump flag, three order ints, three
 * jump strings and two small beans for a parameter key and a parameter value. All classes are
 * plain fields with getters and setters and no logic.
 */
package com.privalio.base;

/**
 * 一、文件描述：极光推送jsonExtra,跳转页面
 */
public class JgPushMessageModel {

    /**
     * Null when unset, so callers must check it before reading any jump field.
     */
    private JsonExtraBean jsonExtra;

    public JsonExtraBean getJsonExtra() {
        return jsonExtra;
    }

    public void setJsonExtra(JsonExtraBean jsonExtra) {
        this.jsonExtra = jsonExtra;
    }

    public static class JsonExtraBean {

        /**
         * Primitive boolean, so an unset flag reads false.
         */
        private boolean isJump;
        /**
         * Order fields read 0 when unset, so a 0 cannot be told apart from an absent value.
         */
        private int orderStatus;
        private int orderPayStatus;
        private int orderType;
        /**
         * Three independent strings; nothing here requires jumpH5Url to be set when jumpType or
         * jumpTarget is.
         */
        private String jumpH5Url;
        private String jumpTarget;
        private String jumpType;
        private ParamKeyBean paramKey;
        private ParamValueBean paramValue;

        public boolean isJump() {
            return isJump;
        }

        public void setJump(boolean jump) {
            isJump = jump;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public int getOrderPayStatus() {
            return orderPayStatus;
        }

        public void setOrderPayStatus(int orderPayStatus) {
            this.orderPayStatus = orderPayStatus;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        /**
         * isJump()/setJump() and isIsJump()/setIsJump() read and write the same field, so a value
         * set through either pair is seen by both getters.
         */
        public boolean isIsJump() {
            return isJump;
        }

        public void setIsJump(boolean isJump) {
            this.isJump = isJump;
        }

        public String getJumpH5Url() {
            return jumpH5Url;
        }

        public void setJumpH5Url(String jumpH5Url) {
            this.jumpH5Url = jumpH5Url;
        }

        public String getJumpTarget() {
            return jumpTarget;
        }

        public void setJumpTarget(String jumpTarget) {
            this.jumpTarget = jumpTarget;
        }

        public String getJumpType() {
            return jumpType;
        }

        public void setJumpType(String jumpType) {
            this.jumpType = jumpType;
        }

        public ParamKeyBean getParamKey() {
            return paramKey;
        }

        public void setParamKey(ParamKeyBean paramKey) {
            this.paramKey = paramKey;
        }

        public ParamValueBean getParamValue() {
            return paramValue;
        }

        public void setParamValue(ParamValueBean paramValue) {
            this.paramValue = paramValue;
        }

        /**
         * Holds only paramKey1. ParamValueBean's id is kept separately, so matching a key to its
         * value is left to callers.
         */
        public static class ParamKeyBean {

            private String paramKey1;

            public String getParamKey1() {
                return paramKey1;
            }

            public void setParamKey1(String paramKey1) {
                this.paramKey1 = paramKey1;
            }
        }

        /**
         * Holds a single id string, which is null if never set.
         */
        public static class ParamValueBean {

            private String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}
