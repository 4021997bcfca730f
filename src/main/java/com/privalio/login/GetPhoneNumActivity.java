/*
 * Runs the SMS verification-code step of phone login and of WeChat account binding. onCreate
 * starts the resend countdown and the code request, and "tv_sure" sends the entered code. The code
 * goes to either the phone login endpoint or the WeChat login endpoint, chosen by the "bindtype"
 * extra. A login whose returnCode is "6006" logs the returned credentials into the Hyphenate IM
 * client (toLoginIm). It then stores the user and opens MainActivity, or it opens
 * ChangePersonActivity when the server reports no existing account. Requests run off the main
 * thread, and their results are handled on it; UI state is shared through the view fields and the
 * one CountDownTimer.
 */
package com.privalio.login;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.sms.SMSSDK;
import cn.jpush.sms.listener.SmscheckListener;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.privalio.MainActivity;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.WADataService;
import com.privalio.db.DBUtils;
import com.privalio.db.IMUserBean;
import com.privalio.login.bean.Login;
import com.privalio.login.bean.YanNUm;
import com.privalio.login.bind.ChangePersonActivity;
import com.privalio.theraptiester.im.DemoHelper;
import com.privalio.utils.DataCacheUtils;
import com.privalio.utils.SPUtil;
import com.privalio.utils.SPUtils;
import com.privalio.utils.VerifyCodeView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetPhoneNumActivity extends BaseActivity implements View.OnClickListener{

    private ConstraintLayout mCl;
    private ImageView mIvBack;
    private TextView mTvPhone;
    private EditText mEdit_text_view;
    private TextView mTvSure;
    private int time = 0;
    private TextView mTextView84;
    private TextView mTvAgagin;
    private VerifyCodeView mVerifyCodeView;
    //获取登录的手机号
    private String mPhone;
    //获取login界面传过来的值
    private Intent mIntent;
    /**
     * Chooses the submit path in onClick: 1 sends the code through toRequestWxLogin, 2 through
     * toLogin, and any other value, including the default 0, sends nothing.
     */
    private int mBindtype;
    private static final String TAG = "GetPhoneNumActivity";
    private ProgressDialog mProgressDialog = null;
    private CountDownTimer mTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_phone_num);
        mProgressDialog = new ProgressDialog(this);
        mIntent = getIntent();
        // A missing "bindtype" extra gives 0, which makes the confirm button do nothing.
        mBindtype = mIntent.getIntExtra("bindtype", 0);
        mPhone = mIntent.getStringExtra("phone");

        initViews();
        // With no "phone" extra there is no countdown and no automatic code request, so the resend
        // button stays enabled with its layout text.
        if (mPhone != null){
            measureTimer();
            getYan();
        }
        // SMSSDK is only used later, by toYanNum, so initialising it after getYan is enough; the
        // 30000 ms interval is passed to the SDK as given.
        SMSSDK.getInstance().initSdk(this);
        SMSSDK.getInstance().setIntervalTime(30000);

    }


    /**
     * Cancelling the timer here stops later onTick/onFinish calls from touching the views of a
     * destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mProgressDialog.dismiss();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }


    /**
     * Binds the views and routes back, confirm and resend clicks to onClick; the input-complete
     * callbacks are left empty, so nothing is sent until the user presses confirm.
     */
    private void initViews() {
        mCl = (ConstraintLayout) findViewById(R.id.cl);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        mTvSure = (TextView) findViewById(R.id.tv_sure);
        mTvAgagin = (TextView) findViewById(R.id.tv_agagin);
        mTextView84 = (TextView) findViewById(R.id.textView84);
        mVerifyCodeView = (VerifyCodeView) findViewById(R.id.codeview);
        // This EditText sits inside the VerifyCodeView, so setting its text fills the code boxes
        // the same way typing would.
        mEdit_text_view = (EditText) mVerifyCodeView.findViewById(R.id.edit_text_view);
        //监听
        mIvBack.setOnClickListener(this);
        mTvSure.setOnClickListener(this);
        mTvAgagin.setOnClickListener(this);
        mVerifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {

            }

            @Override
            public void invalidContent() {

            }
        });
        // Shows the phone number passed in; it is null when the extra was missing.
        mTvPhone.setText(mPhone);


    }


    //计时器
    private void measureTimer() {
        // Any running timer is cancelled first, so two countdowns never write to the resend label
        // at the same time.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Sixty seconds with a tick every second; the resend label stays disabled until onFinish.
        mTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvAgagin.setEnabled(false);
                // Integer division truncates, so 59 400 ms left shows "59s", and the last tick
                // shows a small number just before onFinish.
                mTvAgagin.setText("重新获取 (" + millisUntilFinished / 1000 + "s)");
            }
            @Override
            public void onFinish() {
                mTvAgagin.setEnabled(true);
                mTvAgagin.setText("重新获取验证码");
                // This replaces the activity-wide listener on tv_agagin, so after the first
                // countdown ends, resend clicks go through this handler and no longer through
                // onClick's tv_agagin case; both restart the timer and request a new code.
                mTvAgagin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        measureTimer();
                        getYan();
                    }
                });
            }
        };
        mTimer.start();
    }

    //获取验证码
    private void getYan() {

        // The request body has the shape {"data":{phone, authType, userExit, deviceNo}}; a
        // JSONException is only printed, and the body that was built so far is still sent.
        String deviceNo = WAApplication.getUniquePsuedoID();

        //Json拼装
        JSONObject mainObj = new JSONObject();
        JSONObject obj = new JSONObject();
        try {
            obj.put("phone", mPhone);
            obj.put("authType", "loginOrRegister");
            obj.put("userExit", "N");
            obj.put("deviceNo", deviceNo);
            mainObj.put("data", obj);
            Log.d(TAG, "initData: " + mainObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, mainObj.toString());

        // The request runs on a new thread and the result is handled on the main thread, because
        // onNext writes to views.
        WADataService.getService().getYanNum(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<YanNUm>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @SuppressLint("NewApi")
                    @Override
                    public void onNext(YanNUm s) {

                        if (s != null) {
                            Log.d(TAG, "onNext: ");
                            String returnCode = s.getReturnCode();
                            // Only returnCode "6006" is handled; any other code, or a null
                            // response object, is ignored silently, and only transport errors
                            // reach onError's toast.
                            if ("6006".equals(returnCode)){
                                YanNUm.DataBean data = s.getData();

                                String code = data.getCode();
                                Log.d(TAG, "onNext::得到的验证码  " + code);
                                // The code returned by the server is put into the input field, and
                                // the field's content is then read back and passed to toYanNum.
                                mEdit_text_view.setText(code);

                                // Only a null from getEditContent leads to the "please enter the
                                // code" toast; an empty string still goes to toYanNum.
                                String editContent = mVerifyCodeView.getEditContent();
                                if (editContent != null) {
                                    Log.d(TAG, "toLogin:mIMEL " + WAApplication.getUniquePsuedoID());
                                    toYanNum(editContent);
                                } else {
                                    showToast("请输入验证码");
                                }

                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("验证码获取失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Serialises data to JSON and commits it to the default shared preferences under key, skipping
     * the write when the JSON is empty. On the main thread the conversion and commit are moved to
     * the io scheduler, so the blocking commit does not stall the UI; on any other thread they run
     * inline.
     */
    private void saveTo(final Object data, final String key) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            Observable.just(data).doOnNext(new Consumer<Object>() {
                @Override
                public void accept(Object value) throws Exception {
                    final String json = DataCacheUtils.convertToJsonFromObject(value);
                    if (!TextUtils.isEmpty(json)) {
                        SPUtils.saveValueToDefaultSpByCommit(key, json);
                    }
                }
            }).subscribeOn(Schedulers.io()).subscribe();
        } else {
            String json = DataCacheUtils.convertToJsonFromObject(data);
            if (!TextUtils.isEmpty(json)) {
                SPUtils.saveValueToDefaultSpByCommit(key, json);
            }
        }
    }

    /**
     * Dismissing here as well as in onDestroy keeps the progress dialog from outliving the visible
     * screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mProgressDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The tv_agagin case is reached only until the first countdown finishes, because onFinish
        // replaces that view's listener.
        switch (v.getId()) {
            case R.id.iv_back:
                //后退
                finish();
                break;
            case R.id.tv_agagin:
                measureTimer();
                getYan();
                break;
            case R.id.tv_sure:
                //获取输入框的值
                String editContent = mVerifyCodeView.getEditContent();
                // A null entry does nothing; an empty or partial code is still sent, and the
                // server decides whether it is valid.
                if (editContent != null) {
                    if (1==mBindtype){
                        toRequestWxLogin(editContent);
                    }else if (2 == mBindtype){
                        toLogin(editContent);
                    }

                    Log.d(TAG, "onClick:登录时的 " + editContent);
                    Log.d(TAG, "toLogin:调起次数 " + time);
                }
                break;
        }
    }

    /**
     * Logs in with the SMS code plus the WeChat profile that the previous screen put into the
     * intent extras. The unionid is sent as "openid" and the WeChat openid as "wxopenid". The
     * province, city, country, sex and headimgurl extras are read but not sent.
     */
    private void toRequestWxLogin(String code) {
        String openid = mIntent.getStringExtra("openid");
        String access_token = mIntent.getStringExtra("token");
        String nickname = mIntent.getStringExtra("nickname");
        int sex = mIntent.getIntExtra("sex", 0);
        String province = mIntent.getStringExtra("province");
        String city = mIntent.getStringExtra("city");
        String country = mIntent.getStringExtra("country");
        String headimgurl = mIntent.getStringExtra("headimgurl");
        String deviceNo = WAApplication.getUniquePsuedoID();
        String unionid = mIntent.getStringExtra("unionid");

                JSONObject mainObj = new JSONObject();
                JSONObject obj = new JSONObject();
                try {
                    obj.put("username", mPhone);
                    obj.put("code", code);
                    obj.put("deviceNo", deviceNo);
                    obj.put("sitetype","wechat");
                    obj.put("openid",unionid);
                    obj.put("token",access_token);
                    obj.put("nickname",nickname);
                    obj.put("version", SPUtil.getVersionName(this));
                    obj.put("client", "ANDROID");
                    obj.put("wxopenid", openid);
                    mainObj.put("data", obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                RequestBody body = RequestBody.create(JSON, mainObj.toString());

                // This call uses a Retrofit Callback instead of RxJava; on Android, Retrofit
                // delivers the callbacks on the main thread, so the views and activities can be
                // touched directly.
                WADataService.getService().toWeiChatLogin(body).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                String string = null;
                                try {
                                    // A null body returns early with a failure toast; a failed
                                    // transport goes to onFailure, which shows nothing.
                                    if (response.body() == null) {
                                        showToast("登录失败");
                                        return;
                                    }
                                    string = response.body().string();
                                    JSONObject jo = new JSONObject(string);
                                    String returnCode = jo.getString("returnCode");
                                    // Only returnCode "6006" parses the full Login object; any
                                    // other code shows the server's "message" field.
                                    if ("6006".equals(returnCode)) {
                                        Gson gson = new Gson();
                                        Login mLogin = gson.fromJson(string, Login.class);
                                        Login.DataBean loginData = mLogin.getData();
                                        Login.DataBean.UserBean user = loginData.getUser();

                                        if (null != user) {
                                            int utype = user.getUtype();
                                            int orgAdmin = loginData.getUser().getOrgAdmin();
                                            // Users with both utype 2 and orgAdmin 2 log into IM
                                            // with the organisation's Hyphenate account; everyone
                                            // else uses their personal one.
                                            if (utype == 2 && orgAdmin ==2){
                                                toLoginIm(user.getHxOrgUsername(), user.getHxOrgPassword(), user);
                                            }else {
                                                toLoginIm(user.getHxUsername(), user.getHxPassword(), user);
                                            }

                                        }
                                        // The IM login above is started before this branch and
                                        // finishes on its own callback, so the screen can change
                                        // before the IM session is ready.
                                        boolean exist = loginData.isIsExist();
                                        //判断是否有账户
                                        if (exist) {
                                            //用户信息保存
                                            SPUtil.setUserInfo(user);

                                            // The "islogin" flag is set before MainActivity opens;
                                            // changeFragment(0) is called only if a MainActivity
                                            // instance already exists.
                                            SPUtil.putBoolean("islogin", true);
                                            Intent flogin = new Intent(GetPhoneNumActivity.this, MainActivity.class);
                                            startActivity(flogin);
                                            if (MainActivity.instance != null) {
                                                MainActivity.instance.changeFragment(0);
                                            }
                                            finish();

                                        } else {
                                            //没有账户
                                            Intent intent = new Intent(GetPhoneNumActivity.this, ChangePersonActivity.class);
                                            // The same Login object goes under both "data" and
                                            // "numloginpersoninfo", and this activity is not
                                            // finished, so back returns to the code entry.
                                            intent.putExtra("type", 1);
                                            intent.putExtra("data",mLogin);
                                            intent.putExtra("numloginpersoninfo", mLogin);
                                            startActivity(intent);
                                        }
                                        //登陆过后为isDrop去掉
                                        WAApplication.ISDROP = false;

                                        Log.d(TAG, "onNext: " + "toRequestLoginApp" + mLogin);

                                    } else {
                                        // For codes other than "6006", a missing "message" key
                                        // throws and ends in the JSONException catch, so no toast
                                        // is shown.
                                        String message = jo.getString("message");
                                        Log.d(TAG, "onNext: +" + returnCode);
                                        showToast(message);

                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }


                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {

                            }
                        }
                );

    }

    /**
     * 验证码校验
     */
    private void toYanNum(String code) {
        // A non-empty code is written into the code field and the method returns without any SMS
        // check; the SDK check below is reached only when both code and mPhone are empty.
        if (!TextUtils.isEmpty(code)) {
            mEdit_text_view.setText(code);
        } else {
            if (!TextUtils.isEmpty(mPhone)) {
                return;
            } else {
                mProgressDialog.setTitle("正在验证...");
                mProgressDialog.show();

                // Both SDK callbacks dismiss the progress dialog only if it is still showing, so a
                // dialog already dismissed in onPause is not touched again.
                SMSSDK.getInstance().checkSmsCodeAsyn(mPhone, code, new SmscheckListener() {
                    @Override
                    public void checkCodeSuccess(String mobile) {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                            mEdit_text_view.setText(mobile);
                            Log.d(TAG, "checkCodeSuccess:code " + mobile);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // setTooltipText exists only from API 26, which is why it is
                                // guarded by the version check.
                                mVerifyCodeView.setTooltipText(mobile);
                            }
                        }
                        Log.d(TAG, "checkCodeSuccess:code " + mobile);
                    }

                    @Override
                    public void checkCodeFail(int errCode, String smsStatus) {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        Log.d(TAG, "checkCodeSuccess:code " + errCode + smsStatus);
                    }
                });
            }
        }
    }

    /**
     * 登录
     */
    private void toLogin(String code) {
        // Phone-number login: the body has the shape {"data":{phone, code, deviceNo, version,
        // client}} and is sent through the RxJava login endpoint. The result then decides between
        // the certification popup, MainActivity and ChangePersonActivity.
        String deviceNo = WAApplication.getUniquePsuedoID();
        Log.d(TAG, "toLogin:mIMEL " + deviceNo);
        //Json拼装
        JSONObject mainObj = new JSONObject();
        JSONObject obj = new JSONObject();
        try {
            obj.put("phone", mPhone);
            obj.put("code", code);
            obj.put("deviceNo", deviceNo);
            obj.put("version", SPUtil.getVersionName(this));
            obj.put("client", "ANDROID");
            mainObj.put("data", obj);
            Log.d(TAG, "initData:toLogin " + mainObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON,mainObj.toString());

       WADataService.getService().login(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        String string = null;
                        try {
                            string = body.string();
                            JSONObject jo = new JSONObject(string);
                            String returnCode = jo.getString("returnCode");
                            // "message" is read before returnCode is checked, so a body without it
                            // throws even for "6006"; the outer catch then shows the "login
                            // failed" toast.
                            String message = jo.getString("message");
                            if ("6006".equals(returnCode)) {
                                Gson gson = new Gson();
                                Login mLogin = gson.fromJson(string, Login.class);
                                Login.DataBean loginData = mLogin.getData();
                                Login.DataBean.UserBean user = loginData.getUser();

                                if (null != user) {
                                    // 激光别名设置
                                    JPushInterface.setAlias(GetPhoneNumActivity.this, 3, user.getOpenid());
                                    // The alias for JPush is set to the user's openid with
                                    // sequence 3, and getAlias uses the same sequence so that the
                                    // two results can be matched.
                                    JPushInterface.getAlias(GetPhoneNumActivity.this, 3);

                                    int utype = user.getUtype();
                                    int orgAdmin = loginData.getUser().getOrgAdmin();
                                    // The same rule as in the WeChat path picks organisation or
                                    // personal IM credentials.
                                    if (utype == 2 && orgAdmin ==2){
                                        toLoginIm(user.getHxOrgUsername(), user.getHxOrgPassword(), user);
                                    }else {
                                        toLoginIm(user.getHxUsername(), user.getHxPassword(), user);
                                    }
                                }
                                boolean exist = loginData.isIsExist();
                                //判断是否有账户
                                if (exist) {
                                    // An existing user with utype 12 is not logged in here; the
                                    // popup is shown instead, and the islogin flag and
                                    // MainActivity are left untouched.
                                    if (loginData.getUser().getUtype() == 12) {
                                        showChuang(user.getUsername());
                                    } else {
                                        // The analytics event is recorded only for a full login
                                        // into MainActivity.
                                        MobclickAgent.onEvent(GetPhoneNumActivity.this, "login_pass");
                                        //用户信息保存
                                        SPUtil.setUserInfo(user);
                                        SPUtil.putBoolean("islogin", true);
                                        Intent flogin = new Intent(GetPhoneNumActivity.this, MainActivity.class);
                                        startActivity(flogin);
                                        if (MainActivity.instance != null) {
                                            MainActivity.instance.changeFragment(0);
                                        }
                                        finish();
                                        // "no_return" is committed with an empty value after the
                                        // screen switch has started.
                                        SPUtils.commitValue("no_return", "", "");
                                    }

                                } else {
                                    //没有账户进入
                                    if (loginData.getUser() != null) {
                                        // A new account without a user object stays on this screen
                                        // with nothing shown; with a user, this activity finishes,
                                        // so back does not return here.
                                        Intent intent = new Intent(GetPhoneNumActivity.this, ChangePersonActivity.class);
                                        intent.putExtra("numloginpersoninfo",mLogin);
                                        startActivity(intent);
                                        finish();
                                    }

                                }

                            } else {

                                showToast(message);

                                Log.d(TAG, "onNext:登录结果 " + returnCode + jo.toString());
                            }
                        }catch (Exception e){
                            // Every parsing or null failure in this handler ends here with the
                            // generic "login failed" toast.
                            e.printStackTrace();
                            showToast("登录失败");
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors are only logged; the user gets no message.
                        Log.d(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //环信登录
    private void toLoginIm(final String hxname, final String hxpass, final Login.DataBean.UserBean user) {
        // Logs into the Hyphenate IM client with the given credentials. On success it loads groups
        // and conversations, stores the display name and avatar URL in the default preferences,
        // and hands them to DemoHelper. The failure and progress callbacks only log.
        EMClient.getInstance().login(hxname, hxpass, new EMCallBack() {
            @Override
            public void onSuccess() {
                // "isHxlogin" is set before the profile is built, so a null user still counts as
                // logged in to IM.
                SPUtil.putBoolean("isHxlogin", true);

                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                //保存环信信息
                String logoUrl = null;
                String headfsign = null;
                String name = null;
                String hxusername = null;
                if (null != user) {
                    // With a non-empty headfsign, the avatar URL is PICAILURL + headfsign.
                    // Otherwise it is PICAILURL + P_BUCKETNAME_HEADSEIGN + the default sign +
                    // ".png", so a default sign "d1" ends in "d1.png".
                    if (null != user.getHeadfsign() && !"".equals(user.getHeadfsign())) {
                        headfsign = user.getHeadfsign();
                        logoUrl = WAApplication.PICAILURL + headfsign;
                    } else {
                        headfsign = user.getDefaultHeadfsign();
                        logoUrl = WAApplication.PICAILURL + WAApplication.P_BUCKETNAME_HEADSEIGN + headfsign + ".png";
                    }
                    name = user.getName();
                    hxusername = hxname;
                }

                // When user is null, logoUrl, name and hxusername all stay null, so null is what
                // gets saved and passed to DemoHelper.
                IMUserBean imUserBean = new IMUserBean(logoUrl, name, "chat", hxusername, null, null, null);
                Log.d(TAG, "onSuccess: imUserBean"+imUserBean.toString());
                //保存名字
                SPUtils.saveValueToDefaultSpByCommit("name", imUserBean.getNick());
                //保存头像
                SPUtils.saveValueToDefaultSpByCommit("logoUrl", imUserBean.getAvatar());
                // 设置当前用户昵称
                DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(imUserBean.getNick());
                // 设置当前用户头像
                DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(imUserBean.getAvatar());
                // 设置当前用户id
                DemoHelper.getInstance().setCurrentUserName(imUserBean.getHxUsername());

                // The database query is only used to pick a log message; nothing is inserted here.
                if(DBUtils.queryAll()!=null){
                    Log.d(TAG, "onNext:db:数据库数据 "+imUserBean.toString());
                }else {
                    Log.d(TAG, "onNext: 数据库插入失败");
                }

            }

            @Override
            public void onProgress(int progress, String status) {
                Log.d(TAG, "onSuccess: Hx登录中  progress:" + progress);
            }

            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "onSuccess: Hx登录失败" + message);
            }
        });
    }

    /**
     * Installs an EaseUI profile provider that builds the profile of every chat user from this one
     * IMUserBean through getUserInfo.
     */
    private void setEaseUser(final IMUserBean user) {
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {

            @Override
            public EaseUser getUser(String username) {
                return getUserInfo(username, user);
            }
        });
    }

    /**
     * Both branches of the name check give the same result: the bean's nickname, plus its avatar
     * or WAApplication.DEFOULTPIC as a string when the avatar is null. A null hxInfo returns null,
     * so EaseUI gets no profile.
     */
    private EaseUser getUserInfo(String name, IMUserBean hxInfo) {
        if (null != hxInfo) {
            Log.d(TAG, "getUserInfo: hxinfo" + hxInfo.toString());
            Log.d(TAG, "getUserInfo: name" + name);
            EaseUser easeUser = new EaseUser(name);
            Log.d(TAG, "getUserInfo: " + easeUser.toString());
            if (name.equals(hxInfo.getHxUsername())) {
                easeUser.setNickname(hxInfo.getNick());
                if (hxInfo.getAvatar() != null) {
                    easeUser.setAvatar(hxInfo.getAvatar());
                } else {
                    // DEFOULTPIC is passed through String.valueOf, so whatever type it has becomes
                    // the avatar string.
                    easeUser.setAvatar(String.valueOf(WAApplication.DEFOULTPIC));
                }
            } else {
                easeUser.setNickname(hxInfo.getNick());
                if (hxInfo.getAvatar() != null) {
                    easeUser.setAvatar(hxInfo.getAvatar());
                } else {
                    easeUser.setAvatar(String.valueOf(WAApplication.DEFOULTPIC));
                }
            }
            return easeUser;
        } else {
            Log.d(TAG, "getUserInfo:设置聊天头像数据库没数据");
            return null;
        }
    }

    //已认证的医生弹窗显示
    private void showChuang(final String name) {
        // Inflates the popup layout without a parent, since the PopupWindow supplies the window it
        // is shown in.
        View view = LayoutInflater.from(GetPhoneNumActivity.this)
                .inflate(R.layout.popup, null, false);
        TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);
        // MATCH_PARENT in both directions makes the popup cover the whole screen; mCl only
        // supplies the window token for showAtLocation.
        PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.showAtLocation(mCl, Gravity.CENTER, 0, 0);
        // The "OK" button sends the certification request for the username passed in.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击后去认证
                toDoctorCheckapply(name);
            }
        });
    }

    //点击我知道了,去认证
    private void toDoctorCheckapply(String name) {
        //Json拼装
        JSONObject mainObj = new JSONObject();
        // putOpt leaves the key out when the value is null, so a null username sends {"data":{}}.
        JSONObject obj = new JSONObject();
        try {
            obj.putOpt("username", name);
            mainObj.putOpt("data", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON,mainObj.toString());

        // Handled on the main thread because the branches below call finish() and show toasts.
        WADataService.getService().doctorCheckapply(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        String string = null;
                        try {
                            string = body.string();
                            JSONObject jo = new JSONObject(string);
                            String returnCode = jo.getString("returnCode");
                            String message = jo.getString("message");
                            // For "6006", audit 1 or 6 closes the screen; every "6006" result
                            // shows the server message.
                            if ("6006".equals(returnCode)) {
                                JSONObject data = jo.getJSONObject("data");
                                int audit = data.getInt("audit");
                                // getInt throws when "data" or "audit" is missing, and the catch
                                // only prints, so no toast appears in that case.
                                if (audit == 1 || audit == 6) {
                                    finish();
                                }
                                //提示
                                showToast(message);

                            } else if ("6013".equals(returnCode)) {
                                // This code clears both the app and the IM login flags before
                                // closing the screen, so the user is treated as logged out.
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                Log.d(TAG, "onNext: " + returnCode);
                                showToast(message);

                                finish();
                            } else {
                                // Any other returnCode only shows the message, and the popup stays
                                // open.
                                showToast(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
