package com.privalio.login.bean;

/**
 * WeChat reply of sns/auth: whether an access token is still valid (errcode 0). ApiService declares
 * it; nothing in the app parses it.
 */
public class YanAccessToken {
    private int errcode;
    private String errmsg;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }
}
