// Stand-in for JPush's JPushInterface: an in-process push service that keeps the alias in memory and answers through the app's JPushMessageReceiver.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * The app's receiver is the JPushMessageReceiver subclass its manifest declares for the action
 * {@link #ACTION_RECEIVE_MESSAGE}. Replies to alias calls reach it on the main thread, after the
 * call returns, as they would from the real service. No push server is reached: a push comes in
 * only through {@link #openNotification(Context, NotificationMessage)}.
 */
public class JPushInterface {

    private static final String TAG = "JPushInterface";
    static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static String sAlias;

    /**
     * Nothing to connect to here: the service lives in this process.
     */
    public static void init(Context context) {
        Log.d(TAG, "init " + context.getPackageName());
    }

    /**
     * Keeps the alias of this device and answers onAliasOperatorResult with the sequence.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
        Log.d(TAG, "setAlias " + sequence + " " + alias);
        replyAlias(context, new JPushMessage(sequence, 0, alias));
    }

    /**
     * Answers onAliasOperatorResult with the alias kept now (null when none was set).
     */
    public static void getAlias(Context context, int sequence) {
        Log.d(TAG, "getAlias " + sequence);
        replyAlias(context, new JPushMessage(sequence, 0, sAlias));
    }

    /**
     * Stand-in only (the real SDK has no such call): the user opened a pushed notification. The
     * app's receiver gets onNotifyMessageOpened with it at once, on the calling thread, which
     * must be the main thread, as the service's delivery would be.
     */
    public static void openNotification(Context context, NotificationMessage message) {
        JPushMessageReceiver receiver = findReceiver(context);
        if (receiver != null) {
            receiver.onNotifyMessageOpened(context.getApplicationContext(), message);
        }
    }

    private static void replyAlias(Context context, final JPushMessage reply) {
        final Context appContext = context.getApplicationContext();
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                JPushMessageReceiver receiver = findReceiver(appContext);
                if (receiver != null) {
                    receiver.onAliasOperatorResult(appContext, reply);
                }
            }
        });
    }

    /**
     * A new instance of the declared receiver for each delivery, as Android makes for each
     * broadcast; null (and a log line) when the manifest declares none.
     */
    private static JPushMessageReceiver findReceiver(Context context) {
        Intent intent = new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        for (ResolveInfo info : found) {
            try {
                Class<?> type = Class.forName(info.activityInfo.name, true, context.getClassLoader());
                if (JPushMessageReceiver.class.isAssignableFrom(type)) {
                    return (JPushMessageReceiver) type.newInstance();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create receiver " + info.activityInfo.name, e);
            }
        }
        Log.w(TAG, "no JPushMessageReceiver declared for " + ACTION_RECEIVE_MESSAGE);
        return null;
    }
}
