/*
 * Collects a verification code and, depending on the launch type, either forwards it with a phone
 * number to NnmberSurfaceActivity or submits a withdrawal request. onCreate reads the intent
 * extras: type, plus phone and code for type 5, and a price and a bound-card bean for every type.
 * initViews then wires the views and immediately asks the server for a code through getYan. For
 * type 5, a code passed in the intent is pre-filled by toYanNum once the views exist. Tapping
 * confirm reads the typed code, and toRequestTakeMoney posts the price, card id and code; on
 * success it hands the code back to the caller with result 200 and finishes.
 */
package com.privalio.myself;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.sms.SMSSDK;
import cn.jpush.sms.listener.SmscheckListener;

import com.google.gson.Gson;
import com.privalio.R;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.login.bean.YanNUm;
import com.privalio.myself.bindcard.HasBindCardBean;
import com.privalio.utils.SPUtil;
import com.privalio.utils.VerifyCodeView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私域验证取钱
 */

public class PrivateYanToTakeMoneyActivity extends BaseActivity implements View.OnClickListener {


    private ImageView mIvBack;
    private VerifyCodeView mCodeview;
    private ImageView mIvWen;
    private TextView mTvAgain;
    private TextView tv_sure;
    //定义traet的tag
    private static final String TAG = "PrivateYanToTakeMoneyAc";
    /**
     * Made visible when a code request or SMS check fails; nothing in this class hides it again.
     */
    private TextView mTvWoor;
    private EditText mEdit_text_view;
    /**
     * mPhone and mCode are read from the intent only when the type is 5, and otherwise stay null.
     */
    private String mPhone;
    private String mCode;
    /**
     * Launch type from the "type" extra, 0 when that extra is absent; type 5 selects the
     * forward-to-NnmberSurfaceActivity path in onCreate, toYanNum, the SMS callback and onClick.
     */
    private int mType;
    /**
     * Replaced in onCreate by the "price" extra; toRequestTakeMoney parses it with
     * Double.parseDouble, so it must then hold numeric text such as "12.5".
     */
    private String mYuan="";
    /**
     * Bound card chosen by the caller; only its id is used, sent as "abcid" in the withdrawal
     * request.
     */
    private HasBindCardBean.DataBean.ResultBean mResultBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_private_yan_to_take_money);

        /**
         * 从手机中获取验证码
         */
        Intent intent = getIntent();
        if (intent != null) {
            // Without a "type" extra the type stays 0, which leads to the withdrawal path when
            // confirming.
            mType = intent.getIntExtra("type", 0);
            if (5==mType&&mType != 0) {
                mPhone = intent.getStringExtra("phone");
                mCode = intent.getStringExtra("code");
            }
        }
        // Read outside the intent null check, so the price and card extras are taken for every
        // type.
        mYuan = getIntent().getStringExtra("price");
        mResultBean = (HasBindCardBean.DataBean.ResultBean) getIntent().getSerializableExtra("bean");
        //初始化界面
        initViews();
        // 界面初始化后再填入验证码
        if (5==mType&&mType != 0) {
            // Runs after initViews because toYanNum writes into mEdit_text_view, which is only
            // assigned there.
            toYanNum(mCode);
        }
    }

    /**
     * Asks the server to send a withdrawal code by posting
     * {"data":{"authType":"caseOutCode","userExit":"Y"}} as JSON; it runs on every screen creation
     * and on each tap of the resend label.
     */
    private void getYan() {

        //访问网络，发送一个网络请求

        JSONObject jsonObject = new JSONObject();
        JSONObject JsonLoginObject = new JSONObject();
        try {
            JsonLoginObject.put("authType", "caseOutCode");
            JsonLoginObject.put("userExit", "Y");
            jsonObject.put("data", JsonLoginObject);
            Log.d(TAG, "initData: " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        // The request runs on a new thread while the callbacks are observed on the main thread, so
        // they can show toasts and change views.
        WADataService.getService()
                .yanMoneyTx(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() consumes the whole body, so the text is kept and parsed
                            // both as a JSONObject and through Gson.
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            String returnCode = jsonObject.getString("returnCode");
                            // Only returnCode 6006 gets handled; any other returnCode produces no
                            // feedback.
                            if ("6006".equals(returnCode)) {
                                Gson gson = new Gson();
                                YanNUm yanNUm = gson.fromJson(string, YanNUm.class);
                                if (yanNUm != null) {
                                    // 吐司提示验证码
                                    showToast(yanNUm.getMessage());
                                } else {
                                    showToast(yanNUm.getMessage());
                                    Log.d(TAG, "onNext验证码: " + yanNUm.getReturnCode());
                                    // 显示验证码错误提示
                                    mTvWoor.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            // Parse failures, including a missing returnCode field, are only
                            // printed.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures show the exception message as a toast.
                        showToast(e.getMessage());
                        Log.d(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void toYanNum(String verifyCode) {
        // A non-empty code is put straight into the input, shown in a toast, and the method
        // returns; only an empty or null code reaches the SMS SDK check below.
        if (!TextUtils.isEmpty(verifyCode)) {
            mEdit_text_view.setText(verifyCode);
            Toast.makeText(PrivateYanToTakeMoneyActivity.this, "验证码：" + verifyCode, Toast.LENGTH_SHORT).show();
            return;
        }
        // The outcome arrives through the listener: on success the code is written back and routed
        // by type, and on failure the error label and the SDK message are shown.
        SMSSDK.getInstance().checkSmsCodeAsyn("", verifyCode, new SmscheckListener() {
            @Override
            public void checkCodeSuccess(String code) {
                mEdit_text_view.setText(code);
                Log.d(TAG, "checkCodeSuccess:code " + code);
                // setTooltipText exists only from API 26, hence the version guard.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mCodeview.setTooltipText(code);
                }
                //验证成功打印验证码
                if (5==mType&&mType != 0) {
                    Intent intent = new Intent(PrivateYanToTakeMoneyActivity.this, NnmberSurfaceActivity.class);
                    intent.putExtra("phone", mPhone);
                    intent.putExtra("code", code);
                    Log.d(TAG, "phone: " + mPhone + "code" + code);
                    startActivity(intent);
                } else {
                    Intent intent = getIntent();
                    intent.putExtra("code", code);
                    setResult(200, intent);
                }
                Toast.makeText(PrivateYanToTakeMoneyActivity.this, code, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void checkCodeFail(int errCode, String s) {
                mTvWoor.setVisibility(View.VISIBLE);
                Log.d(TAG, "checkCodeSuccess:code " + errCode + s);
                Toast.makeText(PrivateYanToTakeMoneyActivity.this, s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 初始化
     */
    private void initViews() {
        // Looks up the views, registers this activity as the click listener for back, help icon,
        // resend and confirm, and then requests a code.
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mCodeview = (VerifyCodeView) findViewById(R.id.codeview);
        mIvWen = (ImageView) findViewById(R.id.iv_wen);
        mTvAgain = (TextView) findViewById(R.id.tv_again);
        mTvWoor = (TextView) findViewById(R.id.tv_woor);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        //拿到edit，在布局中edit是边边是自定义的控件
        mEdit_text_view = mCodeview.findViewById(R.id.edit_text_view);

        mIvBack.setOnClickListener(this);
        mIvWen.setOnClickListener(this);
        mTvAgain.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        getYan();
    }

    @Override
    public void onClick(View v) {
        // The help icon is registered as well but has no case here, so its taps do nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.tv_again:
                getYan();
                break;
            case R.id.tv_sure:
                String str = mCodeview.getEditContent();
                if ("".equals(str) || str == null) {
                    // An empty code only shows a prompt and sends nothing.
                    showToast("请输入验证码");
                } else if (5 == mType) {
                    // A phone change hands the code on as the type 5 check does; the server checks it.
                    Intent intent = new Intent(this, NnmberSurfaceActivity.class);
                    intent.putExtra("phone", mPhone);
                    intent.putExtra("code", str);
                    startActivity(intent);
                } else {
                    // Every type other than 5 submits the withdrawal using the typed code.
                    toRequestTakeMoney(str);
                }
                break;
        }
    }

    /**
     * Builds {"data":{"price":…,"abcid":…,"code":…}}; for example, a price extra of "12.5" is sent
     * as the number 12.5, not as text.
     */
    private void toRequestTakeMoney(String code) {
        JSONObject jsonObject = new JSONObject();
        JSONObject JsonLoginObject = new JSONObject();
        try {
            JsonLoginObject.put("price", Double.parseDouble(mYuan));
            JsonLoginObject.put("abcid", mResultBean.getId());
            JsonLoginObject.put("code", code);
            jsonObject.put("data", JsonLoginObject);
            Log.d(TAG, "账单记录: " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        // Same threading as getYan: network work on a new thread, with the callbacks on the main
        // thread.
        WADataService.getService()
                .toTakeMonyTiX(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            String message = jsonObject.getString("message");

                            String returnCode = jsonObject.getString("returnCode");
                            // For 6006, the code is put on the launching intent with result 200,
                            // and finish() delivers it to the caller.
                            if ("6006".equals(returnCode)) {
                                showToast(message);
                                //将拿到的值装保存在Intent中然后在目标Activity中拿到，拿到之后要setResult
                                Intent intent = getIntent();
                                intent.putExtra("code",code);
                                setResult(200, intent);
                                finish();
                            } else if ("6013".equals(returnCode)) {
                                // For 6013, both login flags are cleared and LoginActivity is
                                // opened, while this screen stays on the back stack.
                                SPUtil.putBoolean("islogin",false);
                                SPUtil.putBoolean("isHxlogin",false);
                                Log.d(TAG, "onNext: " + returnCode);
                                showToast(message);
                                startActivity(new Intent(PrivateYanToTakeMoneyActivity.this, LoginActivity.class));
                            }else{
                                // Any other returnCode only shows the server message and leaves
                                // the screen open for another attempt.
                                Log.d(TAG, "onNext: " + returnCode);
                                showToast(message);
                            }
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
}
