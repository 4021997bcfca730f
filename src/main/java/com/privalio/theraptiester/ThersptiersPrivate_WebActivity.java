/*
 * Shows one doctor's profile screen. It is built from the docId and uId extras of the starting
 * Intent. initData posts those ids to the server and keeps the parsed details in mDoctorDetails.
 * It then fills the header, qualification badges, service prices, evaluation list, post list and
 * follow button. Every click handler that needs the details first checks that mDoctorDetails is
 * non-null. The consult flow runs from getDoctorServe (pick a service) to getPop (confirm) to
 * toAskIsCanCommunicationWith (server check). That check then opens the question screen or the
 * in-progress dialog. Each network call runs through WADataService on a new thread, and its
 * Disposable is collected in mDisposables and disposed in onDestroy.
 */
package com.privalio.theraptiester;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.privalio.MainActivity;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.WebView_WebActivity;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.proguard.ProguardListActivity;
import com.privalio.proguard.WeiTiePivateActivity;
import com.privalio.question.bean.IsCanCommunicationBean;
import com.privalio.question.takeresovequestion.TakeResolveQuestionActivity;
import com.privalio.therapists.CollectOk;
import com.privalio.therapists.KfsWenZhengPingJiaAdapter;
import com.privalio.theraptiesterhome.bean.DoctorDetailsServeBean;
import com.privalio.utils.HeadSigns;
import com.privalio.utils.ListViewForScrollView;
import com.privalio.utils.SPUtil;
import com.privalio.utils.SelectDialog;
import com.privalio.utils.StringUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ThersptiersPrivate_WebActivity extends BaseActivity {
    private static final String TAG = "ThersptiersPrivateActiv";
    /**
     * Base host for the detail page URL. initView appends the path and query exactly once, so
     * calling initView a second time would append them twice.
     */
    private String mUrl = "https://www.host.example";
    private String docId;
    private String uId;
    private ImageView mImageView25;
    private TextView mIv_nocontent;
    private TextView mIv_nothinkscontent;
    private Button mBtnGuanzhu;
    /**
     * Header avatar, the three qualification badges and the job-age badge, all filled by initData
     * from the server response.
     */
    private ImageView headfsign, iv_one, iv_two, iv_three, iv_jobage;
    //从服务器请求回的数据
    private DoctorDetailsServeBean.DataBean.DoctorDetailsBean mDoctorDetails;
    /**
     * Profile text fields; initData writes name, title, counts and rating into them after a
     * successful load.
     */
    private TextView name, my_title, associate_num, consult_num, eva_level, av_num, yy_tv, tw_tv;
    private RelativeLayout mTvAllWeitie, zxfs_ly, zz_rly;
    private RecyclerView mProguardweitieRlv;
    private ImageView mTv_back2, mIvBack2, mIvShare;
    private KfsProguardWeiTieAdapter mRlvProguardWeiTieAdapter;
    private ListViewForScrollView mWenzhenTalkaboutRlv;
    private TextView tv_all_price;
    private SelectDialog selectDialog;
    private SelectDialog oneSelectDialog;
    private KfsWenZhengPingJiaAdapter mWenZhengPingJiaAdapter;
    /**
     * Starts empty and is replaced by the doctor's own serve list in initData. Until then, the
     * service dialog's loop finds nothing and both services stay disabled.
     */
    private List<DoctorDetailsServeBean.DataBean.DoctorDetailsBean.DoctorServeListBean> mServeListBeans = new ArrayList<>();
    //判断选择的是语音还是图文服务
    private boolean isAudioServe = false;
    /**
     * getPop receives this value as a parameter; the question screen gets the parameter value,
     * which is the same string.
     */
    private String doctorServeId = "";   // 判断用户要咨询哪一种服务
    /**
     * Set by getDoctorServe's loop and kept between dialog openings. If no serve entry contains
     * "txtImgServe", it keeps its previous value, which starts false.
     */
    private boolean txtImgServe = false; //是否开通图文咨询
    private boolean audioServe = false;
    /**
     * Serve ids remembered by getDoctorServe. The voice or text/image click copies one of them
     * into doctorServeId before confirming.
     */
    private String sVoiceId = "";  //语音咨询
    private String sImageTvId = "";  //图文咨询
    /**
     * Each Rx subscription adds its Disposable here in onSubscribe. Disposing them in onDestroy
     * stops responses from reaching handlers that touch views of a finished activity.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Callback passed to the share action in the share click handler; the share SDK reports the
     * outcome through it after onActivityResult forwards the result.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.d(TAG, "onStart: start");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Log.d(TAG, "onStart: result" + share_media);
            Toast.makeText(ThersptiersPrivate_WebActivity.this, "分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Log.d(TAG, "onStart: result" + throwable.getMessage());
            Toast.makeText(ThersptiersPrivate_WebActivity.this, "分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(ThersptiersPrivate_WebActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Reads the extras before initView and initData, because initView builds the URL and initData
     * builds the request from docId and uId. Missing extras leave both fields null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thersptiers_private);
        //接收上个页面传过来的医生id 以及 用户uid 用来请求数据用
        Intent intent = getIntent();
        docId = intent.getStringExtra("docId");
        uId = intent.getStringExtra("uId");

        //页面初始化
        initView();
        //初始化数据
        initData();
    }


    /**
     * 统计进入医生主页事件
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Counted on every resume, so returning to this screen from another screen records the
        // event again.
        MobclickAgent.onEvent(ThersptiersPrivate_WebActivity.this, "doctor_home");
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy so pending network callbacks are dropped while the views
        // still exist.
        mDisposables.dispose();
        super.onDestroy();
    }


    private void initView() {
        // Example: docId "12" and uId "34" give host +
        // "/wforapp/views/doctor/doctorDetail.html?docId=12&uId=34". A null extra is written as
        // the text "null".
        mUrl += "/wforapp/views/doctor/doctorDetail.html?docId=" + docId + "&uId=" + uId;

        mBtnGuanzhu = findViewById(R.id.btn_guanzhu);
        tv_all_price = findViewById(R.id.tv_all_price);
        // mTv_back2 and mIvBack2 are looked up by the same id, so they hold one view. The later
        // setOnClickListener replaces the earlier one, and both call finish().
        mTv_back2 = findViewById(R.id.iv_back2);
        mIvShare = findViewById(R.id.iv_share);
        mIvBack2 = findViewById(R.id.iv_back2);
        mImageView25 = findViewById(R.id.imageView25);
        mIv_nocontent = findViewById(R.id.iv_nocontent);
        mIv_nothinkscontent = findViewById(R.id.iv_nothinkscontent);
        mWenzhenTalkaboutRlv = findViewById(R.id.wenzhen_talkabout_rlv);
        headfsign = findViewById(R.id.headfsign);
        iv_jobage = findViewById(R.id.iv_jobage);
        iv_two = findViewById(R.id.iv_two);
        iv_one = findViewById(R.id.iv_one);
        iv_three = findViewById(R.id.iv_three);
        name = findViewById(R.id.name);
        my_title = findViewById(R.id.my_title);
        associate_num = findViewById(R.id.associate_num);
        consult_num = findViewById(R.id.consult_num);
        eva_level = findViewById(R.id.eva_level);
        av_num = findViewById(R.id.av_num);
        yy_tv = findViewById(R.id.yy_tv);
        tw_tv = findViewById(R.id.tw_tv);
        zxfs_ly = findViewById(R.id.zxfs_ly);
        zz_rly = findViewById(R.id.zz_rly);
        mTvAllWeitie = findViewById(R.id.tv_all_wt);
        mProguardweitieRlv = findViewById(R.id.proguardweitie_rlv);
        // The evaluation adapter exposes its backing list as mList. initData appends to it and
        // then calls notifyDataSetChanged.
        mWenZhengPingJiaAdapter = new KfsWenZhengPingJiaAdapter(ThersptiersPrivate_WebActivity.this);
        mWenzhenTalkaboutRlv.setAdapter(mWenZhengPingJiaAdapter);
        // One span with vertical orientation lays the posts out as a single column.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mProguardweitieRlv.setLayoutManager(staggeredGridLayoutManager);
        mRlvProguardWeiTieAdapter = new KfsProguardWeiTieAdapter(ThersptiersPrivate_WebActivity.this, this);
        mProguardweitieRlv.setAdapter(mRlvProguardWeiTieAdapter);


        // zxfs_ly and tv_all_price both open the service dialog. The null guard keeps the dialog
        // from opening before initData has stored the details.
        zxfs_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示咨询服务
                if (mDoctorDetails != null) {
                    getDoctorServe();
                }
            }
        });

        zz_rly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转至资质
                if (mDoctorDetails != null) {
                    // Opens the qualifications web page with type 1 and the doctor's id rather
                    // than the uid.
                    Intent ntent = new Intent(ThersptiersPrivate_WebActivity.this, WebView_WebActivity.class);
                    ntent.putExtra("id", mDoctorDetails.getId());
                    ntent.putExtra("type", 1);
                    startActivity(ntent);
                }

            }
        });

        mTvAllWeitie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDoctorDetails != null) {
                    // Type 2 asks the list screen for posts about this doctor, keyed by the
                    // doctor's uid.
                    Intent intent = new Intent(ThersptiersPrivate_WebActivity.this, ProguardListActivity.class);
                    intent.putExtra("uid", mDoctorDetails.getUid());
                    intent.putExtra("type", 2);  //关于该医生的帖子
                    startActivity(intent);
                }
            }
        });


        // Before the details load, the click only shows a toast. After that, it sends a toggle
        // request, and the server's reply decides the new button text.
        mBtnGuanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关注or 取消关注
                if (mDoctorDetails != null) {
                    toAttuted();
                } else {
                    showToast("数据暂未获取");
                }
            }
        });

        mIvBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTv_back2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /*
        分享
         */

        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDoctorDetails != null) {
                    // A custom head image is DEFOULTPICAILURL + "/" + name, and a default head is
                    // PICAILURL + name + ".png". For example, headfsign "a.jpg" gives
                    // DEFOULTPICAILURL + "/a.jpg". If both are blank, an empty URL is handed to
                    // UMImage. The page header in initData builds the same field on PICAILURL without
                    // the slash.
                    String picUrl = "";
                    if (!StringUtil.isBlank(mDoctorDetails.getHeadfsign())) {
                        picUrl = WAApplication.DEFOULTPICAILURL + "/" + mDoctorDetails.getHeadfsign();
                    } else if (!StringUtil.isBlank(mDoctorDetails.getDefaultHeadfsign())) {
                        picUrl = WAApplication.PICAILURL + mDoctorDetails.getDefaultHeadfsign() + ".png";
                    }
                    Log.d(TAG, "onClick: share " + " pic " + " " + picUrl);
                    // UMImage gets the URL built above, which is an empty string when neither head
                    // field is set.
                    UMImage image = new UMImage(ThersptiersPrivate_WebActivity.this, picUrl);
                    //链接
                    UMWeb umWeb = new UMWeb(WAApplication.SHARE_PRIVATE_THERAPTISTER + mDoctorDetails.getId());
                    // Falls back to a fixed company name when the doctor's company is blank, so
                    // the title never ends with "来自" and nothing after it.
                    String company = "";
                    if (!StringUtil.isBlank(mDoctorDetails.getCompany())) {
                        company = mDoctorDetails.getCompany();
                    } else {
                        company = "示例健康";
                    }

                    // Example: name "A", job "B", company "C" give the title "[A]B来自C".
                    umWeb.setTitle("[" + mDoctorDetails.getName() + "]" + mDoctorDetails.getJobName() + "来自" + company);
                    umWeb.setThumb(image);
                    // The description joins the evaluation level and speciality. For example,
                    // level 4.5 and speciality "X" give "综合评分4.5星 擅长:X".
                    umWeb.setDescription("综合评分" + mDoctorDetails.getEvaLevel() + "星" + " 擅长:" + mDoctorDetails.getSpeciality());
                    // Shares only to the WEIXIN platform; the result returns through
                    // onActivityResult and then shareListener.
                    new ShareAction(ThersptiersPrivate_WebActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(umWeb)
                            .setCallback(shareListener).share();

                } else {
                    showToast("暂未获取数据");
                }

            }
        });


        /*
        显示咨询服务
         */
        tv_all_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs instead of showing a toast when the details have not loaded, unlike the
                // follow and share buttons.
                if (mDoctorDetails != null) {
                    getDoctorServe();
                } else {
                    Log.d(TAG, "onClick: mDoctorDetails为空");
                }

            }
        });


    }

    /*
    关注
     */
    private void toAttuted() {
        // Body is {"data":{"associatedId":uid,"associatedType":4}}. The same request is sent
        // whether the doctor is followed or not, and the returned associate value gives the new
        // state. This method assumes mDoctorDetails is non-null, which the follow click checks.
        JSONObject jsonObject = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            json.put("associatedId", mDoctorDetails.getUid());
            json.put("associatedType", 4);
            jsonObject.put("data", json);
            Log.d(TAG, "康复shi收藏 " + jsonObject.toString());
        } catch (JSONException e) {
            // On a JSONException the body may be partial or empty, and it is still sent below.
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());
        // subscribeOn a new thread for the request, observeOn the main thread so onNext can change
        // the button text.
        WADataService.getService().toCollectData(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        //解析数据
                        try {
                            // responseBody.string() can be read only once, so the text is kept and
                            // parsed twice: once as a JSONObject for returnCode and once by Gson.
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            String returnCode = jsonObject.getString("returnCode");
                            // getString throws when "message" is absent. The catch below then
                            // swallows it before any branch runs, so the button text stays
                            // unchanged.
                            String message = jsonObject.getString("message");
                            Log.d(TAG, "onNext:returnCode " + returnCode);
                            if ("6006".equals(returnCode)) {
                                //请求成功
                                CollectOk collectOk = new Gson().fromJson(string, CollectOk.class);
                                // associate 1 sets "关注" and 2 sets "取消关注"; any other value leaves
                                // the button text as it was.
                                int associate = collectOk.getData().getAssociate();
                                if (1 == associate) {
                                    mBtnGuanzhu.setText("关注");
                                } else if (2 == associate) {
                                    mBtnGuanzhu.setText("取消关注");
                                }
                            } else if ("6013".equals(returnCode)) {
                                //登录失效，重新登录
                                SPUtil.putBoolean("islogin", false);
                                // Clears both login flags before opening LoginActivity, and
                                // finish() drops this screen from the back stack.
                                SPUtil.putBoolean("isHxlogin", false);
                                Log.d(TAG, "onNext: " + returnCode);
                                Intent intent = new Intent(ThersptiersPrivate_WebActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Log.d(TAG, "onNext: " + returnCode);
                            }

                        } catch (Exception e) {
                            // Any parse or Gson failure is only printed, with no toast for the
                            // user.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: " + e.getMessage());
                        // Network failures show the raw exception message as a toast.
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /*
        判断是否可以咨询该医生
         */
    private void toAskIsCanCommunicationWith(String docId, String doctorServeId) {
        // Body is {"data":{"doctorId":..,"doctorServeId":..}}. putOpt leaves out a key whose value
        // is null instead of throwing.
        JSONObject jsonObject = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            json.put("doctorId", docId);  //医生id
            json.put("doctorServeId", doctorServeId); //服务id
            jsonObject.putOpt("data", json);
            Log.d(TAG, "请求data: " + jsonObject.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

        //请求
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());
        // Called only from the confirm button in getPop, after the user has picked a service in
        // getDoctorServe.
        WADataService.getService().isCanChange(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        //请求结果解析
                        try {
                            String string = responseBody.string();

                            JSONObject jsonObject = new JSONObject(string);
                            String returnCode = jsonObject.getString("returnCode");
                            Log.d(TAG, "returnCode " + returnCode);
                            if ("6006".equals(returnCode)) {

                                IsCanCommunicationBean isCanCommunicationBean = new Gson().fromJson(string, IsCanCommunicationBean.class);
                                // isAllowCreate true means a new consultation can start here;
                                // false shows the dialog for a consultation already in progress.
                                if (isCanCommunicationBean.getData().isAllowCreate()) {
                                    //可以创建聊天服务
                                    Intent intent = new Intent(ThersptiersPrivate_WebActivity.this, TakeResolveQuestionActivity.class);
                                    // "resultBean" carries the doctor's uid, "id" the doctor id
                                    // and "mDoctorDetails" the whole details object for the next
                                    // screen.
                                    intent.putExtra("resultBean", mDoctorDetails.getUid());
                                    intent.putExtra("id", mDoctorDetails.getId());
                                    intent.putExtra("jobName", mDoctorDetails.getJobName());
                                    // The second put of "id" writes the same value again, so the
                                    // extra is unchanged.
                                    intent.putExtra("id", mDoctorDetails.getId());
                                    intent.putExtra("mDoctorDetails", mDoctorDetails);
                                    intent.putExtra("isAudioServe", isAudioServe);
                                    intent.putExtra("doctorServeId", doctorServeId);
                                    // The title shown on the next screen is the name plus the
                                    // service kind. For example, name "A" with voice gives
                                    // "A-语音咨询".
                                    if (isAudioServe) {
                                        intent.putExtra("isAudioTv", mDoctorDetails.getName() + "-语音咨询");
                                    } else {
                                        intent.putExtra("isAudioTv", mDoctorDetails.getName() + "-图文咨询");
                                    }
                                    intent.putExtra("userType", 20);
                                    startActivity(intent);
                                    // finish() keeps back navigation from the question screen from
                                    // returning to this profile.
                                    finish();
                                } else {
                                    //不可以创建聊天服务
                                    showPrimressy();
                                }
                            } else if ("6013".equals(returnCode)) {
                                // Same logout handling as toAttuted, but here the server message
                                // is also shown as a toast.
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                Log.d(TAG, "onNext: " + returnCode);
                                String message = jsonObject.getString("message");
                                showToast(message);
                                Intent intent = new Intent(ThersptiersPrivate_WebActivity.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Log.d(TAG, "onNext: " + returnCode);
                                String message = jsonObject.getString("message");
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

    /*
    已在进行中提醒
     */
    private void showPrimressy() {
        // Negative button "查看" leads to the main screen; positive button "取消" only dismisses.
        new AlertDialog.Builder(ThersptiersPrivate_WebActivity.this).setMessage("您正在与该康复师进行咨询服务")
                .setNegativeButton("查看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(ThersptiersPrivate_WebActivity.this, MainActivity.class);
                        // Calls changeFragment(2) on the static MainActivity.instance before
                        // starting MainActivity, so that instance must already be set or this
                        // throws.
                        MainActivity.instance.changeFragment(2);
                        startActivity(intent);
                        finish();
                    }
                }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /*
     * 分享回调
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: " + "requestCode" + requestCode + "resultCode :" + resultCode + "data:" + data);
        // Forwarding to UMShareAPI lets the share SDK finish the WEIXIN share and invoke
        // shareListener.
        UMShareAPI.get(ThersptiersPrivate_WebActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads the doctor details with {"data":{"id":docId,"uid":uId,"image":"NO"}} and fills the
     * screen from the reply. JSONObject.put with a null value removes the key, so a missing extra
     * leaves that key out of the request.
     */
    private void initData() {
        //请求数据  拿数据 请求咨询服务的数据 为了判断是哪一种服务
        JSONObject jsonObject = new JSONObject();
        JSONObject json1 = new JSONObject();
        try {
            json1.put("id", docId);
            json1.put("uid", uId);
            json1.put("image", "NO");
            jsonObject.put("data", json1);
            Log.d(TAG, "康复师详情页: " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());
        // Runs once from onCreate; nothing here reloads the data, so the lists below are filled
        // only once per activity.
        WADataService.getService().getTheraptisterPrivate(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        //解析数据
                        try {
                            // The raw response is logged in full before parsing.
                            String string = responseBody.string();
                            Log.d(TAG, "onNext:返回 " + string);
                            JSONObject jsonObject = new JSONObject(string);
                            String returnCode = jsonObject.getString("returnCode");
                            if ("6006".equals(returnCode)) {
                                DoctorDetailsServeBean detailsServeBean = new Gson().fromJson(string, DoctorDetailsServeBean.class);
                                // getData() is called without a null check, so a reply without
                                // "data" throws and goes to the catch.
                                if (detailsServeBean != null && detailsServeBean.getData().getDoctorDetails() != null) {
                                    // From here on, every click handler's null guard passes and
                                    // the dialogs and share can use the details.
                                    mDoctorDetails = detailsServeBean.getData().getDoctorDetails();
                                    //问诊评价
                                    DoctorDetailsServeBean.DataBean.DoctorDetailsBean.CaseEvaluatesBean caseEvaluates = mDoctorDetails.getCaseEvaluates();
                                    List<DoctorDetailsServeBean.DataBean.DoctorDetailsBean.CaseEvaluatesBean.CaseEvaluateListBean> caseEvaluateList = caseEvaluates.getCaseEvaluateList();
                                    if (mDoctorDetails != null) {  //数据可以用了...

                                        if (!StringUtil.isBlank(mDoctorDetails.getHeadfsign())) {
                                            // Custom avatars load from PICAILURL + headfsign with
                                            // no slash, circle-cropped. The share handler builds
                                            // its image URL from DEFOULTPICAILURL with a slash.
                                            Glide.with(ThersptiersPrivate_WebActivity.this)
                                                    .load(WAApplication.PICAILURL + mDoctorDetails.getHeadfsign())
                                                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                                    .into(headfsign);
                                        } else {
                                            // With no custom avatar, HeadSigns maps the default
                                            // head value to a local drawable id.
                                            headfsign.setImageResource(HeadSigns.setResId(mDoctorDetails.getDefaultHeadfsign()));
                                        }

                                        //资质
                                        List<String> qualificationsList = mDoctorDetails.getQualificationsList();
                                        // Badges match whole list entries only. For example, ["T"]
                                        // shows iv_two, but ["TX"] shows none of the three.
                                        if (qualificationsList.contains("ACSM")) {
                                            iv_one.setVisibility(View.VISIBLE);
                                        } else {
                                            iv_one.setVisibility(View.GONE);
                                        }
                                        if (qualificationsList.contains("T")) {
                                            iv_two.setVisibility(View.VISIBLE);
                                        } else {
                                            iv_two.setVisibility(View.GONE);
                                        }
                                        if (qualificationsList.contains("WCPT")) {
                                            iv_three.setVisibility(View.VISIBLE);
                                        } else {
                                            iv_three.setVisibility(View.GONE);
                                        }
                                        //工作年限
                                        if (mDoctorDetails.getJobAge() < 3) {
                                            // Years of work pick one of four badges: 2 gives
                                            // ynys_ic, 4 gives snys_ic, 7 gives wnys_ic and 10 or
                                            // more gives tenys_ic. Values below 3, including
                                            // negatives, fall into the first bucket.
                                            iv_jobage.setImageResource(R.mipmap.ynys_ic);   //3年以下
                                        } else if (3 <= mDoctorDetails.getJobAge() && mDoctorDetails.getJobAge() < 5) {
                                            iv_jobage.setImageResource(R.mipmap.snys_ic);  //3-5年
                                        } else if (5 <= mDoctorDetails.getJobAge() && mDoctorDetails.getJobAge() < 10) {
                                            iv_jobage.setImageResource(R.mipmap.wnys_ic);   //5-10年
                                        } else if (10 <= mDoctorDetails.getJobAge()) {
                                            iv_jobage.setImageResource(R.mipmap.tenys_ic);  //10年以上
                                        }
                                        name.setText(mDoctorDetails.getName());
                                        my_title.setText(mDoctorDetails.getMyTitle());
                                        // Concatenating "" passes a String, so setText(int) never
                                        // reads a number as a string resource id.
                                        associate_num.setText(mDoctorDetails.getAssociateNum() + "");
                                        consult_num.setText(mDoctorDetails.getConsultNum() + "");
                                        av_num.setText(mDoctorDetails.getAvNum() + "");
                                        eva_level.setText(mDoctorDetails.getEvaLevel() + "");
                                        //解析专家开通服务
                                        if (mDoctorDetails.getDoctorServeList() != null && mDoctorDetails.getDoctorServeList().size() > 0) {
                                            // mServeListBeans now refers to the doctor's own list.
                                            // getDoctorServe later reads the same entries.
                                            mServeListBeans = mDoctorDetails.getDoctorServeList();
                                            for (int i = 0; i < mServeListBeans.size(); i++) {
                                                // The contains check narrows the entry and the
                                                // equals check shows the label only for the exact
                                                // value. For example, "audioServe" shows yy_tv, but
                                                // "audioServeX" shows nothing.
                                                if (mServeListBeans.get(i).getServeDictionaryValue().contains("audioServe")) {
                                                    if ("audioServe".equals(mServeListBeans.get(i).getServeDictionaryValue())) {
                                                        yy_tv.setVisibility(View.VISIBLE);
                                                        // setScale(2) with no rounding mode pads 9.9 to
                                                        // "9.90". A price needing rounding, such as 9.995,
                                                        // throws ArithmeticException, and the catch stops
                                                        // the rest of the screen from filling.
                                                        yy_tv.setText("语音咨询" + " ¥" + mServeListBeans.get(i).getServePrice().setScale(2));
                                                    }
                                                }
                                                if (mServeListBeans.get(i).getServeDictionaryValue().contains("txtImgServe")) {
                                                    if ("txtImgServe".equals(mServeListBeans.get(i).getServeDictionaryValue())) {
                                                        tw_tv.setVisibility(View.VISIBLE);
                                                        tw_tv.setText("图文咨询" + " ¥" + mServeListBeans.get(i).getServePrice().setScale(2));
                                                    }
                                                }
                                            }
                                        }

                                        Log.d(TAG, "onNext:caseEvaluateList " + caseEvaluateList);
                                        // A null or empty evaluation list hides the list view and
                                        // shows the empty-content text instead.
                                        if (caseEvaluateList == null || caseEvaluateList.size() == 0) {
                                            mWenzhenTalkaboutRlv.setVisibility(View.GONE);
                                            mIv_nocontent.setVisibility(View.VISIBLE);
                                            Log.d(TAG, "onNext: 问诊评价" + caseEvaluateList);
                                        } else {
                                            mWenzhenTalkaboutRlv.setVisibility(View.VISIBLE);
                                            mIv_nocontent.setVisibility(View.GONE);

                                            // addAll appends to whatever the adapter already
                                            // holds, so a second load would duplicate the entries.
                                            mWenZhengPingJiaAdapter.mList.addAll(caseEvaluateList);
                                            mWenZhengPingJiaAdapter.notifyDataSetChanged();
                                        }

                                        //关于该医生的帖子
                                        DoctorDetailsServeBean.DataBean.DoctorDetailsBean.QuestionsBean questions = mDoctorDetails.getQuestions();
                                        // A null questions object throws before the post list or
                                        // the follow button is set.
                                        List<DoctorDetailsServeBean.DataBean.DoctorDetailsBean.QuestionsBean.QuestionListBean> questionList = questions.getQuestionList();
                                        Log.d(TAG, "onNext:questionList " + questionList);
                                        if (questionList == null || questionList.size() == 0) {
                                            mProguardweitieRlv.setVisibility(View.GONE);
                                            mIv_nothinkscontent.setVisibility(View.VISIBLE);
                                        } else {
                                            // Posts are appended to the adapter's list before it
                                            // is made visible and notified.
                                            mRlvProguardWeiTieAdapter.mList.addAll(questionList);
                                            mProguardweitieRlv.setVisibility(View.VISIBLE);
                                            mIv_nothinkscontent.setVisibility(View.GONE);
                                            mRlvProguardWeiTieAdapter.notifyDataSetChanged();
                                        }
                                        //是否关注该医生
                                        Log.d(TAG, "onNext: ");
                                        // Only associate 2 shows "取消关注"; every other value shows
                                        // "关注". This matches the toggle results in toAttuted.
                                        if (mDoctorDetails.getAssociate() == 2) {
                                            mBtnGuanzhu.setText("取消关注");
                                        } else {
                                            mBtnGuanzhu.setText("关注");
                                        }
                                    } else {
                                        Log.d(TAG, "initView: 还没数据");
                                    }
                                } else {
                                    // A success code without usable doctor details only logs the
                                    // server message.
                                    String message = jsonObject.getString("message");
                                    Log.d(TAG, "onNext: " + returnCode + "message" + message);
                                }
                            }

                            // This check is separate from the success branch, so a successful
                            // reply also reaches the else branch. There getString("message")
                            // throws if the key is absent, which happens after the screen is
                            // filled.
                            if ("6013".equals(returnCode)) {
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                Log.d(TAG, "onNext: " + returnCode);
                                String message = jsonObject.getString("message");
                                Intent ntent = new Intent(ThersptiersPrivate_WebActivity.this, LoginActivity.class);
                                startActivity(ntent);
                                finish();
                            } else {
                                Log.d(TAG, "onNext: " + returnCode);
                                String message = jsonObject.getString("message");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Load failures are only logged; the screen stays empty with no toast.
                        Log.d(TAG, "onError: " + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 选择服务的弹窗
     */
    private void getDoctorServe() {
        // Builds a new bottom dialog on each call and replaces selectDialog. Service availability
        // is recomputed from mServeListBeans each time.
        View inflate = LayoutInflater.from(ThersptiersPrivate_WebActivity.this).inflate(R.layout.doctor_serve_dialog, null);
        ImageView closeIv = inflate.findViewById(R.id.close_iv);
        ImageView audioIv = inflate.findViewById(R.id.audio_iv);
        TextView audioTv = inflate.findViewById(R.id.audio_tv);
        TextView audioPriceTv = inflate.findViewById(R.id.price_iv);
        RelativeLayout audioServeLayout = inflate.findViewById(R.id.audio_serve);
        ImageView txtImgIv = inflate.findViewById(R.id.txt_mg_iv);
        TextView txtImgTv = inflate.findViewById(R.id.txt_mg_tv);
        TextView txtImgPriceTv = inflate.findViewById(R.id.price_img_iv);
        RelativeLayout txtImgServeLayout = inflate.findViewById(R.id.txt_img_serve);
        //根据数据 设置服务的价格 和是否显示这种服务
        for (int i = 0; i < mServeListBeans.size(); i++) {
            // An exact "audioServe" entry enables voice and stores its id and price. A variant
            // containing the text, such as "audioServeX", clears the flag and can undo an earlier
            // exact match in list order.
            if (mServeListBeans.get(i).getServeDictionaryValue().contains("audioServe")) {
                if ("audioServe".equals(mServeListBeans.get(i).getServeDictionaryValue())) {
                    audioServe = true;
                    // The stored id is what the voice click later passes on as doctorServeId.
                    sVoiceId = mServeListBeans.get(i).getDoctorServeId();
                    audioPriceTv.setText("¥" + mServeListBeans.get(i).getServePrice().setScale(2));
                } else {
                    audioServe = false;
                }
            }
            if (mServeListBeans.get(i).getServeDictionaryValue().contains("txtImgServe")) {
                if ("txtImgServe".equals(mServeListBeans.get(i).getServeDictionaryValue())) {
                    txtImgServe = true;
                    sImageTvId = mServeListBeans.get(i).getDoctorServeId();
                    txtImgPriceTv.setVisibility(View.VISIBLE);
                    // Uses the same setScale(2) formatting as the profile labels. For example, 20
                    // is shown as "¥20.00".
                    txtImgPriceTv.setText("¥" + mServeListBeans.get(i).getServePrice().setScale(2));
                } else {
                    txtImgServe = false;
                }
            }
        }
        // Enabled services get the darker text colour and the "_l" icon. Disabled ones get the
        // lighter colour and "_h" icon, and their price is hidden.
        if (audioServe) {
            audioPriceTv.setVisibility(View.VISIBLE);
            audioTv.setTextColor(getResources().getColor(R.color.color_64));
            audioIv.setImageResource(R.mipmap.audio_l);
        } else {
            audioTv.setTextColor(getResources().getColor(R.color.color_ad));
            audioPriceTv.setVisibility(View.GONE);
            audioIv.setImageResource(R.mipmap.audio_h);
        }
        if (txtImgServe) {
            txtImgTv.setTextColor(getResources().getColor(R.color.color_64));
            txtImgIv.setImageResource(R.mipmap.txt_img_l);
            txtImgPriceTv.setVisibility(View.VISIBLE);
        } else {
            txtImgIv.setImageResource(R.mipmap.txt_img_h);
            txtImgPriceTv.setVisibility(View.GONE);
            txtImgTv.setTextColor(getResources().getColor(R.color.color_ad));
        }

        selectDialog = new SelectDialog(ThersptiersPrivate_WebActivity.this, inflate, Gravity.BOTTOM);
        // Touching outside does not close the dialog; only the close icon or a service choice
        // closes it.
        selectDialog.setCanceledOnTouchOutside(false);
        selectDialog.show();
        //关闭弹窗
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.cancel();
            }
        });
        //语音服务消息
        audioServeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转至语音服务
                selectDialog.cancel();

                // The analytics event is sent on every tap, even when the voice service is not
                // enabled.
                MobclickAgent.onEvent(ThersptiersPrivate_WebActivity.this, "voice_consultation");

                if (audioServe) {
                    isAudioServe = true;
                    // The local docId shadows the field and comes from the loaded details, not
                    // from the starting Intent.
                    String docId = mDoctorDetails.getId();
                    // Setting the field here lets toAskIsCanCommunicationWith pass the chosen
                    // serve id to the question screen.
                    doctorServeId = sVoiceId;
                    getPop(docId, doctorServeId);
                } else {
                    showToast("抱歉，该康复师暂未开通语音咨询服务！");
                }

            }
        });
        //图文服务信息
        txtImgServeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled before the availability check, so a disabled choice
                // still closes it and shows a toast.
                selectDialog.cancel();

                MobclickAgent.onEvent(ThersptiersPrivate_WebActivity.this, "text_consultation");


                if (txtImgServe) {
                    // isAudioServe false makes the next screen's title end with "-图文咨询".
                    isAudioServe = false;
                    String docId = mDoctorDetails.getId();
                    doctorServeId = sImageTvId;
                    getPop(docId, doctorServeId);
                } else {
                    showToast("抱歉，该康复师暂未开通图文咨询服务！");
                }

            }
        });
    }

    /**
     * Shows a centred confirmation before the server check. The cancel text opens a web page, and
     * the confirm text closes the dialog and asks the server whether a consultation can start.
     */
    private void getPop(String docId, String doctorServeId) {
        View inflate = LayoutInflater.from(ThersptiersPrivate_WebActivity.this).inflate(R.layout.one_doctor_serve_dialog, null);
        TextView noTv = inflate.findViewById(R.id.no_tv);
        TextView okTv = inflate.findViewById(R.id.ok_tv);
        noTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the web page of type 11 and leaves this confirmation dialog open
                // underneath.
                Intent intent = new Intent(ThersptiersPrivate_WebActivity.this, WebView_WebActivity.class);
                intent.putExtra("type", 11);
                startActivity(intent);
            }
        });
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // oneSelectDialog is assigned below, before show(), so it is already set by the
                // time this click can run.
                oneSelectDialog.cancel();

                // Passes this method's own parameters, which capture the doctor id and serve id
                // chosen in getDoctorServe.
                toAskIsCanCommunicationWith(docId, doctorServeId);

            }
        });

        // Touching outside does not dismiss; only the confirm text closes this dialog.
        oneSelectDialog = new SelectDialog(ThersptiersPrivate_WebActivity.this, inflate, Gravity.CENTER);
        oneSelectDialog.setCanceledOnTouchOutside(false);
        oneSelectDialog.show();
    }

    /**
     * webView的js交互
     */
    private class JsInterface {
        /**
         * Context handed in by the constructor.
         */
        Context mContext;

        JsInterface(Context c) {
            mContext = c;
        }

        /**
         * 页面跳转
         */
        @JavascriptInterface
        public void goMicDetail(final String id) {
            // JavaScript bridge calls do not arrive on the main thread, so the Intent is started
            // from runOnUiThread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null or empty id only logs and starts nothing.
                    if (id != null && id.length() != 0) {
                        Log.d("web _toast", "id:" + id);
                        /*
                        id 用于跳转到具体的微贴页
                         */
                        Intent intent = new Intent(ThersptiersPrivate_WebActivity.this, WeiTiePivateActivity.class);
                        // The id from the page selects which post WeiTiePivateActivity opens.
                        intent.putExtra("id", id);
                        startActivity(intent);
                    } else {
                        Log.d(TAG, "run: web  返回数据错误");
                    }

                }
            });

        }
    }
}
