package com.privalio.question.bean;

/**
 * Reply of order/check/create (isCanChange): whether a new consultation with this therapist may be
 * created now.
 */
public class IsCanCommunicationBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean allowCreate;

        public boolean isAllowCreate() {
            return allowCreate;
        }
    }
}
