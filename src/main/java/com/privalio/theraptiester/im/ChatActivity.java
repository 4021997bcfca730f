/*
 * Runs the chat screen for one consultation order. It reads the chat partner, order, status and
 * case id from the launching intent and adds a ChatFragment that gets the same extras. It also
 * shows a finish/evaluate button whose look depends on the stored utype and on status. Status
 * moves from 1 or 2 to 11 through toEndOrder, which asks the server to end the order. It then
 * moves from 11 to 15 when the user goes on to the evaluation screen. A Timer and mHandler pair
 * can raise a 60-minute warning and later end the order by itself.
 */
package com.privalio.theraptiester.im;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.hyphenate.easeui.domain.EventShowMenu;
import com.hyphenate.easeui.domain.ExtBean;
import com.hyphenate.easeui.model.TakeAskBean;
import com.privalio.R;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.question.takeresovequestion.ResolveQuestionSayThinksActivity;
import com.privalio.theraptiester.im.runtimepermissions.PermissionsManager;
import com.privalio.utils.SPUtil;
import com.privalio.utils.SPUtils;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天页面
 *
 */
public class ChatActivity extends BaseActivity {
    private static final String TAG = "ChatActivity";

    /**
     * Marks a read-only view of the chat history. onCreate posts it as a sticky EventBus event
     * when no order was passed or the order has no doctor Hyphenate username.
     */
    public static int JUST_READ_ID = 1;
    /**
     * Points at the live instance from onCreate until onDestroy sets it back to null, so the open
     * chat screen can be reached statically while it exists.
     */
    public static ChatActivity activityInstance;
    private ChatFragment chatFragment;
    private TakeAskBean.DataBean.OrderBean mOrder;
    String toChatUsername;
    private ArrayList<String> mPic = new ArrayList<>();
    private String mContent;
    private ExtBean mExtBean = new ExtBean();
    private String mTherapisId;
    private String isType = "";
    private int userType;
    private FrameLayout mContainer;
    private TimerTask mTimerTask;


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
           if (msg.what==1){
                Toast.makeText(ChatActivity.this, "距离结束还有60分钟！", Toast.LENGTH_LONG).show();
                Date dt=new Date(System.currentTimeMillis());
                toMeasureTime(dt,2, 3600000);

            }
           if (msg.what==2){
                // Cancels the task that posted this message.
                mTimerTask.cancel();
                // Status 11 (awaiting evaluation) or 15 means the order was already ended or
                // evaluated, so the end request is not sent a second time.
                if (11!=status&&15!=status){
                    status=11;//待评价
                    mIv_finish.setImageResource(R.mipmap.to_evaluate_ic);

                    toEndOrder();
                    //修改全局底部状态
                    EventBus.getDefault().post(new EventShowMenu());

                }

            }

        }
    };
    /**
     * Creates a new Timer and a one-shot TimerTask that posts message type 1 or 2 to mHandler from
     * the Timer's background thread. The task is kept in mTimerTask so the handler, toEndOrder and
     * onDestroy can cancel it.
     */
    private void toMeasureTime(Date dt, final int type, long delay){
        final Timer timer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {

                if (type==1) {
                    mHandler.sendEmptyMessage(1);
                }else if (type==2){
                    mHandler.sendEmptyMessage(2);
                }



            }
        };
        // Runs the task once after 5 * 1000 = 5000 ms.
        timer.schedule(mTimerTask,5*1000);
    }

    /**
     * Asks the server to end the current order, and only logs when no order was passed in. For
     * order id "42" the body is {"data":{"id":"42"}}. The call runs on a new thread, and observeOn
     * moves the response handling to the main thread so toasts and startActivity are allowed.
     */
    private void toEndOrder() {
        if(mOrder!=null) {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonData = new JSONObject();

            String orderId = null;
            if (mOrder != null) {
                orderId = mOrder.getId();
            }
            try {
                // putOpt skips a null value, so a null order id yields {"data":{}}.
                jsonData.putOpt("id", orderId);
                jsonObject.putOpt("data", jsonData);
                Log.d(TAG, "initData: " + jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            WADataService.getService().toEndOrder(requestBody)
                    .subscribeOn(Schedulers.newThread())//io.reactivex.Observable on Thread
                    .observeOn(AndroidSchedulers.mainThread())//UI Thread
                    .subscribe(new Observer<ResponseBody>() {

                        @Override
                        public void onSubscribe(Disposable d) {


                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                // A body that is not JSON, or that lacks returnCode or message,
                                // throws into the catch below, so no toast is shown for it.
                                org.json.JSONObject jsonObject = new org.json.JSONObject(responseBody.string());
                                String returnCode = jsonObject.getString("returnCode");
                                String message = jsonObject.getString("message");

                                // On 6006 the server message is shown, the evaluation screen opens
                                // for the order's case, and this chat closes. The pending timer
                                // task is also cancelled so it cannot end the order again.
                                if ("6006".equals(returnCode) ) {
                                    Toast.makeText(ChatActivity.this, message, Toast.LENGTH_LONG).show();

                                    Intent intent = new Intent(ChatActivity.this, ResolveQuestionSayThinksActivity.class);
                                    intent.putExtra("caseId", mOrder.getcaseId());
                                    startActivity(intent);
                                    finish();
                                    if (mTimerTask!=null){
                                        mTimerTask.cancel();
                                    }
                                } else if ("6013".equals(returnCode)) {
                                    // On 6013 both stored login flags are cleared and the login
                                    // screen opens; this chat itself stays open.
                                    SPUtil.putBoolean("islogin", false);
                                    SPUtil.putBoolean("isHxlogin", false);
                                    Log.d(TAG, "onNext: " + returnCode);
                                    Toast.makeText(ChatActivity.this, message, Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(ChatActivity.this, LoginActivity.class);
                                    startActivity(intent);

                                } else {
                                    Log.d(TAG, "onNext:问答广场 " + returnCode);
                                    Toast.makeText(ChatActivity.this, message, Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }                    }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are only logged and shown. Both callers set status to 11
                            // before calling, so the button keeps the evaluation icon even when
                            // the request fails.
                            Log.d(TAG, "onError:user数据: " + e.getMessage());
                            Toast.makeText(ChatActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }else {
            Log.d(TAG, "toEndOrder: 没有对应得订单id");
        }

    }

    private ImageView mIv_tosay;
    private void toEndCommunication() {
        // Inflates the commmunication_no overlay and shows it full-screen in a PopupWindow
        // anchored at the container's top-left. Its button opens the evaluation screen for the
        // order's case and closes this chat.
        View view_child=LayoutInflater.from(this).inflate(R.layout.commmunication_no,null,false);
        mIv_tosay = view_child.findViewById(R.id.iv_tosay);
        mIv_tosay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatActivity.this, ResolveQuestionSayThinksActivity.class);
                intent.putExtra("caseId", mOrder.getcaseId());
                startActivity(intent);
                finish();
            }
        });
        PopupWindow popupWindow=new PopupWindow(view_child,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAsDropDown(mContainer,0,0);


    }
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_chat);
        activityInstance = this;
        // 聊天人或群id
        toChatUsername = getIntent().getExtras().getString("userId");
        mPic = getIntent().getStringArrayListExtra("pic");
        mContent=getIntent().getStringExtra("content");
        mExtBean = (ExtBean) getIntent().getSerializableExtra("ext");
        isType = getIntent().getStringExtra("isType");
        userType = getIntent().getIntExtra("userType", 0);
        // Passing the current status as the default keeps 0 when the extra is absent.
        status = getIntent().getIntExtra("status", status);
        caseId = getIntent().getStringExtra("caseId");

        Log.d(TAG, "onCreate: " + toChatUsername);
        mOrder = (TakeAskBean.DataBean.OrderBean) getIntent().getExtras().getSerializable("order");
        chatFragment = new ChatFragment();
        //传递参数
          chatFragment.setArguments(getIntent().getExtras());
          mTherapisId = getIntent().getExtras().getString("therapisId");

        mContainer = (FrameLayout) findViewById(R.id.container);
        mIv_finish = (ImageView) findViewById(R.id.iv_finish);
        // Only a stored utype of 1 shows the button. Status 11 shows the evaluation icon, 10 and
        // 15 hide it, and any other status shows the finish icon; every other utype hides it.
        int utype = SPUtil.getInt("utype", 0);
        if (1 == utype){
            if (11==status){
                mIv_finish.setImageResource(R.mipmap.to_evaluate_ic);
            }else if (15==status){
                mIv_finish.setVisibility(View.GONE);
            }else if (10==status){
                mIv_finish.setVisibility(View.GONE);

            }else {
                mIv_finish.setImageResource(R.mipmap.finishcommunication);

            }
        }else {
            mIv_finish.setVisibility(View.GONE);
        }


        mType = getIntent().getIntExtra("type", 0);
        // An order with a doctor Hyphenate username stores its id under send_card and opens the
        // chat normally. Otherwise send_card becomes "0" and the sticky JUST_READ_ID marks the
        // chat as history-only. The fragment is added to the container in every case.
        if (mOrder != null) {
            if (mOrder.getDoctorHxUsername() != null) {
                SPUtils.commitValue("send_card", "send_card", mOrder.getId());
                getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
            } else {
                Bundle bundle = new Bundle();
                SPUtils.commitValue("send_card", "send_card", "0");
                //就是只是看看聊天记录
                bundle.putInt("type", JUST_READ_ID);
                EventBus.getDefault().postSticky(JUST_READ_ID);
                getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
            }


        }else {
            Bundle bundle = new Bundle();
            SPUtils.commitValue("send_card", "send_card", "0");
            //就是只是看看聊天记录
            bundle.putInt("type", JUST_READ_ID);
            EventBus.getDefault().postSticky(JUST_READ_ID);
            getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        }
        // Example: at status 2 a click sets status 11, shows the evaluation icon and sends the end
        // request. A second click sets status 15, hides the button and opens the evaluation
        // screen. Clicks in any status other than 1, 2 or 11 do nothing.
        mIv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (11==status){
                    status=15;
                    mIv_finish.setVisibility(View.GONE);

                            Intent intent = new Intent(ChatActivity.this, ResolveQuestionSayThinksActivity.class);
                            // Falls back to the caseId extra when no order was passed.
                            if (mOrder != null) {
                                intent.putExtra("caseId", mOrder.getcaseId());
                            } else {
                                intent.putExtra("caseId", caseId);
                            }
                            startActivity(intent);
                            finish();

                }else if (1==status||2==status){
                    status=11;//待评价
                    mIv_finish.setImageResource(R.mipmap.to_evaluate_ic);
                    toEndOrder();
                }

            }
        });

    }



    /**
     * Case id from the launching intent; the evaluation screen uses it when there is no order.
     */
    private String caseId="";
    //咨询中还是待评价
    private int status=0;
    private ImageView mIv_finish;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 把此activity从foreground activity 列表里移除
        activityInstance = null;
        // Cancels a pending timer task so it cannot post to the handler or end the order after the
        // screen is gone.
        if (mTimerTask!=null){
            mTimerTask.cancel();
        }
   }

    @Override
    protected void onNewIntent(Intent intent) {
        // 点击notification bar进入聊天页面，保证只有一个聊天页面
        String username = intent.getStringExtra("userId");
        // A new intent for the same userId goes to the default handling. One for a different user,
        // or with no userId, finishes this screen and starts a fresh one with that intent.
        if (toChatUsername.equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }

    }


    @Override
    public void onBackPressed() {
        // Back presses go only to the fragment; super is not called, so the fragment decides
        // whether the screen closes.
        if(chatFragment!=null) {
            chatFragment.onBackPressed();
        }
    }

    public String getToChatUsername() {
        return toChatUsername;
    }

    /**
     * 权限管理，申请权限
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @Nullable String[] permissions, @Nullable int[] grantResults) {
        // Forwards permission results to the shared PermissionsManager instance.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);

    }
}
