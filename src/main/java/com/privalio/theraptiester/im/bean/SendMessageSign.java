package com.privalio.theraptiester.im.bean;

/**
 * Reply of immsg/checkchat (isCanCommunication): chat true when the conversation may go on, and the
 * open order between the two users, if any (beginMsgTime null until the therapist first answered).
 */
public class SendMessageSign {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean chat;
        private OrderBean order;

        public boolean isChat() {
            return chat;
        }

        public OrderBean getOrder() {
            return order;
        }

        public static class OrderBean {
            private String id;
            private String caseId;
            private int status;
            private Long beginMsgTime;

            public String getId() {
                return id;
            }

            public String getCaseId() {
                return caseId;
            }

            public int getStatus() {
                return status;
            }

            public Long getBeginMsgTime() {
                return beginMsgTime;
            }
        }
    }
}
