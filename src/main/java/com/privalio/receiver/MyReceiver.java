/*
 * Receives JPush broadcast intents and handles each by its action string, after first logging the
 * action with a dump of its extras. Custom messages are passed on as a local broadcast, but only
 * while MainActivity is in the foreground. Opening a notification launches MainActivity carrying
 * the push extras. Registration, received notifications and connection changes are only logged.
 */
package com.privalio.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.privalio.MainActivity;
import com.privalio.jpush.ExampleUtil;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    public MyReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception in the handling ends it here with nothing logged. This includes the one
        // raised when getExtras returns null and printBundle then reads its keys.
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs for every action before the action is checked, so the extras are
            // dumped even for unhandled intents.
            Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                this.processCustomMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
                // NEW_TASK is required to start an activity from a receiver's non-Activity
                // context. CLEAR_TOP reuses an existing MainActivity in the task by removing the
                // activities above it.
                Intent i = new Intent(context, MainActivity.class);
                i.putExtras(bundle);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // If the extra is absent, the state is logged as false.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Builds one line per bundle key, reading the notification ID as an int and the connection
     * flag as a boolean. The JSON in the extra field is expanded to one line per JSON key. An
     * empty extra field adds no lines and only logs an info message. Malformed JSON logs an error
     * and adds no lines.
     */
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        Iterator keyIterator = bundle.keySet().iterator();

        while (keyIterator.hasNext()) {
            String key = (String) keyIterator.next();
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                } else {
                    try {
                        JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                        Iterator it = json.keys();

                        while (it.hasNext()) {
                            String myKey = (String) it.next();
                            // Each line keeps the bundle key as its label. For example, an extra
                            // of {"a":"1","b":"2"} yields two lines, "value: [a - 1]" and "value:
                            // [b - 2]".
                            sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
                        }
                    } catch (JSONException e) {
                        Logger.e(TAG, "Get message extra JSON error!");
                    }
                }
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }

        return sb.toString();
    }

    /**
     * Does nothing unless MainActivity.isForeground is set, so custom messages that arrive in the
     * background are not forwarded. The message text is always attached. The extras string is
     * attached only when it parses as a JSON object with at least one key, so "{}" and malformed
     * JSON are left off while the message still goes out.
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        if (MainActivity.isForeground) {
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            Intent msgIntent = new Intent("com.privalio.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("message", message);
            if (!ExampleUtil.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    if (extraJson.length() > 0) {
                        msgIntent.putExtra("extras", extras);
                    }
                } catch (JSONException e) {
                    ;
                }
            }

            // LocalBroadcastManager delivers the intent only to receivers registered in this app's
            // process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }

    }
}
