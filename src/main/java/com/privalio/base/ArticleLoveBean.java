package com.privalio.base;

/**
 * Reply of wiki/article/love (getWikiArticleLove): the like state after the toggle, 1 = liked.
 */
public class ArticleLoveBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int loveStatus;

        public int getLoveStatus() {
            return loveStatus;
        }
    }
}
