package com.hyphenate.easeui.model;

import java.util.List;

/**
 * Reply of immsg/histroy (getImHistroy): one page of the chat history between two users. payload is
 * the message as a JSON string in the shape of ImPayloadBean; messageType 2 = chat with an
 * institution.
 */
public class HistImMsgBeam {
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
            // a STRING holding JSON in the shape of ImPayloadBean
            private String payload;
            private int messageType;
            private long createTime;

            public String getPayload() {
                return payload;
            }

            public int getMessageType() {
                return messageType;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
