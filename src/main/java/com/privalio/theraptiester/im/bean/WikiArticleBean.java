/*
 * Holds one decoded page of wiki articles. data carries totalCount and result, the articles of
 * this page, each with id, title, sumarry, counts and cover image. The classes have only getters,
 * so values come from whatever fills the fields, and each getter returns the stored reference as
 * it is.
 */
package com.privalio.theraptiester.im.bean;

import java.util.List;

/**
 * Reply of wiki/article, wiki/article/list (getWikiArticle, getWikiArticleList) and of search/list
 * for searchType "article" (toSearch): one page of wiki articles and the total count.
 */
public class WikiArticleBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int, so it reads 0 when the reply leaves it out.
         */
        private int totalCount;
        /**
         * Null, not empty, when the reply has no result. getResult returns this same list, so a
         * caller that changes it changes the bean.
         */
        private List<ResultBean> result;

        public int getTotalCount() {
            return totalCount;
        }

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            private String id;
            private String title;
            private String sumarry;
            private int loveNum;
            private int viewNum;
            private String channelName;
            private String coverImg;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getSumarry() {
                return sumarry;
            }

            public int getLoveNum() {
                return loveNum;
            }

            public int getViewNum() {
                return viewNum;
            }

            public String getChannelName() {
                return channelName;
            }

            public String getCoverImg() {
                return coverImg;
            }
        }
    }
}
