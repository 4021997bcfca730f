/*
 * Holds my posts as a two-level list: data.result has one ResultBean per day, and each day's
 * questionList holds that day's posts. A reader that flattens it walks the days in order and then
 * the posts in order, so two days with 3 and 2 posts give 5 rows. The counts are ints that default
 * to 0, and images and questionList are null when left out.
 */
package com.privalio.myself.bean;

import java.util.List;

/**
 * Reply of question/mylist (getTheraptisterWeiList): my posts grouped by day (dateStr). haveLove 1
 * = liked by me; images are paths under the picture host.
 */
public class TheraptisterWeiBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            private String dateStr;
            private List<QuestionListBean> questionList;

            public String getDateStr() {
                return dateStr;
            }

            public List<QuestionListBean> getQuestionList() {
                return questionList;
            }

            public static class QuestionListBean {
                private String id;
                private String content;
                private int viewNum;
                private int loveNum;
                private int answerNum;
                private List<String> images;
                /**
                 * Only 1 means liked; there is no setter here, so the value stays as parsed.
                 */
                private int haveLove;

                public String getId() {
                    return id;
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

                public List<String> getImages() {
                    return images;
                }

                public int getHaveLove() {
                    return haveLove;
                }
            }
        }
    }
}
