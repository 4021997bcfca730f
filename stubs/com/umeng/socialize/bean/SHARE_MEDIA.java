// Stand-in for Umeng share's SHARE_MEDIA: the platforms the app shares to and signs in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /** WeChat chat */
    WEIXIN,
    /** WeChat moments */
    WEIXIN_CIRCLE
}
