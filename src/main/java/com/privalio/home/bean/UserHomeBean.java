package com.privalio.home.bean;

/**
 * Reply of home/user (getUserData): the patient home page, i.e. banners, the top doctors and the
 * nearby institutions, in the shape of home.bean.DataBean.
 */
public class UserHomeBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }
}
