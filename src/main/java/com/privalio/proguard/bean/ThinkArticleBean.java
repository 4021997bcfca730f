package com.privalio.proguard.bean;

/**
 * Reply of questionanswer/save (toThinkArticle): the answer just saved.
 */
public class ThinkArticleBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private QuestionAnswerListBean questionAnswer;

        public QuestionAnswerListBean getQuestionAnswer() {
            return questionAnswer;
        }
    }
}
