package com.privalio.login.bean;

/**
 * WeChat reply of sns/userinfo: the profile of a signed-in WeChat user. ApiService declares it;
 * nothing in the app parses it.
 */
public class WeiChatUserInfo {
    private String openid;
    private String unionid;
    private String nickname;
    private int sex;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
