/*
 * Logs the push service's replies through one shared instance: each public callback passes a kind
 * label and the message to logReply, which picks the info or the error level from the error code.
 * The context argument is taken by every callback but not read.
 */
package com.privalio.jpush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;

/**
 * Takes the push service's replies to tag, alias and mobile-number calls, which PushMessageReceiver
 * hands on, and writes each to the log with its sequence number and outcome.
 */
public class TagAliasOperatorHelper {

    private static final String TAG = "TagAliasOperatorHelper";

    /**
     * Created once when the class loads, so getInstance needs no locking and always returns the
     * same object.
     */
    private static final TagAliasOperatorHelper sInstance = new TagAliasOperatorHelper();

    public static TagAliasOperatorHelper getInstance() {
        return sInstance;
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        logReply("tag", jPushMessage);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        logReply("check tag", jPushMessage);
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        logReply("alias", jPushMessage);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        logReply("mobile number", jPushMessage);
    }

    private void logReply(String kind, JPushMessage jPushMessage) {
        // Only error code 0 counts as success; any other code, positive or negative, is logged at
        // error level with the code shown.
        if (jPushMessage.getErrorCode() == 0) {
            Log.i(TAG, kind + " call " + jPushMessage.getSequence() + " succeeded: " + jPushMessage);
        } else {
            Log.e(TAG, kind + " call " + jPushMessage.getSequence() + " failed, errorCode " + jPushMessage.getErrorCode() + ": " + jPushMessage);
        }
    }
}
