/*
 * Holds one page of system messages under data.result, each with a read-only title, content and
 * pushTime; a field the reply leaves out is null, or 0 for pushTime.
 */
package com.privalio.myself.bean;

import java.util.List;

/**
 * Reply of msg/mylist (getSystemMessage): one page of system messages.
 */
public class NotificationPushBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null when the reply omits it; check before iterating.
         */
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            private String title;
            private String content;
            private long pushTime;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public long getPushTime() {
                return pushTime;
            }
        }
    }
}
