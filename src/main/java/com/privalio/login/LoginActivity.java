/*
 * Drives the login screen. A typed phone number is checked against a mobile-number pattern and
 * passed to GetPhoneNumActivity. The WeChat icon runs a UMeng authorization whose result isBind
 * posts to the server. The reply either switches the screen into bind-phone mode, keeping the
 * WeChat profile in fields that the next phone submission forwards, or logs the user in: it saves
 * the user, starts the Hyphenate IM login in toLoginIm and opens MainActivity. onCreate must run
 * before any click because it creates the shared WeChat API object that onClick checks.
 */
package com.privalio.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.privalio.MainActivity;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.WebView_WebActivity;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.WADataService;
import com.privalio.db.DBUtils;
import com.privalio.db.IMUserBean;
import com.privalio.login.bean.Login;
import com.privalio.theraptiester.im.DemoHelper;
import com.privalio.utils.SPUtil;
import com.privalio.utils.SPUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "LoginActivity";
    private TextView mTvDrop;
    private EditText mEtPhone;
    private TextView mTvGetphonenum;
    private TextView mTvXieyi;
    private CheckBox mCbChecked;
    private ImageView mIvWeichat;
    private TextView mTvUserruler;
    private TextView tv_userprivacy;
    private String mPhone;
    private  TextView mTextView71;
    private String content="over_drop";
    /**
     * The WeChat profile fields from here down to mOpenid are filled only by the returnCode 6029
     * branch of isBind. They are read only by the phone button, which forwards them to
     * GetPhoneNumActivity.
     */
    private String accessToken;
    private String uNionid;
    private String mHeadimgurl;
    private int mSex;
    private String mProvince;
    private String mCity;
    private String mCountry;
    private String mNickname;
    private String mOpenid;
    private TextView mTextview88;
    /**
     * Starts at 0. It becomes 1 once isBind gets returnCode 6029, and that makes the phone button
     * send bindtype 1 plus the stored profile instead of bindtype 2.
     */
    private int mBindType;
    private TextView mTextview85;
    private TextView mTextview71;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginandrregister);
        initViews();
        // Stored in a static field of WAApplication. onClick and toWeiChatLogin call
        // isWXAppInstalled on it, so it must be created here before any click can happen.
        WAApplication.wx_api = WXAPIFactory.createWXAPI(this, WAApplication.APP_ID, true);
        WAApplication.wx_api.registerApp(WAApplication.APP_ID);


    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);         //统计时长
        // A sticky post is kept by EventBus, so subscribers that register after this still receive
        // the empty string. It is posted again on every resume.
        EventBus.getDefault().postSticky("");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: 销毁了");
    }

    private void initViews() {
        mTextView71 = (TextView) findViewById(R.id.textView71);
        mTvDrop = (TextView) findViewById(R.id.tv_drop);
        mEtPhone = (EditText) findViewById(R.id.tv_phone);
        mTvGetphonenum = (TextView) findViewById(R.id.tv_getphonenum);
        mTvXieyi = (TextView) findViewById(R.id.tv_xieyi);
        mCbChecked = (CheckBox) findViewById(R.id.cb_checked);
        mIvWeichat = (ImageView) findViewById(R.id.iv_weichat);
        mTvUserruler = (TextView) findViewById(R.id.tv_userruler);
        mTextview88 = (TextView) findViewById(R.id.textView88);
        tv_userprivacy = (TextView) findViewById(R.id.tv_userprivacy);
        // Html.fromHtml turns the u tags into underlined spans, so the two agreement texts look
        // like links.
        mTvUserruler.setText(Html.fromHtml("<u>《用户服务协议》</u>"));
        tv_userprivacy.setText(Html.fromHtml("<u>《隐私政策》</u>"));

        mTvDrop.setOnClickListener(this);
        mTvGetphonenum.setOnClickListener(this);
        mTvUserruler.setOnClickListener(this);
        tv_userprivacy.setOnClickListener(this);
        mIvWeichat.setOnClickListener(this);
        // Sets the default phone-login mode: agreement pre-checked and the WeChat, hint and skip
        // controls shown. The 6029 branch of isBind hides these three and changes the title.
        mCbChecked.setChecked(true);
        mIvWeichat.setVisibility(View.VISIBLE);
        mTextview88.setVisibility(View.VISIBLE);
        mTvDrop.setVisibility(View.VISIBLE);
        mTextView71.setText("手机号登录");

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(TAG, "onRestart: 重新启动");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_drop:
                // Skipping login opens MainActivity, asks its static instance to show fragment 0
                // and closes this screen.
                startActivity(new Intent(this, MainActivity.class));
                MainActivity.instance.changeFragment(0);
                Log.d(TAG, "onClick: ");
                finish();
                break;
            case R.id.tv_getphonenum:
                // Trimmed before validation so leading or trailing spaces do not fail the pattern.
                mPhone = mEtPhone.getText().toString().trim();
                if (isCanGetNum(mPhone)) {
                    Log.d(TAG, "onNext: " + mPhone.toString());
                    // The agreement checkbox gates navigation; when it is unchecked a toast is
                    // shown and the screen stays.
                    if (mCbChecked.isChecked()) {
                        Intent intent = new Intent(this, GetPhoneNumActivity.class);
                        // In bind mode both the "bindtype" and "bindType" keys carry 1, along with
                        // the WeChat profile saved by isBind. Plain phone login sets only
                        // "bindtype", to 2.
                        if (1 == mBindType) {
                            intent.putExtra("bindtype",1);
                            intent.putExtra("token",accessToken);
                            intent.putExtra("bindType",1);
                            intent.putExtra("openid",mOpenid);
                            intent.putExtra("unionid",uNionid);
                            intent.putExtra("nickname",mNickname);
                            intent.putExtra("sex",mSex);
                            intent.putExtra("province",mProvince);
                            intent.putExtra("city",mCity);
                            intent.putExtra("country",mCountry);
                            intent.putExtra("headimgurl",mHeadimgurl);


                        }else {
                            intent.putExtra("bindtype",2);

                        }
                        intent.putExtra("phone", mPhone);
                        startActivity(intent);
                        finish();
                    } else {
                        showToast("未同意协议");
                    }
                }
                break;
            case R.id.tv_userruler:
                //服务协议
                Intent intent1 = new Intent(this, WebView_WebActivity.class);
                // The type extra chooses the page: 8 for the service agreement here, 9 for the
                // privacy policy below.
                intent1.putExtra("type", 8);
                startActivity(intent1);
                break;
            case R.id.tv_userprivacy:
                //隐私政策
                Intent intent2 = new Intent(this, WebView_WebActivity.class);
                intent2.putExtra("type", 9);
                startActivity(intent2);
                break;
            case R.id.iv_weichat:
                // Returns early with a toast when the WeChat client is missing, so authorization
                // is only attempted with the client installed.
                if (!WAApplication.wx_api.isWXAppInstalled()) {
                    Toast.makeText(this, "您还未安装微信客户端！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    authorization(SHARE_MEDIA.WEIXIN);

                }


                break;
        }
    }

    /**
     * Sends a native WeChat SDK auth request with the snsapi_userinfo scope, then closes this
     * screen. Nothing in this class receives the response.
     */
    private void toWeiChatLogin() {

        if (!WAApplication.wx_api.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            WAApplication.wx_api.sendReq(req);
            finish();
        }
    }

    /** 校验手机号合法性
     * @param phone
     * @return
     */
    private boolean isCanGetNum(String phone) {
        // Eleven digits: a prefix from the listed 13x, 14x, 15x, 17x or 18x sets, then exactly
        // eight digits. 13812345678 passes. 1381234567 (only seven trailing digits) and
        // 16612345678 (prefix 16) fail.
        String pattern = "^((13[0-9])|(14[579])|(15[0-35-9])|(18[0-9])|(17[0135678]))\\d{8}$";
        // TextUtils.isEmpty also covers null, so empty input gets its own message before the
        // pattern runs.
        if (TextUtils.isEmpty(phone)) {
            showToast("号码不能为空");
            return false;
        }else if (!phone.matches(pattern)) {
            showToast("请核对您的号码");
            return false;
        }else {
            return true;
        }

    }


    @Override
    public void onBackPressed() {
        // Back does not finish this activity. It brings up the home screen, leaving login in the
        // task so the user cannot step back into the app without logging in.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
    }

    /** 获取第三方授权：如微信，新浪微博，QQ等
     * @param platform
     */
    private void authorization(SHARE_MEDIA platform) {

        // getPlatformInfo authorizes and also fetches the user profile. The result arrives as a
        // string map in onComplete.
        UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                Log.d(TAG, "onStart 授权开始");

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Log.d(TAG, "onComplete 授权完成");

                String uid = data.get("uid");
                String openid = data.get("openid");
                String unionid = data.get("unionid");//微信平台才有，用户的唯一标识，只有当用户绑定到微信开放平台帐号后才会出现该字段。
                String access_token = data.get("access_token");
                String refresh_token = data.get("refresh_token");
                String expires_in = data.get("expires_in");
                String name = data.get("name");
                String gender = data.get("gender");
                String iconurl = data.get("iconurl");


                // Argument order matters: the third parameter of isBind is the WeChat openid, and
                // the fifth is the icon URL used as the head image.
                isBind(unionid, access_token, openid, name, iconurl, gender);

            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // Failure and cancel are only logged, so the screen stays unchanged with no
                // message to the user.
                Log.d(TAG, "onError 授权失败");

            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                Log.d(TAG, "onCancel 授权取消");

            }
        });
    }


    /** 通过微信授权信息查询是否已绑定手机号
     */
    private void isBind(String unionid, String access_token, String wxopenid,String name ,String headimgurl,String gender) {
        String uniquePsuedoID = WAApplication.getUniquePsuedoID();
        // The request body has the shape {"data": {...}}. The server's "openid" key carries the
        // unionid, while the raw openid goes under "wxopenid".
        JSONObject object = new JSONObject();
        JSONObject object1 = new JSONObject();
        try {
            object1.put("deviceNo", uniquePsuedoID);
            object1.put("sitetype", "wechat");
            object1.put("openid", unionid);
            object1.put("token", access_token);
            object1.put("version", SPUtil.getVersionName(this));
            object1.put("client", "ANDROID");
            object1.put("wxopenid", wxopenid);
            object.put("data", object1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "isBind: " + object.toString());
        RequestBody bindbody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        // The request runs on a new thread and results are delivered on the main thread, so onNext
        // can change views and show toasts.
        WADataService.getService().isBindPhone(bindbody)
                .subscribeOn(Schedulers.newThread())

                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The body can be read only once, so the string is kept in result and parsed
                    // twice below, by JSONObject and by Gson.
                    String result = responseBody.string();
                    Log.d(TAG, "onNext:返回 " + result);
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws if the key is absent. The catch below prints it and shows
                    // a failure message.
                    String message = jsonObject.getString("message");
                    String returnCode = jsonObject.getString("returnCode");

                    // The code comments mark 6029 as "no phone bound yet" and 6006 as the
                    // logged-in case. Any other code shows the server's message.
                    if ("6029".equals(returnCode)) {
                        //还未绑定手机号
                        mBindType = 1;
                        mNickname = name;
                        mOpenid = wxopenid;
                        uNionid = unionid;
                        accessToken = access_token;
                        mHeadimgurl = headimgurl;
                        int sex;
                        // Gender text maps to a number: "男" gives 1 and "女" gives 2. Anything
                        // else, including null when the platform sends no gender, gives 3.
                        if ("男".equals(gender)) {
                            sex = 1;
                        }else if ("女".equals(gender)){
                            sex = 2;
                        }else {
                            sex = 3;
                        }
                        mSex = sex;
                        showToast("请绑定手机号");
                        // Hides the WeChat and skip controls so only the phone path remains. The
                        // next phone submission then carries bindtype 1 and this profile.
                        mIvWeichat.setVisibility(View.GONE);
                        mTextview88.setVisibility(View.GONE);
                        mTvDrop.setVisibility(View.GONE);
                        mTextView71.setText("请绑定手机号");
                    } else if ("6006".equals(returnCode)) {
                        Gson gson = new Gson();
                        Login.DataBean data;
                        Login.DataBean.UserBean user;
                        // The whole response is parsed into Login. If data is null, getUser
                        // throws, and the catch below shows the failure toast.
                        Login logins = gson.fromJson(result, Login.class);
                        data = logins.getData();
                        user = data.getUser();
                        // With a null user nothing is saved and no IM login starts, but the app
                        // still moves on to MainActivity.
                        if (user != null) {
                            //保存用户信息
                            SPUtil.setUserInfo(user);
                            //写入登陆状态
                            SPUtil.putBoolean("islogin", true);

                            //登陆环信
                            if (2 == user.getUtype() && 2 == user.getOrgAdmin()) {
                                toLoginIm(user.getHxOrgUsername(), user.getHxOrgPassword(), user);
                            } else {
                                toLoginIm(user.getHxUsername(), user.getHxPassword(), user);
                            }

                        }
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        // Checked because the static instance may not exist yet; startActivity
                        // above does not create it synchronously.
                        if (MainActivity.instance != null) {
                            MainActivity.instance.changeFragment(0);
                        }
                        finish();

                    } else {
                        Toast.makeText(LoginActivity.this, message, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("登录失败，请重试");
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "onError: " + e.getMessage());
                // Transport errors show the raw exception message to the user.
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    private void toLoginIm(String hxUsername, String hxPassword, Login.DataBean.UserBean user) {
        // The IM login completes asynchronously, usually after isBind has already called finish.
        // So this callback can run after the screen is closed and uses only the captured user, not
        // the views.
        EMClient.getInstance().login(hxUsername, hxPassword, new EMCallBack() {
            @Override
            public void onSuccess() {
                //保存到SharePreference
                SPUtil.putBoolean("isHxlogin", true);
                //登陆成功后设置群属性
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                // Both stay null when user is null.
                String headUrl = null;
                String name = null;
                if (user != null) {
                    String headfsign = user.getHeadfsign();
                    // A custom head image gives PICAILURL + headfsign. Otherwise the URL is
                    // PICAILURL + bucket + defaultHeadfsign + ".png"; for example, a default name
                    // "3" ends in bucket + "3.png".
                    if (headfsign != null && !"".equals(user.getHeadfsign())) {
                        String url = user.getHeadfsign();
                        headUrl = WAApplication.PICAILURL + url;
                    } else {
                        //getDefaultHeadfsign(头像名称)
                        String buckName = WAApplication.P_BUCKETNAME_HEADSEIGN;
                        String defaultHeadfsign = user.getDefaultHeadfsign();
                        headUrl = WAApplication.PICAILURL + buckName + defaultHeadfsign + ".png";
                    }
                    name = user.getName();
                }
                IMUserBean imUserBean = new IMUserBean(headUrl, name, "chat", hxUsername, null, null, null);
                Log.d(TAG, "onSuccess: imUserBean" + imUserBean.toString());

                // Saved with commit, a synchronous write, so the nick and logo are on disk before
                // the profile manager is updated.
                SPUtils.saveValueToDefaultSpByCommit("name", imUserBean.getNick());
                SPUtils.saveValueToDefaultSpByCommit("logoUrl", imUserBean.getAvatar());

                //更新环信用户资料
                DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(imUserBean.getNick());
                DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(imUserBean.getAvatar());
                DemoHelper.getInstance().setCurrentUserName(imUserBean.getHxUsername());
                // The query result only chooses which log line is written; this method writes
                // nothing to the database itself.
                if (DBUtils.queryAll() != null) {
                    Log.d(TAG, "onNext:db:数据库数据 " + imUserBean.toString());
                } else {
                    Log.d(TAG, "onNext: 数据库插入失败");
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.d(TAG, "onSuccess: Hx登录中  progress:" + progress);
            }

            @Override
            public void onError(int code, String error) {
                // IM login failure is only logged; the user stays logged into the app.
                Log.d(TAG, "onSuccess: Hx登录失败" + error);
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume so UMeng measures time on this screen.
        MobclickAgent.onPause(this);          //统计时长
    }



}
