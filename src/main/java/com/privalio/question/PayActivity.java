/*
 * Shows the amount due for an order handed in by the previous page and lets the user pick one of
 * two pay channels and, optionally, a coupon. It then asks the backend to create a payment and
 * passes the returned data to the Alipay helper (channel 1) or the WeChat SDK (channel 2).
 * toYanPayResult then asks the backend for the order's payStatus and opens the success popup, the
 * failure popup or the orders list. The Alipay path verifies from its SDK callback. The WeChat
 * path verifies from onResume once the shared WAApplication.isWeixinPay flag is set, using the
 * response kept in mWeiChatPay, or right after the pay response if the flag is already set. On
 * success a sign card request is sent, and the popup leads to the voice details page or to a chat
 * with the doctor, whose contact data getExt stores first.
 */
package com.privalio.question;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.domain.ExtBean;
import com.hyphenate.easeui.model.TakeAskBean;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.myself.user.MyOrdersActivity;
import com.privalio.myself.youcupones.MyYouCuponesActivity;
import com.privalio.myself.youcupones.YhqXzModel;
import com.privalio.question.bean.AliPayBean;
import com.privalio.question.bean.WeiChatPay;
import com.privalio.theraptiester.im.ChatActivity;
import com.privalio.theraptiester.im.DemoHelper;
import com.privalio.theraptiester.im.db.UserDao;
import com.privalio.theraptiesterhome.bean.DoctorDetailsServeBean;
import com.privalio.utils.SPUtil;
import com.privalio.utils.StringUtil;
import com.privalio.utils.pay.AliPayUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the intent extras order, pic, content, userType, isAudioServe and isAudioTv, plus
 * mDoctorDetails on the chat path. The order extra must be present, because onCreate and initViews
 * use it at once.
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent as the chat page's type extra after a successful payment; being public and not final,
     * any class can read or change it.
     */
    public static int CAN_READ_AND_WRITE = 100;
    /**
     * Request code for the coupon page, matched in onActivityResult. It shares the value 100 with
     * other constants, but each one is compared in a different place, so the overlap does not
     * matter here.
     */
    private static final int REQUEST_CHANCE_QUAN_NUMBER = 100;

    private static final int RESULT_CHANCE_QUAN_NUMBER = 100;
    private static final int SDK_PAY_FLAG = 1098;

    private static final String TAG = "PayActivity";
    /**
     * Order from the caller; its id keys every backend request. onActivityResult overwrites its
     * total and realTotal with the coupon-adjusted amounts, and these are later forwarded to the
     * chat page.
     */
    private TakeAskBean.DataBean.OrderBean mOrder;
    private ConstraintLayout mCl;
    private ImageView mIvBack;
    private TextView mTvWhat;
    private TextView mTvAllPrice;
    private TextView mTvNeedPrice;
    private TextView mTvYouMoney;
    private CheckBox mCbAliPay;
    private CheckBox mCbWeichatPay;
    /**
     * Picture paths from the previous page, only forwarded to the chat page after a successful
     * payment.
     */
    private ArrayList<String> mPic;
    private TextView mTvSoonPay;
    private String mContent;
    /**
     * Filled by getExt from the intent, not in onCreate, so it stays null until the chat path
     * runs.
     */
    private DoctorDetailsServeBean.DataBean.DoctorDetailsBean mDoctorDetails;
    private int userType;

    /**
     * Last WeChat pay response. It is a field and not a local because onResume needs its order id
     * and prepay id after the user returns from the payment.
     */
    private WeiChatPay mWeiChatPay;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        //获取上一个页面传入值
        mOrder = (TakeAskBean.DataBean.OrderBean) getIntent().getSerializableExtra("order");
        mPic = getIntent().getStringArrayListExtra("pic");
        mContent = getIntent().getStringExtra("content");
        // The field still holds its initial 0 here, so a missing userType extra gives 0.
        userType = getIntent().getIntExtra("userType", userType);
        // Chooses where the success popup leads: true goes to the voice details page, false to the
        // chat page.
        isAudioServe = getIntent().getBooleanExtra("isAudioServe", false);

        // Uses mOrder straight away, so an intent without an order extra fails here.
        Log.d(TAG, "onCreate:订单序列号： " + mOrder.getOrderCode());
        initViews();
    }

    /**
     * Declared below onCreate, but field initializers run when the object is constructed, before
     * onCreate, so the value read from the intent is not reset to false.
     */
    private boolean isAudioServe = false;

    private void initViews() {
        mCl = (ConstraintLayout) findViewById(R.id.cl);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvWhat = (TextView) findViewById(R.id.tv_what);
        mTvAllPrice = (TextView) findViewById(R.id.tv_all_price);
        mTvNeedPrice = (TextView) findViewById(R.id.tv_need_price);
        mTvYouMoney = (TextView) findViewById(R.id.tv_you_money);
        mCbAliPay = (CheckBox) findViewById(R.id.cb_ali_pay);
        mCbWeichatPay = (CheckBox) findViewById(R.id.cb_weichat_pay);
        mTvSoonPay = (TextView) findViewById(R.id.tv_soon_pay);

        // The heading text comes from the isAudioTv extra; if the extra is missing, setText
        // receives null and shows an empty heading.
        String isAudioTv = getIntent().getStringExtra("isAudioTv");
        mTvWhat.setText(isAudioTv);
        // setScale(2) pads to two decimals, so 12.5 shows as 12.50; no currency sign is added
        // here, unlike in onActivityResult.
        mTvAllPrice.setText(mOrder.getTotal().setScale(2) + "");
        mTvNeedPrice.setText(mOrder.getRealTotal().setScale(2) + "");

        // Alipay is the default channel; it is checked before the listeners are attached, so no
        // listener fires for it.
        mCbAliPay.setChecked(true);

        mIvBack.setOnClickListener(this);
        mTvSoonPay.setOnClickListener(this);
        mTvYouMoney.setOnClickListener(this);

        // Each listener acts only when its own box becomes checked, and then unchecks the other
        // one. Unchecking a box changes nothing, so the user can clear both boxes; onClick and the
        // retry button handle that case by falling back to Alipay.
        mCbAliPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //互斥，即一个选中，另一个就不选中（勾）
                if (mCbAliPay.isChecked()) {
                    // Unchecking the other box fires that box's listener, but it returns without
                    // change because its box is now unchecked, so the two listeners do not loop.
                    mCbWeichatPay.setChecked(!mCbAliPay.isChecked());
                }
            }
        });

        mCbWeichatPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //互斥，即一个选中，另一个就不选中（勾）
                if (mCbWeichatPay.isChecked()) {
                    // Mirror of the Alipay listener: checking WeChat unchecks Alipay, whose
                    // listener then sees false and stops.
                    mCbAliPay.setChecked(!mCbWeichatPay.isChecked());
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Handles the three views registered in initViews: back, coupon label and pay button.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_you_money://优惠券
                // Opens the coupon list with type 1 and the current order; the chosen coupon comes
                // back in onActivityResult under REQUEST_CHANCE_QUAN_NUMBER.
                Intent intent = new Intent(this, MyYouCuponesActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("resultBean", mOrder);
                startActivityForResult(intent, REQUEST_CHANCE_QUAN_NUMBER);
                break;
            case R.id.tv_soon_pay://立即支付
                // The channel number sent to the backend is 1 when Alipay is checked and 2 when
                // WeChat is checked. Alipay is tested first, so it wins if both boxes were ever
                // checked.
                if (mCbAliPay.isChecked() || mCbWeichatPay.isChecked()) {
                    if (mCbAliPay.isChecked()) {
                        toPay(1);
                    } else if (mCbWeichatPay.isChecked()) {
                        toPay(2);
                    } else {
                        toPay(3);
                    }
                } else {
                    //什么支付都没选中，
                    mCbAliPay.setChecked(true);
                    // Fallback when both boxes are cleared: Alipay is checked again (its listener
                    // unchecks WeChat, which is already clear) and the payment uses channel 1.
                    toPay(1);
                }

                break;
        }
    }

    /**
     * 支付接口
     */
    private void toPay(int type) {
        // Builds {"data":{"orderId":…,"channel":type}}. putOpt skips null values, so a null order
        // id leaves that key out of the request.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();

        try {
            jsonObject1.putOpt("orderId", mOrder.getId());
            jsonObject1.putOpt("channel", type);

            jsonObject.putOpt("data", jsonObject1);
            Log.d("PayActivity", "openid2312312:支付 " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // The request runs on a new thread and its result is delivered on the main thread, so
        // onNext and onError can show toasts and start activities directly.
        WADataService.getService().toPay(requestBody).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // string() consumes the body, so the text is read once here and parsed twice:
                    // as JSONObject for the code and by Gson for the typed bean.
                    String result = responseBody.string();
                    JSONObject jsonObject2 = new JSONObject(result);

                    String returnCode = jsonObject2.getString("returnCode");

                    // returnCode 6006 is handled as success and 6013 as an expired login; any
                    // other code only shows the server's message.
                    if ("6006".equals(returnCode)) {
                        if (1 == type) {
                            AliPayBean ailpayBean = new Gson().fromJson(result, AliPayBean.class);
                            // The Alipay helper is called only when the data part parsed;
                            // otherwise the response is dropped without any message to the user.
                            if (ailpayBean != null && ailpayBean.getData() != null) {
                                toailPay(ailpayBean);
                            }
                        } else if (2 == type) {
                            // Stored in the field so onResume can later verify this payment using
                            // its order id and prepay id.
                            mWeiChatPay = new Gson().fromJson(result, WeiChatPay.class);
                            if (mWeiChatPay != null) {
                                // sendReq runs on a separate worker thread. The request fields are
                                // copied one to one from payData, except appId, which comes from
                                // the application.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {

                                        PayReq payReq = new PayReq();
                                        WeiChatPay.DataBean.PayDataBean payData = mWeiChatPay.getData().getPayData();

                                        payReq.appId = WAApplication.APP_ID;
                                        payReq.partnerId = payData.getPartnerid();
                                        payReq.prepayId = payData.getPrepayid();
                                        payReq.packageValue = payData.getPackageValue();
                                        payReq.nonceStr = payData.getNoncestr();
                                        payReq.timeStamp = payData.getTimestamp();
                                        payReq.sign = payData.getSign();

                                        WAApplication.wx_api.sendReq(payReq);
                                    }
                                };
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            }

                            // If the shared flag is already set at this point, verification starts
                            // at once instead of waiting for onResume; the prepay id is passed in
                            // the paymentRealLogId slot.
                            if (WAApplication.isWeixinPay) {
                                toYanPayResult(mWeiChatPay.getData().getOrderId(), mWeiChatPay.getData().getPayData().getPrepayid());//微信预付款交易ID
                            }
                        }
                    } else if ("6013".equals(returnCode)) {
                        //登录过期
                        SPUtil.putBoolean("islogin", false);
                        // Both stored login flags are cleared before the login page opens; this
                        // activity is not finished and stays on the back stack.
                        SPUtil.putBoolean("isHxlogin", false);
                        Log.d(TAG, "onNext: " + returnCode);
                        String message = jsonObject2.getString("message");
                        showToast(message);
                        startActivity(new Intent(PayActivity.this, LoginActivity.class));
                    } else {
                        Log.d(TAG, "onNext: " + returnCode);
                        String message = jsonObject2.getString("message");
                        showToast(message);
                    }

                } catch (Exception e) {
                    // A parse error, a missing returnCode or a missing message lands here and is
                    // only logged, so the user sees no feedback.
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "onError: " + e.getMessage());
                // Network failures show the throwable's message as a toast.
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 支付验证结果
     */
    private void toYanPayResult(String orderId, String paymentRealLogId) {
        // Sends orderId and paymentRealLogId in the same data envelope as toPay. For Alipay the
        // log id comes from the pay response; for WeChat it is the prepay id.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.putOpt("orderId", orderId);
            jsonObject1.putOpt("paymentRealLogId", paymentRealLogId);

            jsonObject.putOpt("data", jsonObject1);
            Log.d(TAG, "aliPayBean: " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        WADataService.getService().toYanPayResult(requestBody).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String result = responseBody.string();
                    JSONObject jsonObject2 = new JSONObject(result);

                    String returnCode = jsonObject2.getString("returnCode");
                    // message is read before the code is checked, so a response without a message
                    // goes to the catch block even when it reports success.
                    String message = jsonObject2.getString("message");
                    //验证成功
                    if ("6006".equals(returnCode)) {
                        // payStatus decides the outcome. 1 opens the orders list with type 1; 4
                        // records an analytics event, sends the sign card and shows the success
                        // popup; 5 shows the failure popup; 9 only shows a toast. Any other value
                        // does nothing.
                        JSONObject jsonObject = jsonObject2.getJSONObject("data");
                        int payStatus = jsonObject.getInt("payStatus");
                        if (1 == payStatus) {
                            //未支付
                            showToast("未支付");
                            Intent intent = new Intent(PayActivity.this, MyOrdersActivity.class);
                            intent.putExtra("type", 1);

                            startActivity(intent);
                        } else if (4 == payStatus) {
                            //付款成功
                            MobclickAgent.onEvent(PayActivity.this, "caseinquiry_pay");
                            Log.d(TAG, "onNext: 订单成功   开启会话");

                            // The sign card request is sent before the popup is shown, and the
                            // popup does not wait for its result.
                            toSigSendCard(orderId);   //发送签名卡
                            showSuccessPop(orderId);
                        } else if (5 == payStatus) {
                            //付款失败  跳出弹窗调回支付页面
                            showToast("支付失败");
                            showLosePop();
                        } else if (9 == payStatus) {
                            //退款成功
                            showToast("退款成功");
                        }


                    }
                    //登录过期
                    else if ("6013".equals(returnCode)) {
                        SPUtil.putBoolean("islogin", false);
                        SPUtil.putBoolean("isHxlogin", false);
                        Log.d(TAG, "onNext: " + returnCode);
                        showToast(message);
                        startActivity(new Intent(PayActivity.this, LoginActivity.class));
                    } else {
                        //订单失败
                        Log.d(TAG, "订单失败: " + returnCode);
                        showToast(message);
                        // Any returnCode other than 6006 or 6013 is treated as a failed order and
                        // offers a retry through the popup.
                        showLosePop();
                    }
                    // Logged for every response that parsed, after the matching branch has run.
                    Log.d(TAG, "onNext: " + result);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "onError: " + e.getMessage());
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * 订单失败弹窗
     */
    private void showLosePop() {
        // Inflated with no parent, so the layout root's own size params are not applied; the
        // PopupWindow below sets the size to fill the screen.
        View inflate = LayoutInflater.from(this).inflate(R.layout.play_lose, null, false);
        TextView tv_again = inflate.findViewById(R.id.tv_again);
        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);
        ImageView iv_close = inflate.findViewById(R.id.iv_close);

        PopupWindow popupWindow = new PopupWindow(inflate, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        // Anchored to the root layout mCl with gravity 0 and offset 0,0, so the popup covers the
        // whole window.
        popupWindow.showAtLocation(mCl, 0, 0, 0);

        // Retry uses the same channel choice as onClick: Alipay when neither box is checked,
        // otherwise whichever box is checked.
        tv_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (!mCbAliPay.isChecked() && !mCbWeichatPay.isChecked()) {
                    //什么都没，就选中支付宝
                    mCbAliPay.setChecked(true);
                    toPay(1);
                } else {
                    if (mCbAliPay.isChecked()) {
                        toPay(1);
                    } else if (mCbWeichatPay.isChecked()) {
                        toPay(2);
                    } else {
                        toPay(3);
                    }
                }


            }
        });

        // Closing does not retry; it opens the orders list with the current order.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Intent intent = new Intent(PayActivity.this, MyOrdersActivity.class);
                intent.putExtra("order", mOrder);
                startActivity(intent);

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The message extra is only checked for logging and does not change what happens next.
        if(getIntent().getStringExtra("message")!=null){
            Log.d(TAG, "onResume: 支付页面重新返回");
        }else{
            Log.d(TAG, "onResume: 页面没返回  延迟。。");
        }
        // When the shared WeChat flag is set, the order is verified once when this page returns
        // to the front, and the flag is cleared. The prepay id is sent as the payment log id.
        // Nothing is verified unless mWeiChatPay was filled by a WeChat pay response in this activity.
        if (WAApplication.isWeixinPay && mWeiChatPay != null) {
            WAApplication.isWeixinPay = false;
            toYanPayResult(mWeiChatPay.getData().getOrderId(), mWeiChatPay.getData().getPayData().getPrepayid());//微信预付款交易ID
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the shared flag here means a later instance of this page will not verify right
        // after its own pay response because of a stale flag.
        WAApplication.isWeixinPay = false;
    }

    /**
     * 支付成功后弹窗
     */
    private void showSuccessPop(String id) {
        // The button and the close icon run the same navigation, so either way of leaving the
        // popup opens the next page.
        View inflate = LayoutInflater.from(this).inflate(R.layout.play_ok, null, false);
        TextView tv_know = inflate.findViewById(R.id.tv_know);
        ImageView iv_close = inflate.findViewById(R.id.iv_close);

        PopupWindow popupWindow = new PopupWindow(inflate, ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(mCl, 0, 0, 0);

        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation needs the doctor's chat username; without it the popup only closes
                // and the user stays on this page.
                if (mOrder.getDoctorHxUsername() != null) {
                    // The voice service goes to the voice details page with only the order id;
                    // otherwise the chat page opens.
                    if (isAudioServe) {
                        //语音技术支持
                        startActivity(new Intent(PayActivity.this, VoiceDetailsUserActivity.class).putExtra("orderId", mOrder.getId()));
                        finish();
                    } else {
                        // For chat, the order, pictures, text and user type are forwarded, and the
                        // doctor's username is the conversation id. getExt also stores the doctor
                        // as a local contact before the chat starts.
                        Intent intent = new Intent(PayActivity.this, ChatActivity.class);
                        intent.putExtra("type", CAN_READ_AND_WRITE);//能写能读
                        intent.putExtra("order", mOrder);
                        intent.putExtra("pic", mPic);
                        intent.putExtra("content", mContent);
                        intent.putExtra("ext", getExt());
                        intent.putExtra("isType", "1");
                        intent.putExtra("status", 1);
                        intent.putExtra("userType", userType);
                        Log.d(TAG, "onClick:mDoctorDetails.getHxUsername() " + mOrder.getDoctorHxUsername());
                        intent.putExtra("userId", mOrder.getDoctorHxUsername());
                        intent.putExtra("chatType", EMConversation.EMConversationType.Chat);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Log.d(TAG, "onClick: mDoctorDetails.getHxUsername（）空了");
                }
                // Runs in every case, after finish() or after the log line, so the popup window is
                // closed whichever branch ran.
                popupWindow.dismiss();
                Log.d(TAG, "onClick:mOrder.getDoctorHxUsername() " + mOrder.getDoctorHxUsername());
            }
        });

        // Same navigation as the button above, so closing the success popup still moves on to the
        // service page.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrder.getDoctorHxUsername() != null) {
                    if (isAudioServe) {
                        //语音技术支持
                        startActivity(new Intent(PayActivity.this, VoiceDetailsUserActivity.class).putExtra("orderId", mOrder.getId()));
                        finish();
                    } else {
                        Intent intent = new Intent(PayActivity.this, ChatActivity.class);
                        intent.putExtra("type", CAN_READ_AND_WRITE);//能写能读
                        intent.putExtra("order", mOrder);
                        intent.putExtra("pic", mPic);
                        intent.putExtra("content", mContent);
                        intent.putExtra("ext", getExt());
                        intent.putExtra("isType", "1");
                        intent.putExtra("status", 1);
                        intent.putExtra("userType", userType);
                        Log.d(TAG, "onClick:mDoctorDetails.getHxUsername() " + mOrder.getDoctorHxUsername());
                        intent.putExtra("userId", mOrder.getDoctorHxUsername());
                        intent.putExtra("chatType", EMConversation.EMConversationType.Chat);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Log.d(TAG, "onClick: mDoctorDetails.getHxUsername（）空了");
                }
                popupWindow.dismiss();
                Log.d(TAG, "onClick:mOrder.getDoctorHxUsername() " + mOrder.getDoctorHxUsername());
            }
        });
    }

    private void toailPay(AliPayBean ailpayBean) {
        // Passes payData from the response to the helper. The callback verifies with the backend
        // whatever payResult reports, so the backend's payStatus, not the SDK result, decides the
        // outcome.
        AliPayUtils.getInstance().pay(PayActivity.this, ailpayBean.getData().getPayData(), true, new AliPayUtils.AlipayCallBack() {
            @Override
            public void callBack(AliPayUtils.PayResult payResult) {
                String orderId = ailpayBean.getData().getOrderId();
                String paymentRealLogId = ailpayBean.getData().getPaymentRealLogId();
                toYanPayResult(orderId, paymentRealLogId);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 0 from the coupon page is read as a selected coupon.
        if (requestCode == REQUEST_CHANCE_QUAN_NUMBER && resultCode == 0) {
            if (data != null) {
                // The coupon page returns the recalculated order under youhui; the labels below
                // show its amounts with a ¥ prefix and two decimals.
                YhqXzModel.DataBean.OrderBean orderBean = (YhqXzModel.DataBean.OrderBean) data.getSerializableExtra("youhui");
                // The coupon label now shows the text from getMoneyType instead of its previous
                // value.
                mTvYouMoney.setText(orderBean.getMoneyType());
                mTvNeedPrice.setText("￥" + orderBean.getRealTotal().setScale(2));
                mTvAllPrice.setText("￥" + orderBean.getTotal().setScale(2));

                // Only the two totals are copied into mOrder. The id and other fields stay, so
                // toPay still pays the same order id and the chat page receives the new totals.
                mOrder.setTotal(orderBean.getTotal());
                mOrder.setRealTotal(orderBean.getRealTotal());
            }
        }
    }
    private ExtBean getExt() {
        // Reads the doctor details from the intent on every call, so the mDoctorDetails extra must
        // be present whenever the chat path runs.
        mDoctorDetails = (DoctorDetailsServeBean.DataBean.DoctorDetailsBean) getIntent().getSerializableExtra("mDoctorDetails");

        // The doctor becomes a local contact keyed by chat username, with an avatar URL made of
        // WAApplication.PICAILURL plus the head sign, so the chat page can show the doctor's name
        // and picture.
        EaseUser easeUser = new EaseUser(mDoctorDetails.getHxUsername());
        easeUser.setAvatar(WAApplication.PICAILURL + mDoctorDetails.getHeadfsign());
        easeUser.setNickname(mDoctorDetails.getName());
        // The contact is put into the in-memory contactList, saved through UserDao, and then the
        // model is marked as synced and sync listeners are notified, in that order.
        DemoHelper.getInstance().getContactList();
        DemoHelper.getInstance().contactList.put(mDoctorDetails.getHxUsername(), easeUser);

        UserDao dao = new UserDao(WAApplication.getInstance());
        List<EaseUser> easeUserList = new ArrayList<EaseUser>();
        easeUserList.add(easeUser);
        dao.saveContactList(easeUserList);
        DemoHelper.getInstance().getModel().setContactSynced(true);
        DemoHelper.getInstance().notifyContactsSyncListener(true);

        // The ext carries sender data from SPUtil (uid, name, hxUsername, utype, head sign) and
        // doctor data from mOrder and mDoctorDetails. zid and toUid both get the doctor uid,
        // fromUid and aid both get the user uid, and businessKey gets the order id.
        ExtBean extBean = new ExtBean();
        extBean.setZid(mOrder.getDoctorUid());
        extBean.setUtype(SPUtil.getInt("utype", 0));
        extBean.setToUid(mOrder.getDoctorUid());
        extBean.setName(SPUtil.getString("name", ""));
        extBean.setMessageType(1);
        extBean.setJobName(mDoctorDetails.getJobName());
        extBean.setHxUsername(SPUtil.getString("hxUsername", ""));
        // With no stored head sign, a path is built as prefix + default name + .png; for a default
        // of abc that is P_BUCKETNAME_HEADSEIGN + abc.png.
        if (SPUtil.getString("headfsign", "") == null || "".equals(SPUtil.getString("headfsign", ""))) {
            extBean.setHeadfsign(WAApplication.P_BUCKETNAME_HEADSEIGN + SPUtil.getString("defaultHeadfsign", "") + ".png");
        } else {
            extBean.setHeadfsign(SPUtil.getString("headfsign", ""));
        }
        extBean.setFromUid(SPUtil.getString("uid", ""));
        extBean.setBusinessType("order");//业务类型
        extBean.setBusinessKey(mOrder.getId());
        extBean.setAid(SPUtil.getString("uid", ""));
        extBean.setDoctorName(mDoctorDetails.getName());
        extBean.setDoctorHxUsername(mDoctorDetails.getHxUsername());
        // The doctor's head sign follows the same rule, tested with StringUtil.isBlank and built
        // from the doctor's default head sign.
        if (!StringUtil.isBlank(mDoctorDetails.getHeadfsign())) {
            extBean.setDoctorHeadfsign(mDoctorDetails.getHeadfsign());
        } else {
            extBean.setDoctorHeadfsign(WAApplication.P_BUCKETNAME_HEADSEIGN + mDoctorDetails.getDefaultHeadfsign() + ".png");
        }
        return extBean;
    }

    /**
     * 发送签名卡片
     */
    private void toSigSendCard(String id) {
        // Without an order id nothing is sent; only a log line is written.
        if (id != null) {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObject1 = new JSONObject();

            try {
                jsonObject1.put("orderId", id);
                jsonObject.putOpt("data", jsonObject1);
                Log.d(TAG, "请求data: " + jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Same data envelope and media type as the pay requests, holding only orderId.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            // The result is only logged in both branches, and onError ignores network errors, so a
            // failed send never reaches the user or changes the flow.
            WADataService.getService().isSendSign(body).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        String result = responseBody.string();

                        JSONObject jsonObject = new JSONObject(result);
                        Log.d(TAG, "onNext: response" + result);
                        String returnCode = jsonObject.getString("returnCode");
                        Log.d(TAG, "returnCode " + returnCode);
                        String message = jsonObject.getString("message");
                        if ("6006".equals(returnCode)) {
                            //发送签名卡成功！
                            Log.d(TAG, "onNext: " + returnCode);
                        } else {
                            Log.d(TAG, "onNext: " + returnCode);
                        }
                    } catch (Exception E) {
                        E.printStackTrace();
                    }

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            Log.d(TAG, "toSigSendCard: id 为空");
        }
    }
}
