package com.privalio.login.bean;

/**
 * WeChat reply of sns/oauth2/refresh_token: a renewed access token. ApiService declares it; nothing
 * in the app parses it.
 */
public class RefreshToken {
    private String access_token;
    private int expires_in;
    private String refresh_token;
    private String openid;
    private String scope;

    public String getAccess_token() {
        return access_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getOpenid() {
        return openid;
    }

    public String getScope() {
        return scope;
    }
}
