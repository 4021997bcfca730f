package com.privalio.base;

/**
 * Reply of app/version (getAppVersion): the newest release for the client. updateLevel 1 means no
 * update, 20 a forced one, any other value an optional one.
 */
public class AppVersionBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int updateLevel;
        private String version;
        private String downLoad;

        public int getUpdateLevel() {
            return updateLevel;
        }

        public String getVersion() {
            return version;
        }

        public String getDownLoad() {
            return downLoad;
        }
    }
}
