package com.privalio.myself.bean;

import java.util.List;

/**
 * Reply of noticemsg/list (getNotificationList): one row per message channel. type "sysMsg" =
 * system messages, "active" = official activities, "starfishMsg" = the service account chat, where
 * uid, to (its chat user name) and name describe that account.
 */
public class NotificationListBean {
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
            private String type;
            private String uid;
            private String to;
            private String name;
            private String title;
            private String content;
            private long date;

            public String getType() {
                return type;
            }

            public String getUid() {
                return uid;
            }

            public String getTo() {
                return to;
            }

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public long getDate() {
                return date;
            }
        }
    }
}
