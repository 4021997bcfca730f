// Stand-in for JSMS's SMSSDK: checks SMS codes against the codes it has sent; it sends none, since the app gets its codes from its own server.
package cn.jpush.sms;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.sms.listener.SmscheckListener;

/**
 * A code would be accepted only for the phone this SDK sent it to. The app never asks it to send
 * one (its codes come from the server's sms/authCode, which the server itself checks), so no code
 * is on record and every check answers checkCodeFail, on the main thread after the call returns.
 */
public class SMSSDK {

    /** errCode of checkCodeFail: the code is not one sent to that phone. */
    private static final int ERROR_WRONG_CODE = 3002;

    private static final SMSSDK sInstance = new SMSSDK();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static SMSSDK getInstance() {
        return sInstance;
    }

    public void initSdk(Context context) {
    }

    /**
     * The shortest time (ms) between two codes sent to one phone; nothing is sent here, so it
     * limits nothing.
     */
    public void setIntervalTime(long intervalTime) {
    }

    public void checkSmsCodeAsyn(String phone, String code, final SmscheckListener listener) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.checkCodeFail(ERROR_WRONG_CODE, "验证码错误");
            }
        });
    }
}
