package com.privalio.myself.bean;

/**
 * Reply of app/config (appConfig): switches of the app. vipInvite "Y" asks for an invitation code;
 * wiki "Y" shows the wiki.
 */
public class AppConfigBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String vipInvite;
        private String wiki;

        public String getVipInvite() {
            return vipInvite;
        }

        public String getWiki() {
            return wiki;
        }
    }
}
