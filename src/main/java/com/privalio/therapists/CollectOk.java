package com.privalio.therapists;

/**
 * Reply of associate/handle (toCollectData): the follow/collect state after the toggle, 2 =
 * following, 1 = not.
 */
public class CollectOk {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int associate;

        public int getAssociate() {
            return associate;
        }

        public void setAssociate(int associate) {
            this.associate = associate;
        }
    }
}
