/*
 * Runs the settings screen, where each tappable row leads to an action: a version check, logout,
 * the feedback and about screens, two web pages, or showing and hiding a panel. initView registers
 * the activity itself as the click listener for every row, so all taps pass through the single
 * switch in onClick, keyed by view id. Logout first asks for confirmation, then calls the server.
 * When the server answers "6006", it starts the chat SDK logout, blanks the stored user fields,
 * clears the saved cookie, opens LoginActivity and finishes both this screen and MainActivity.
 * Both network calls run on a new thread and deliver their results on the main thread, so the
 * toasts and activity changes happen on the UI thread.
 */
package com.privalio.myself.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.privalio.MainActivity;
import com.privalio.R;
import com.privalio.WebView_WebActivity;
import com.privalio.base.AppVersionBean;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.myself.QuestionReturnActivity;
import com.privalio.utils.SPUtil;
import com.privalio.utils.SPUtils;
import com.privalio.utils.updateapk.UpdateUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MySettingActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MySettingActivity";
    private ImageView mIv_back;
    private TextView mTv_tool_name;
    private ConstraintLayout mClMingcheng;
    private ConstraintLayout mClUpdate;
    private ConstraintLayout mClClear;
    private ConstraintLayout mClAskreturn;
    private ConstraintLayout mClRenzheng;
    private ConstraintLayout mCl_aboutus;
    private Button mBtnAutologin;
    /**
     * Tapping this view makes the iv_show panel visible; tapping confirm hides it again.
     */
    private TextView cancellation;
    private LinearLayout iv_show;
    private TextView confirm;
    private ConstraintLayout sy_askreturn;
    private ConstraintLayout ys_askreturn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rlv_myself_settings);

        initView();
    }

    private void initView() {
        mIv_back = findViewById(R.id.iv_back);
        mTv_tool_name = findViewById(R.id.tv_tool_name);
        cancellation= findViewById(R.id.cancellation);
        iv_show= findViewById(R.id.iv_show);
        confirm = findViewById(R.id.confirm);
        sy_askreturn=findViewById(R.id.sy_askreturn);
        ys_askreturn=findViewById(R.id.ys_askreturn);
        mIv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTv_tool_name.setText("系统设置");
        mClMingcheng = findViewById(R.id.cl_mingcheng);
        mClUpdate = findViewById(R.id.cl_update);
        mClClear = findViewById(R.id.cl_clear);
        mClAskreturn = findViewById(R.id.cl_askreturn);
        mClRenzheng = findViewById(R.id.cl_renzheng);
        mCl_aboutus = findViewById(R.id.cl_aboutus);
        mBtnAutologin = findViewById(R.id.btn_autologin);
        mClMingcheng.setOnClickListener(this);
        mCl_aboutus.setOnClickListener(this);
        mClUpdate.setOnClickListener(this);
        mClClear.setOnClickListener(this);
        mClRenzheng.setOnClickListener(this);
        mClAskreturn.setOnClickListener(this);
        mBtnAutologin.setOnClickListener(this);
        cancellation.setOnClickListener(this);
        confirm.setOnClickListener(this);
        sy_askreturn.setOnClickListener(this);
        ys_askreturn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every registered view arrives here, so a view added in initView needs its own case or
        // its taps are ignored.
        switch (v.getId()) {
            case R.id.cl_mingcheng:
                showToast("开发中，敬请期待……");
                break;
            case R.id.cl_update:
                getAppVersion();
                break;
            case R.id.cl_clear:
                showToast("清理成功");
                break;
            case R.id.cl_askreturn:
                startActivity(new Intent(this, QuestionReturnActivity.class));
                break;
            case R.id.btn_autologin:
                //退出登录
                new AlertDialog.Builder(this)
                        .setMessage("确定要退出吗")
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // 点击“确定”后的操作
                                toAutoLogin();
                            }
                        })
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // 点击“取消”后关闭弹框
                                dialog.dismiss();
                            }
                        }).show();

                break;
            case R.id.cl_aboutus:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
                //注销登录弹框
            case R.id.cancellation:
                // These two cases only toggle the panel's visibility and make no server call.
                iv_show.setVisibility(View.VISIBLE);
                break;
            case R.id.confirm:
                iv_show.setVisibility(View.GONE);
                break;
            case R.id.sy_askreturn:
                // Both web entries open the same activity and differ only in the int extra "type"
                // (8 here, 9 below).
                Intent it=new Intent(MySettingActivity.this, WebView_WebActivity.class);
                it.putExtra("type",8);
                startActivity(it);
                break;
            case R.id.ys_askreturn:
                Intent its=new Intent(MySettingActivity.this, WebView_WebActivity.class);
                its.putExtra("type",9);
                startActivity(its);
                break;
        }
    }

    /**
     * Performs the server-side logout and then resets local state; it is only called from the
     * confirmation dialog.
     */
    private void toAutoLogin() {
        WADataService.getService().autoLogin()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                    try {
                        // The response body can be read only once, so the string is kept and
                        // reused for logging and parsing.
                        String s = value.string();
                        Log.d(TAG, "onNext: 返回" + s);
                        JSONObject jsonObject = new JSONObject(s);
                        // getString throws when a key is absent; the catch below then swallows it,
                        // and no toast or navigation happens.
                        String returnCode = jsonObject.getString("returnCode");
                        String message = jsonObject.getString("message");
                        Log.d(TAG, "onNext: " + returnCode);
                        // The server message is shown whatever the return code, so a refused
                        // logout still gives the user feedback.
                        showToast(message);
                        if ("6006".equals(returnCode)) {
                            //重置ISLOGIN 为false
                            toAutoLoginHx();

                            // Each key is overwritten with false, an empty string or 0 rather than
                            // removed, so later reads see these values and not their defaults.
                            SPUtil.putBoolean("islogin", false);
                            SPUtil.putBoolean("isHxlogin", false);
                            SPUtil.putString("name", "");
                            SPUtil.putString("username", "");
                            SPUtil.putString("sex", "");
                            SPUtil.putString("birthday", "");
                            SPUtil.putString("myTitle", "");
                            SPUtil.putString("headfsign", "");
                            SPUtil.putString("uid", "");
                            SPUtil.putString("token", "");
                            SPUtil.putInt("orgAdmin", 0);
                            SPUtil.putString("hxOrgPassword", "");
                            SPUtil.putString("hxOrgUsername", "");
                            SPUtil.putString( "headfsign","");
                            SPUtil.putString("openid", "");
                            SPUtil.putString("hxUsername","");
                            SPUtil.putString("hxPassword","");
                            SPUtil.putString("defaultHeadfsign", "");
                            SPUtil.putInt("utype", 0);
                            //重置cookie
                            SPUtils.clearValue("set-cookie");
                            startActivity(new Intent(MySettingActivity.this, LoginActivity.class));
                            finish();
                            // MainActivity exposes itself through a static field; finishing it
                            // along with this screen leaves LoginActivity as the visible screen.
                            MainActivity.instance.finish();
                            Log.d(TAG, "onNext:退出登陆 " + SPUtils.getValue("set-cookie"));

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or HTTP failure skips all local clearing, so the user stays
                        // logged in on this device.
                        Log.d(TAG, "onError: " + e.getMessage());
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Logs out of the EMClient chat session; success and failure are only written to the log.
     */
    private void toAutoLoginHx() {
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "onSuccess: hx  退出登录成功");

            }

            @Override
            public void onError(int i, String s) {
                Log.d(TAG, "onSuccess: hx  退出登录失败");
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * Posts {"data":{"version":<installed version name>,"client":"ANDROID"}} and, on a "6006"
     * reply, either hands the download to UpdateUtils or reports that the app is current.
     */
    private void getAppVersion() {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        try {
            // If building the JSON fails, the exception is only printed and the request still goes
            // out with whatever was added.
            jsonObject1.putOpt("version", SPUtil.getVersionName(this));
            jsonObject1.putOpt("client", "ANDROID");
            jsonObject.putOpt("data", jsonObject1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        WADataService.getService().getAppVersion(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                      try {
                          String s = value.string();
                          JSONObject jsonObject = new JSONObject(s);
                          String returnCode = jsonObject.getString("returnCode");
                          String message = jsonObject.getString("message");
                          if ("6006".equals(returnCode)) {
                              //更新
                              AppVersionBean appVersionBean = new Gson().fromJson(s, AppVersionBean.class);
                              // An update level of 1 means no update is offered; any other level
                              // opens the updater, and only level 20 makes it forced. For example,
                              // level 10 gives an optional update, while level 20 gives a forced
                              // one.
                              if (1 != appVersionBean.getData().getUpdateLevel()) {
                                  boolean isForce = 20 == appVersionBean.getData().getUpdateLevel();
                                  UpdateUtils.from(MySettingActivity.this)
                                          .serverVersionCode(1)
                                          .serverVersionName(appVersionBean.getData().getVersion())
                                          .isForce(isForce)
                                          .apkPath(appVersionBean.getData().getDownLoad())
                                          .updateInfo("小海星提醒您，您目前的客户端本已经落伍啦，请尽快更新到最新版本使用吧。")
                                          .update();
                              } else {
                                  showToast("此版本为最新版本");
                              }
                          } else {
                              // For any other return code, the server's message is shown instead
                              // of update information.
                              showToast(message);
                          }
                          Log.d(TAG, "onNext: " + s);
                      }catch (Exception e){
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
