// Stand-in for Umeng share's UMShareAPI: WeChat sign-in answers with the account held in system properties wechat.openid (required), wechat.unionid, wechat.accessToken, wechat.name, wechat.gender, wechat.iconurl.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * getPlatformInfo stands for the user signing in on the platform: the answer is the account set
 * in the system properties, or onError when wechat.openid is not set. Answers come on the main
 * thread after the call returns.
 */
public class UMShareAPI {

    /** The served Umeng common library looks for this field to tell a share SDK it supports. */
    private static boolean isZyb = true;

    /** The action number that getPlatformInfo's answers carry. */
    private static final int ACTION_GET_INFO = 2;

    private static UMShareAPI sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final String openid = System.getProperty("wechat.openid");
        final Map<String, String> data = new HashMap<>();
        if (openid != null) {
            String unionid = System.getProperty("wechat.unionid");
            data.put("openid", openid);
            data.put("unionid", unionid);
            data.put("uid", unionid);
            data.put("access_token", System.getProperty("wechat.accessToken"));
            data.put("name", System.getProperty("wechat.name"));
            data.put("gender", System.getProperty("wechat.gender"));
            data.put("iconurl", System.getProperty("wechat.iconurl"));
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
                if (openid != null) {
                    listener.onComplete(platform, ACTION_GET_INFO, data);
                } else {
                    listener.onError(platform, ACTION_GET_INFO, new IllegalStateException("no " + platform + " account is set (wechat.openid)"));
                }
            }
        });
    }

    /**
     * Shares and sign-ins here answer their listeners themselves, never through an activity
     * result, so nothing waits for one.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
