package com.privalio.proguard.bean;

import java.util.List;

/**
 * Reply of questionanswer/list (getAllThinks): one page of the answers to a post.
 */
public class AllThinksBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<QuestionAnswerListBean> result;

        public List<QuestionAnswerListBean> getResult() {
            return result;
        }
    }
}
