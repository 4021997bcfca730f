/*
 * WeChat OAuth endpoint path fragments, each ending in "?" so that query parameters can be
 * appended directly.
 */
package com.privalio.login;

public interface Constants {

    //获取access_token
    String WX_GET_ACCESS_TOKEN = "sns/oauth2/access_token?";
    //检验access_token
    String WX_CHECK_ACCESS = "sns/auth?";
    //刷新 access_token
    String WX_GET_REFRESH_TOKEN = "sns/oauth2/refresh_token?";
    //获取用户信息
    String WX_USER_INFO = "sns/userinfo?";

}
