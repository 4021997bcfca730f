/*
 * Maps one page of banner activities from data.result. Each row carries an Android image address
 * and a link whose kind linkSeat picks: linkSign and param name an in-app target, and linkUrl
 * names a web page.
 */
package com.privalio.base;

import java.util.List;

/**
 * Reply of banner/activity (getBannerActivity): one page of official activities. linkSeat 1 = in-
 * app link by linkSign/param, 2 = web page linkUrl.
 */
public class BannerActivityModel {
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
            private String imageAndroid;
            private long createTime;
            /**
             * Reads 0 when the key is absent, which matches neither link kind.
             */
            private int linkSeat;
            private String linkSign;
            private String param;
            private String linkUrl;

            public String getImageAndroid() {
                return imageAndroid;
            }

            public long getCreateTime() {
                return createTime;
            }

            public int getLinkSeat() {
                return linkSeat;
            }

            public String getLinkSign() {
                return linkSign;
            }

            public String getParam() {
                return param;
            }

            public String getLinkUrl() {
                return linkUrl;
            }
        }
    }
}
