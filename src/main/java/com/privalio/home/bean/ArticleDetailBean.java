/*
 * Holds one wiki article under data.article, read through getters. haveLove is the only field with
 * a setter, so it is the one value a holder of this object can change in place; every other field
 * stays as parsed.
 */
package com.privalio.home.bean;

/**
 * Reply of wiki/article/detail (getWikiArticleDetail): one wiki article. haveLove 1 = liked by me.
 */
public class ArticleDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ArticleBean article;

        public ArticleBean getArticle() {
            return article;
        }

        public static class ArticleBean {
            private String id;
            private int haveLove;
            private String coverImg;
            private String title;
            private String sumarry;

            public String getId() {
                return id;
            }

            public int getHaveLove() {
                return haveLove;
            }

            /**
             * Takes any int; nothing here limits it to 0 or 1, and any value other than 1 reads as
             * not liked.
             */
            public void setHaveLove(int haveLove) {
                this.haveLove = haveLove;
            }

            public String getCoverImg() {
                return coverImg;
            }

            public String getTitle() {
                return title;
            }

            public String getSumarry() {
                return sumarry;
            }
        }
    }
}
