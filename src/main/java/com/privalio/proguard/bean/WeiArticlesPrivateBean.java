package com.privalio.proguard.bean;

/**
 * Reply of questionbrowse/details (getWeiPrivate): one post with its first answers; data is the
 * existing proguard.bean.DataBean (question).
 */
public class WeiArticlesPrivateBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }
}
