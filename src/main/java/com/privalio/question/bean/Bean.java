/*
 * Holds a result made of a return code, a message and a data object listing typed entries. Each
 * entry can hold child entries of the same type, forming a tree.
 */
package com.privalio.question.bean;

import java.util.List;

public class Bean {

    /**
     * Public fields can be read and assigned directly, with no getters or setters in between.
     */
    public String returnCode;
    public DataBean data;
    public String message;

    @Override
    public String toString() {
        // Builds a debug string by calling data's toString, which prints "null" when data is
        // unset.
        return "Bean{" +
                "returnCode='" + returnCode + '\'' +
                ", data=" + data +
                ", message='" + message + '\'' +
                '}';
    }

    public static class DataBean {
        @Override
        public String toString() {
            return "DataBean{" +
                    "caseInquiryTypes=" + caseInquiryTypes +
                    '}';
        }

        /**
         * Each element's toString is Object's default, because CaseInquiryTypesBean does not
         * override it.
         */
        public List<CaseInquiryTypesBean> caseInquiryTypes;

        public static class CaseInquiryTypesBean {
            public long createTime;
            public String id;
            public String typeCode;
            public String typeName;
            public int typeLevel;
            public String parentId;
            public int weight;
            public int status;
            public String nextTitle;
            /**
             * Recursive children. The tree can be any depth, and leaves may hold null or an empty
             * list.
             */
            public List<CaseInquiryTypesBean> children;
            /**
             * Starts false on every new instance and is changed only by direct assignment.
             */
            public boolean isSelect = false;


        }
    }
}
