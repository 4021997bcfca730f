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

        /** A top-level category: the same shape as the levels below it. */
        public static class CaseInquiryTypesBean extends ChildrenBean {
        }
    }
}
