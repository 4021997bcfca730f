/*
 * Tells the user about connection loss. onDisconnected moves to the activity's UI thread and shows
 * a short toast when the device has no network, except for the two error codes excluded below.
 * onConnected does nothing.
 */
package com.privalio.theraptiester.im;

import android.app.Activity;
import android.widget.Toast;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.util.NetUtils;

public class MyConnectionListener implements EMConnectionListener {
    private static final String TAG = "MyConnectionListener";
    private Activity mActivity;

    public MyConnectionListener(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onDisconnected(final int error) {
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // 帐号被移除(207)或在其他设备登录(206)时不提示网络问题
                if (error != 207 && error != 206 && !NetUtils.hasNetwork(mActivity)) {
                    Toast.makeText(mActivity, "当前网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
