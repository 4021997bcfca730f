/*
 * Carries four badge counts under data. Each count is an int that reads 0 when the server omits
 * it, so a missing count looks the same as an empty one.
 */
package com.privalio.base;

/**
 * Reply of chatconfig/num/init (getChatconfigNumInit): the counts behind the consultation badges.
 */
public class ChatConfigNumBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int txtNoReadNum;
        private int audioOrderNum;
        private int orgNoReadNum;
        private int txtOrderIngNum;

        public int getTxtNoReadNum() {
            return txtNoReadNum;
        }

        public int getAudioOrderNum() {
            return audioOrderNum;
        }

        public int getOrgNoReadNum() {
            return orgNoReadNum;
        }

        public int getTxtOrderIngNum() {
            return txtOrderIngNum;
        }
    }
}
