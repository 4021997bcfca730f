package com.privalio.login.bean;

/**
 * WeChat reply of sns/oauth2/access_token: the access token of a signed-in WeChat user. ApiService
 * declares it; nothing in the app parses it.
 */
public class GetToken {
    private String access_token;
    private int expires_in;
    private String refresh_token;
    private String openid;
    private String scope;
    private String unionid;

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

    public String getUnionid() {
        return unionid;
    }
}
