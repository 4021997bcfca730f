/*
 * Maps one page of square posts. message sits beside data, and data's result list holds one row
 * per post with its author, counts, images and a single answer typed from QuestionBean.
 * SearchWeiTlistBean extends this class, so changing these fields also changes how post search
 * results parse. The fields are private with getters only, so only reflection fills them, and
 * missing lists and objects stay null.
 */
package com.privalio.base;

import com.privalio.proguard.bean.QuestionBean;

import java.util.List;

/**
 * Reply of questionbrowse/list (getWeiList): one page of square posts, each with its best answer.
 */
public class QuestionbrowseListModel {
    private String message;
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            private String id;
            private String uid;
            private String content;
            /**
             * These counts are ints and read 0 when the key is absent.
             */
            private int viewNum;
            private int loveNum;
            private int answerNum;
            private String name;
            private String myTitle;
            private int utype;
            private int isForeign;
            private String headfsign;
            private String defaultHeadfsign;
            /**
             * Null rather than empty when the post has no images key.
             */
            private List<String> images;
            /**
             * This uses QuestionBean's nested answer class, so rows here and QuestionBean share
             * one answer shape. It is null when the reply leaves the answer out.
             */
            private QuestionBean.QuestionAnswerBean questionAnswer;

            public String getId() {
                return id;
            }

            public String getUid() {
                return uid;
            }

            public String getContent() {
                return content;
            }

            public int getViewNum() {
                return viewNum;
            }

            public int getLoveNum() {
                return loveNum;
            }

            public int getAnswerNum() {
                return answerNum;
            }

            public String getName() {
                return name;
            }

            public String getMyTitle() {
                return myTitle;
            }

            public int getUtype() {
                return utype;
            }

            public int getIsForeign() {
                return isForeign;
            }

            public String getHeadfsign() {
                return headfsign;
            }

            public String getDefaultHeadfsign() {
                return defaultHeadfsign;
            }

            public List<String> getImages() {
                return images;
            }

            public QuestionBean.QuestionAnswerBean getQuestionAnswer() {
                return questionAnswer;
            }
        }
    }
}
