package com.privalio;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.privalio.base.AppVersionBean;
import com.privalio.base.BaseActivity;
import com.privalio.base.ChatConfigNumBean;
import com.privalio.data.okhttp.WADataService;
import com.privalio.home.Home_WebFragment;
import com.privalio.home.TheraptisterHomeFragment;
import com.privalio.login.LoginActivity;
import com.privalio.myself.MySelfFragment;
import com.privalio.myself.theraptister.TheraptisterMySelfFragment;
import com.privalio.proguard.ProguardFragment;
import com.privalio.question.DoctorConsultationFragment;
import com.privalio.question.QuestionFragment;
import com.privalio.question.UserConsultationFragment;
import com.privalio.theraptiester.im.MyConnectionListener;
import com.privalio.utils.SPUtil;
import com.privalio.utils.updateapk.UpdateUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the four bottom tabs. It swaps tab fragments inside one container by hiding and showing
 * them, and starts the chat login and update check on launch.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate, so it points at the most recently created instance.
     */
    public static MainActivity instance;
    private TextView tv_tab_home, tv_tab_proguard, tv_tab_question, tv_tab_myself;
    private ImageView iv_tab_home, iv_tab_proguard, iv_tab_question, iv_tab_myself, chat_num;
    private LinearLayout tab_home, tab_proguard, tab_question, tab_myself;
    private FragmentManager manager;
    /**
     * Shared by changeFragment and hide(). hide() adds its operations to whichever transaction
     * changeFragment has just begun.
     */
    private FragmentTransaction transaction;
    private Home_WebFragment mHome_webFragment;

    private TheraptisterHomeFragment mTheraptisterHomeFragment;
    private ProguardFragment mProguardFragment;
    private QuestionFragment mQuestionFragment;
    private UserConsultationFragment mConsultationFragment;
    private MySelfFragment mMySelfFragment;
    private TheraptisterMySelfFragment mTheraptisterMySelfFragment;
    private DoctorConsultationFragment mDoctorConsultationFragment;

    private static final String TAG = "MainActivity";
    private ArrayList<String> mUrls = new ArrayList<>();
    private ProgressBar progress_update;

    private int mTry;
    private int mSign;
    private MyConnectionListener mConnectionListener;
    /**
     * 1 selects the user fragments. Any other value selects the Theraptister home and my-self
     * fragments and the consultation split by orgAdmin.
     */
    int uType = 1;

    private static final String TAKE_PHOTO_TIPS_ = "拍照必须获得相机,文件等权限，否则不能拍照，位置权限可选，如果打开位置权限，拍照可以记录拍照地点信息";
    private static final String[] TAKE_PHOTO_PERMISSIONS_MUST = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.REQUEST_INSTALL_PACKAGES", "android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.RECORD_AUDIO", "android.permission.ACCESS_COARSE_LOCATION"
    };

    private static final String[] TAKE_PHOTO_PERMISSIONS_OPTIONAL = new String[]{
            "android.permission.ACCESS_FINE_LOCATION"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Runtime permission prompts exist only from API 23. Earlier versions grant manifest
        // permissions at install time.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, TAKE_PHOTO_PERMISSIONS_MUST, 123);
        }

        instance = this;
        manager = getSupportFragmentManager();
        tab_home = (LinearLayout) findViewById(R.id.tab_home);
        tab_proguard = (LinearLayout) findViewById(R.id.tab_proguard);
        tab_question = (LinearLayout) findViewById(R.id.tab_question);
        tab_myself = (LinearLayout) findViewById(R.id.tab_myself);
        iv_tab_home = (ImageView) findViewById(R.id.iv_tab_home);
        iv_tab_proguard = (ImageView) findViewById(R.id.iv_tab_proguard);
        iv_tab_question = (ImageView) findViewById(R.id.iv_tab_question);
        iv_tab_myself = (ImageView) findViewById(R.id.iv_tab_myself);
        chat_num = (ImageView) findViewById(R.id.chat_num);

        tv_tab_home = (TextView) findViewById(R.id.tv_tab_home);
        tv_tab_proguard = (TextView) findViewById(R.id.tv_tab_proguard);
        tv_tab_question = (TextView) findViewById(R.id.tv_tab_question);
        tv_tab_myself = (TextView) findViewById(R.id.tv_tab_myself);

        progress_update = (ProgressBar) findViewById(R.id.progress_update);

        tab_home.setOnClickListener(this);
        tab_proguard.setOnClickListener(this);
        tab_question.setOnClickListener(this);
        tab_myself.setOnClickListener(this);
        // Must run after the listeners are attached. The click goes through onClick to
        // changeFragment(0), so the home tab is the first fragment shown.
        tab_home.performClick();

        // 获取发版信息
        getAppVersion();

        // 登录
        if (true == SPUtil.getBoolean("islogin", false)) {
            // 环信
            if (!"".equals(SPUtil.getString("hxUsername", ""))
                    && !"".equals(SPUtil.getString("hxPassword", ""))) {
                // isHxlogin is set only in the login success callback. A failed attempt leaves it
                // false, so the next launch tries again.
                if (!SPUtil.getBoolean("isHxlogin", false)) {
                    // utype 2 with orgAdmin 2 logs in with the organisation chat account; every
                    // other combination uses the personal one.
                    if (2 == SPUtil.getInt("utype", 0) && 2 == SPUtil.getInt("orgAdmin", 0)) {
                        toPeiIm(SPUtil.getString("hxOrgUsername", ""), SPUtil.getString("hxOrgPassword", ""));
                    } else {
                        toPeiIm(SPUtil.getString("hxUsername", ""), SPUtil.getString("hxPassword", ""));
                    }

                } else {
                    Log.d(TAG, "onCreate: 环信已经登陆过");
                }
            } else {
                Log.d(TAG, "onCreate: hx登录用户为空");
            }
        }

        // Registered on every onCreate against the process-wide chat client, and removed on destroy.
        mConnectionListener = new MyConnectionListener(this);
        EMClient.getInstance().addConnectionListener(mConnectionListener);

        // install-packages permission check; the result is not used
        String packageName = getPackageName();
        Uri uri = Uri.parse("package:" + packageName);
        RxPermissions rxPermissions = new RxPermissions(this);
        boolean overLay = rxPermissions.isGranted("android.permission.REQUEST_INSTALL_PACKAGES");

    }

    /**
     * After the activity is recreated, the fragment manager re-attaches restored fragments before
     * any field is set. Capturing them here lets changeFragment show the existing instance instead
     * of adding a second copy to the container. Only the first instance of each type is kept.
     */
    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
        if (mHome_webFragment == null && fragment instanceof Home_WebFragment) {
            mHome_webFragment = (Home_WebFragment) fragment;
        } else if (mTheraptisterHomeFragment == null && fragment instanceof TheraptisterHomeFragment) {
            mTheraptisterHomeFragment = (TheraptisterHomeFragment) fragment;
        } else if (mProguardFragment == null && fragment instanceof ProguardFragment) {
            mProguardFragment = (ProguardFragment) fragment;
        } else if (mConsultationFragment == null && fragment instanceof UserConsultationFragment) {
            mConsultationFragment = (UserConsultationFragment) fragment;
        } else if (mMySelfFragment == null && fragment instanceof MySelfFragment) {
            mMySelfFragment = (MySelfFragment) fragment;
        } else if (mTheraptisterMySelfFragment == null && fragment instanceof TheraptisterMySelfFragment) {
            mTheraptisterMySelfFragment = (TheraptisterMySelfFragment) fragment;
        } else if (mDoctorConsultationFragment == null && fragment instanceof DoctorConsultationFragment) {
            mDoctorConsultationFragment = (DoctorConsultationFragment) fragment;
        } else if (mQuestionFragment == null && fragment instanceof QuestionFragment) {
            mQuestionFragment = (QuestionFragment) fragment;
        }
    }

    /**
     * kind is the tab index: 0 home, 1 proguard, 2 question, 3 my-self. Any other value only greys
     * every tab and hides every fragment. uType is re-read from preferences on each call, and a
     * logged-out state always counts as 1.
     */
    public void changeFragment(int kind) {
        if (true == SPUtil.getBoolean("islogin", false)) {
            uType = SPUtil.getInt("utype", 0);
        } else {
            uType = 1;
        }

        transaction = manager.beginTransaction();
        resetTabView();
        // Resetting and hiding before the switch leaves at most one fragment visible afterwards.
        hide();
        switch (kind) {
            case 0:
                if (1 == uType) {
                    if (mHome_webFragment == null) {
                        mHome_webFragment = new Home_WebFragment();
                        transaction.add(R.id.tabcontent, mHome_webFragment);
                    } else {
                        transaction.show(mHome_webFragment);
                    }
                } else {
                    if (mTheraptisterHomeFragment == null) {
                        mTheraptisterHomeFragment = new TheraptisterHomeFragment();
                        transaction.add(R.id.tabcontent, mTheraptisterHomeFragment);
                    } else {
                        transaction.show(mTheraptisterHomeFragment);
                    }
                }
                iv_tab_home.setImageResource(R.drawable.home);
                tv_tab_home.setTextColor(Color.parseColor("#FC4A40"));
                break;
            case 1:
                // The proguard tab is shown whether or not the user is logged in.
                if (null == mProguardFragment) {
                    mProguardFragment = new ProguardFragment();
                    transaction.add(R.id.tabcontent, mProguardFragment);
                } else {
                    transaction.show(mProguardFragment);
                }
                iv_tab_proguard.setImageResource(R.drawable.proguard);
                tv_tab_proguard.setTextColor(Color.parseColor("#FC4A40"));
                break;
            case 2:
                MobclickAgent.onEvent(this, "consultation_list");

                if (true == SPUtil.getBoolean("islogin", false)) {
                    chat_num.setVisibility(View.GONE);
                    if (1 == uType) {
                        if (null == mConsultationFragment) {
                            mConsultationFragment = new UserConsultationFragment();
                            transaction.add(R.id.tabcontent, mConsultationFragment);
                        } else {
                            transaction.show(mConsultationFragment);
                        }
                    } else {
                        // Only orgAdmin 1 or 2 has a fragment here. For other values nothing is
                        // shown, although the question tab is still highlighted.
                        int orgAdmin = SPUtil.getInt("orgAdmin", 0);
                        if (1 == orgAdmin) {
                            if (null == mDoctorConsultationFragment) {
                                mDoctorConsultationFragment = new DoctorConsultationFragment();
                                transaction.add(R.id.tabcontent, mDoctorConsultationFragment);
                            } else {
                                transaction.show(mDoctorConsultationFragment);
                            }
                        } else if (2 == orgAdmin) {
                            if (null == mQuestionFragment) {
                                mQuestionFragment = new QuestionFragment();
                                transaction.add(R.id.tabcontent, mQuestionFragment);
                            } else {
                                transaction.show(mQuestionFragment);
                            }
                        }
                    }
                    iv_tab_question.setImageResource(R.drawable.question);
                    tv_tab_question.setTextColor(Color.parseColor("#FC4A40"));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                break;
            case 3:
                if (true == SPUtil.getBoolean("islogin", false)) {
                    if (1 == uType) {
                        if (null == mMySelfFragment) {
                            mMySelfFragment = new MySelfFragment();
                            transaction.add(R.id.tabcontent, mMySelfFragment);
                        } else {
                            transaction.show(mMySelfFragment);
                        }
                    } else {
                        if (null == mTheraptisterMySelfFragment) {
                            mTheraptisterMySelfFragment = new TheraptisterMySelfFragment();
                            transaction.add(R.id.tabcontent, mTheraptisterMySelfFragment);
                        } else {
                            transaction.show(mTheraptisterMySelfFragment);
                        }
                    }
                    iv_tab_myself.setImageResource(R.drawable.myself);
                    tv_tab_myself.setTextColor(Color.parseColor("#FC4A40"));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                break;
        }
        // This may run from onResume or after a click that arrives once state has been saved.
        // Allowing state loss avoids an IllegalStateException at the cost of the change not being
        // restored.
        transaction.commitAllowingStateLoss();
    }

    public void resetTabView() {
        tv_tab_home.setTextColor(Color.parseColor("#959697"));
        iv_tab_home.setImageResource(R.drawable.unhome);
        tv_tab_proguard.setTextColor(Color.parseColor("#959697"));
        iv_tab_proguard.setImageResource(R.drawable.unproguard);
        tv_tab_question.setTextColor(Color.parseColor("#959697"));
        iv_tab_question.setImageResource(R.drawable.unquestion);
        tv_tab_myself.setTextColor(Color.parseColor("#959697"));
        iv_tab_myself.setImageResource(R.drawable.unmyself);
    }


    /**
     * Precondition: a transaction must already be begun. Called outside changeFragment before the
     * first transaction exists, the field is null.
     */
    public void hide() {
        if (mHome_webFragment != null) {
            transaction.hide(mHome_webFragment);
        }
        if (mTheraptisterHomeFragment != null) {
            transaction.hide(mTheraptisterHomeFragment);
        }
        if (mProguardFragment != null) {
            transaction.hide(mProguardFragment);
        }
        if (mConsultationFragment != null) {
            transaction.hide(mConsultationFragment);
        }
        if (mMySelfFragment != null) {
            transaction.hide(mMySelfFragment);
        }
        if (mTheraptisterMySelfFragment != null) {
            transaction.hide(mTheraptisterMySelfFragment);
        }
        if (mDoctorConsultationFragment != null) {
            transaction.hide(mDoctorConsultationFragment);
        }
        if (mQuestionFragment != null) {
            transaction.hide(mQuestionFragment);
        }
    }

    /*
    环信登录
     */
    private void toPeiIm(String personalUsername, String personalPassword) {
        // 加载会话和群组
        EMClient.getInstance().chatManager().loadAllConversations();
        EMClient.getInstance().groupManager().loadAllGroups();

        // The login result only updates the isHxlogin flag and logs. Callers are not notified.
        EMClient.getInstance().login(personalUsername, personalPassword, new EMCallBack() {
            @Override
            public void onSuccess() {
                // 登录成功后更新群组和会话列表
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                SPUtil.putBoolean("isHxlogin", true);
                Log.d("main", "登录聊天服务器成功！");
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                Log.d("main", "登录聊天服务器失败！");
            }
        });
    }


    /**
     * Static, so any class can ask whether this activity is currently between onResume and
     * onPause.
     */
    public static boolean isForeground = false;

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        MobclickAgent.onResume(this);
        // Other screens store a tab index under pagMain to pick the tab shown on return. 0 means
        // no request, so the home tab cannot be requested this way.
        int pageMain = SPUtil.getInt("pagMain", 0);
        if (0 != pageMain) {
            changeFragment(pageMain);
        }
        // Cleared after reading so a stored request applies to one resume only.
        SPUtil.putInt("pagMain", 0);

        //获取阅读未读条数
        if (true == SPUtil.getBoolean("islogin", false)) {
            getChatconfigNum();
        }
    }

    /**
     * 获取阅读未读条数
     */
    private void getChatconfigNum() {
        JSONObject object = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            object.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        WADataService.getService().getChatconfigNumInit(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String info = body.string();
                            JSONObject ret = new JSONObject(info);
                            String returnCode = ret.getString("returnCode");
                            String message = ret.getString("message");
                            if ("6006".equals(returnCode)) {
                                ChatConfigNumBean mChatConfigNumBean = new Gson().fromJson(info, ChatConfigNumBean.class);
                                if (null != mChatConfigNumBean) {
                                    // The badge shows if any of the three counts is positive. A
                                    // null getData() throws and is swallowed by the catch below.
                                    if (mChatConfigNumBean.getData().getTxtNoReadNum() > 0
                                            || mChatConfigNumBean.getData().getAudioOrderNum() > 0
                                            || mChatConfigNumBean.getData().getOrgNoReadNum() > 0) {
                                        chat_num.setVisibility(View.VISIBLE);
                                    } else {
                                        chat_num.setVisibility(View.GONE);
                                    }
                                }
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

    // 获取发版信息
    private void getAppVersion() {
        JSONObject object = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.putOpt("version", SPUtil.getVersionName(this));
            data.putOpt("client", "ANDROID");
            object.putOpt("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        WADataService.getService().getAppVersion(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String info = body.string();
                            JSONObject ret = new JSONObject(info);
                            String returnCode = ret.getString("returnCode");
                            String message = ret.getString("message");
                            if ("6006".equals(returnCode)) {
                                AppVersionBean mAppVersionBean = new Gson().fromJson(info, AppVersionBean.class);
                                // level 1: no update; level 20: forced update
                                if (1 != mAppVersionBean.getData().getUpdateLevel()) {
                                    boolean isForce = 20 == mAppVersionBean.getData().getUpdateLevel() ? true : false;
                                    UpdateUtils.from(MainActivity.this)
                                            .serverVersionCode(1)
                                            .serverVersionName(mAppVersionBean.getData().getVersion())
                                            .isForce(isForce)
                                            .apkPath(mAppVersionBean.getData().getDownLoad())
                                            .updateInfo("小海星提醒您，您目前的客户端本已经落伍啦，请尽快更新到最新版本使用吧。")
                                            .update();
                                }
                            } else {
                                // A non-"6006" reply shows the server message. A transport failure
                                // shows the exception message from onError.
                                showToast(message);
                            }
                            Log.d(TAG, "onNext: " + info);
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


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().removeConnectionListener(mConnectionListener);
    }

    @Override
    public void onBackPressed() {
        AlertDialog log = new AlertDialog.Builder(this).setMessage("确定要退出吗")
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                        homeIntent.addCategory(Intent.CATEGORY_HOME);
                        // NEW_TASK is needed for the launcher intent to start the home screen task
                        // rather than stay inside this one.
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(homeIntent);
                    }
                })
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_home:
                // changeFragment resets and re-highlights every tab itself, so it decides the
                // final icon state. For tabs 2 and 3 while logged out, all icons end up grey.
                iv_tab_home.setImageResource(R.drawable.home);
                iv_tab_question.setImageResource(R.drawable.unquestion);
                iv_tab_myself.setImageResource(R.drawable.unmyself);
                iv_tab_proguard.setImageResource(R.drawable.unproguard);
                changeFragment(0);
                break;
            case R.id.tab_myself:
                iv_tab_home.setImageResource(R.drawable.unhome);
                iv_tab_question.setImageResource(R.drawable.unquestion);
                iv_tab_myself.setImageResource(R.drawable.myself);
                iv_tab_proguard.setImageResource(R.drawable.unproguard);
                changeFragment(3);
                break;
            case R.id.tab_proguard:
                iv_tab_home.setImageResource(R.drawable.unhome);
                iv_tab_proguard.setImageResource(R.drawable.proguard);
                iv_tab_question.setImageResource(R.drawable.unquestion);
                iv_tab_myself.setImageResource(R.drawable.unmyself);
                changeFragment(1);
                break;
            case R.id.tab_question:
                iv_tab_home.setImageResource(R.drawable.unhome);
                iv_tab_proguard.setImageResource(R.drawable.unproguard);
                iv_tab_question.setImageResource(R.drawable.question);
                iv_tab_myself.setImageResource(R.drawable.unmyself);
                changeFragment(2);
                break;
        }
    }

}
