/*
 * Receives JPush callbacks and turns them into app actions: custom messages become a local
 * broadcast, and opened notifications are routed to a screen chosen from their JSON extras. Tag,
 * alias and mobile-number results go to the shared TagAliasOperatorHelper before the base class
 * handles them, while the remaining callbacks only log. Routing reads the stored "islogin" flag
 * and, for some targets, "utype". For some targets it also writes "pagMain" before opening
 * MainActivity, so these stored values are state shared with the rest of the app.
 */
package com.privalio;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.google.gson.Gson;
import com.privalio.base.JgPushMessageModel;
import com.privalio.jpush.ExampleUtil;
import com.privalio.jpush.TagAliasOperatorHelper;
import com.privalio.login.LoginActivity;
import com.privalio.myself.user.MyAdvisoryRecordActivity;
import com.privalio.myself.user.MyJiangLiActivity;
import com.privalio.myself.user.MyOrdersActivity;
import com.privalio.proguard.WeiTiePivateActivity;
import com.privalio.question.VoiceDetailsDoctorActivity;
import com.privalio.question.VoiceDetailsUserActivity;
import com.privalio.question.takeresovequestion.ResolveQuestionHistoyActivity;
import com.privalio.therapists.TherapistsPrivate_WebActivity;
import com.privalio.theraptiester.MeshResultBean;
import com.privalio.theraptiester.ThersptiersPrivate_WebActivity;
import com.privalio.utils.SPUtil;
import com.privalio.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class PushMessageReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushMessageReceiver";

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Log.e(TAG, "[onMessage] " + customMessage);
        // Custom payloads are not shown as notifications; they go to processCustomMessage, which
        // forwards them only while MainActivity is in the foreground.
        processCustomMessage(context, customMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context receiverContext, NotificationMessage message) {
        // A receiver's context starts activities only in a new task.
        Context context = new ContextWrapper(receiverContext) {
            @Override
            public void startActivity(Intent intent) {
                // The flag is added on every start made through this wrapper, so none of the
                // branches below has to set it on its own Intent.
                super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        };
        Log.e(TAG, "[onNotifyMessageOpened] " + message);
        try {
            //打开自定义的Activity
            if (!StringUtil.isBlank(message.notificationExtras)) {
                // Reached only when the extras string is not blank, so a notification without
                // extras opens nothing from here.
                Gson gson = new Gson();
                // A malformed extras string, or a payload without a jsonExtra object, throws here
                // or on the next line; the catch at the end logs it and the tap opens nothing.
                JgPushMessageModel jgPushMessageModel = gson.fromJson(message.notificationExtras, JgPushMessageModel.class);
                // Only payloads whose jsonExtra asks to jump are routed. Type "native" picks an
                // in-app screen by jumpTarget and "h5" opens a web page; any other type or unknown
                // target starts no activity.
                if (jgPushMessageModel.getJsonExtra().isIsJump()) {
                    if ("native".equals(jgPushMessageModel.getJsonExtra().getJumpType())) {
                        if ("orderDetails".equals(jgPushMessageModel.getJsonExtra().getJumpTarget())) {   //订单详情
                            // Login-gated targets send a user whose stored "islogin" is false or
                            // absent to LoginActivity instead of the target.
                            if (true == SPUtil.getBoolean("islogin", false)) {
                                // orderType 2 opens a voice order detail keyed by paramValue.id:
                                // the user screen when stored "utype" is 1, and the doctor screen
                                // for any other value, including the default 0. For example,
                                // orderType 2 with utype 0 opens VoiceDetailsDoctorActivity, and
                                // any other orderType lands on the order list.
                                if (2 == jgPushMessageModel.getJsonExtra().getOrderType()) {
                                    if (1 == SPUtil.getInt("utype", 0)) {
                                        context.startActivity(new Intent(context, VoiceDetailsUserActivity.class)
                                                .putExtra("orderId", jgPushMessageModel.getJsonExtra().getParamValue().getId()));
                                    } else {
                                        context.startActivity(new Intent(context, VoiceDetailsDoctorActivity.class)
                                                .putExtra("orderId", jgPushMessageModel.getJsonExtra().getParamValue().getId()));
                                    }
                                } else {
                                    context.startActivity(new Intent(context, MyOrdersActivity.class));
                                }
                            } else {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }
                        } else if ("imList".equals(jgPushMessageModel.getJsonExtra().getJumpTarget())) {  //聊天列表
                            // imList and imChat take the same path: both store 2 under "pagMain"
                            // and open MainActivity, with no chat-specific data passed.
                            if (true == SPUtil.getBoolean("islogin", false)) {
                                SPUtil.putInt("pagMain", 2);
                                context.startActivity(new Intent(context, MainActivity.class));
                            } else {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }
                        } else if ("imChat".equals(jgPushMessageModel.getJsonExtra().getJumpTarget())) {   //聊天
                            if (true == SPUtil.getBoolean("islogin", false)) {
                                SPUtil.putInt("pagMain", 2);
                                context.startActivity(new Intent(context, MainActivity.class));
                            } else {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }
                        } else if ("caseHistory".equals(jgPushMessageModel.getJsonExtra().getJumpTarget())) {   //病例
                            if (true == SPUtil.getBoolean("islogin", false)) {
                                // orderType 1 opens the question history; any other value opens
                                // the advisory record list.
                                if (1 == jgPushMessageModel.getJsonExtra().getOrderType()) {
                                    context.startActivity(new Intent(context, ResolveQuestionHistoyActivity.class));
                                } else {
                                    context.startActivity(new Intent(context, MyAdvisoryRecordActivity.class));
                                }
                            } else {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }
                        } else if ("doctorDetails".equals(jgPushMessageModel.getJsonExtra().getJumpTarget())) {   //心医详情
                            // Opens without a login check, passing paramValue.id as "docId" and an
                            // empty "uId".
                            Intent intent = new Intent(context, ThersptiersPrivate_WebActivity.class);
                            intent.putExtra("docId", jgPushMessageModel.getJsonExtra().getParamValue().getId());
                            intent.putExtra("uId", "");
                            context.startActivity(intent);
                        } else if ("appHome".equals(jgPushMessageModel.getJsonExtra().getJumpTarget())) {  //APP首页
                            // Unlike imList, imChat and questionList, this target leaves "pagMain"
                            // at whatever value was last stored.
                            context.startActivity(new Intent(context, MainActivity.class));
                        } else if ("doctorList".equals(jgPushMessageModel.getJsonExtra().getJumpTarget())) {  //心医列表
                            Intent intent = new Intent(context, TherpsiterFaceList_WebActivity.class);
                            // No "id" extra is passed, so the list screen sends an empty orgId and
                            // loads without an organization filter.
                            intent.putExtra("type", 3);
                            context.startActivity(intent);
                        } else if ("orderList".equals(jgPushMessageModel.getJsonExtra().getJumpTarget())) {  //订单列表
                            if (true == SPUtil.getBoolean("islogin", false)) {
                                context.startActivity(new Intent(context, MyOrdersActivity.class));
                            } else {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }
                        } else if ("questionDetails".equals(jgPushMessageModel.getJsonExtra().getJumpTarget())) {  //问题详情

                            // Opens without a login check, passing paramValue.id as "id".
                            context.startActivity(new Intent(context, WeiTiePivateActivity.class)
                                    .putExtra("id", jgPushMessageModel.getJsonExtra().getParamValue().getId()));

                        } else if ("orgDetails".equals(jgPushMessageModel.getJsonExtra().getJumpTarget())) {  //机构详情
                            // The organization screen receives a MeshResultBean that carries only
                            // the id, under the "resultBean" extra.
                            MeshResultBean meshResultBean = new MeshResultBean();
                            meshResultBean.setId(jgPushMessageModel.getJsonExtra().getParamValue().getId());
                            Intent intent = new Intent(context, TherapistsPrivate_WebActivity.class);
                            intent.putExtra("resultBean", meshResultBean);
                            context.startActivity(intent);
                        } else if ("activityDetails".equals(jgPushMessageModel.getJsonExtra().getJumpTarget())) {  //活动页面
                            if (true == SPUtil.getBoolean("islogin", false)) {
                                context.startActivity(new Intent(context, MyJiangLiActivity.class));
                            } else {
                                context.startActivity(new Intent(context, LoginActivity.class));
                            }
                        } else if ("questionList".equals(jgPushMessageModel.getJsonExtra().getJumpTarget())) {  //推荐多问题列表(问题大厅)
                            // Stores 1 under "pagMain" and opens MainActivity without a login
                            // check.
                            SPUtil.putInt("pagMain", 1);
                            context.startActivity(new Intent(context, MainActivity.class));
                        }

                    } else if ("h5".equals(jgPushMessageModel.getJsonExtra().getJumpType())) {
                        // jumpTarget is ignored for h5; jumpH5Url is passed to WebViewActivity as
                        // "url".
                        context.startActivity(new Intent(context, WebViewActivity.class)
                                .putExtra("url", jgPushMessageModel.getJsonExtra().getJumpH5Url()));
                    }

                }
            }
        } catch (Throwable e) {
            // Catching Throwable keeps a bad payload or a failed start inside this callback, so a
            // failed tap only produces this log.
            Log.e(TAG, "[onNotifyMessageOpened] failed to open notification target", e);
        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        // The button's action value is read from the intent extras under the JPush key; if that
        // key is missing, the result is null and the method returns below.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        // Each known value only logs which button was pressed; none of them starts an activity or
        // changes state.
        if (nActionExtra.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageArrived] " + message);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        Log.e(TAG, "[onRegister] " + registrationId);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The shared helper handles each result before the base implementation runs; the
        // check-tag, alias and mobile-number callbacks below keep the same order.
        TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    //send msg as local broadcast while MainActivity is in the foreground
    private void processCustomMessage(Context context, CustomMessage customMessage) {
        // Custom messages are broadcast only while MainActivity.isForeground is true; otherwise
        // the message is dropped.
        if (MainActivity.isForeground) {
            String message = customMessage.message;
            String extras = customMessage.extra;
            // Listeners registered with LocalBroadcastManager must filter on exactly this action
            // string to receive these messages.
            Intent msgIntent = new Intent("this  is  abc\u2019s demol");
            // The message text is always attached, even when the extras are left off.
            msgIntent.putExtra("message", message);
            if (!ExampleUtil.isEmpty(extras)) {
                try {
                    // Extras are attached only when they parse as a JSON object with at least one
                    // key. "{}" is dropped for being empty, and non-JSON text is dropped through
                    // the ignored JSONException; the message is still broadcast in both cases.
                    JSONObject extraJson = new JSONObject(extras);
                    if (extraJson.length() > 0) {
                        msgIntent.putExtra("extras", extras);
                    }
                } catch (JSONException e) {

                }

            }
            // A local broadcast is delivered only inside this app's process.
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }
    }

    /**
     * 获取通知栏开关状态回调接口
     */
    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int sourceType) {
        // The base handler runs first; the log then records whether notifications are on and the
        // reported sourceType.
        super.onNotificationSettingsCheck(context, isOn, sourceType);
        Log.e(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + sourceType);
    }

}
