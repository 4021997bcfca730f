package com.privalio.question.bean;

import java.util.List;

/**
 * Reply of caseinquirytype/alllist (getQuestionListData): the tree of consultation categories.
 */
public class CaseinquiryTypeListBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CaseInquiryTypesBean> caseInquiryTypes;

        public List<CaseInquiryTypesBean> getCaseInquiryTypes() {
            return caseInquiryTypes;
        }

        public static class CaseInquiryTypesBean {
            private String id;
            private String typeName;
            private List<ChildrenBean> children;

            public String getId() {
                return id;
            }

            public String getTypeName() {
                return typeName;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }
        }
    }
}
