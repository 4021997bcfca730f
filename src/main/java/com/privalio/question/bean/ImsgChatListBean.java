package com.privalio.question.bean;

import java.util.List;

/**
 * Reply of immsg/chatlist (togetConversationList): one row per conversation. payload is the last
 * message as a JSON string in the shape of theraptiesterhome.bean.ImExtBean; orderStatus 11 = to be
 * rated, 15 = finished.
 */
public class ImsgChatListBean {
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
            private String id;
            // a STRING holding JSON in the shape of ImExtBean
            private String payload;
            private String fromId;
            private String toId;
            private String fromUid;
            private String toUid;
            private long createTime;
            private int noReadNum;
            private int orderStatus;

            public String getId() {
                return id;
            }

            public String getPayload() {
                return payload;
            }

            public String getFromId() {
                return fromId;
            }

            public String getToId() {
                return toId;
            }

            public String getFromUid() {
                return fromUid;
            }

            public String getToUid() {
                return toUid;
            }

            public long getCreateTime() {
                return createTime;
            }

            public int getNoReadNum() {
                return noReadNum;
            }

            public int getOrderStatus() {
                return orderStatus;
            }
        }
    }
}
