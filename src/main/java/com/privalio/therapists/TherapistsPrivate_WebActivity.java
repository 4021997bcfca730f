/*
 * Shows the detail page of one organization whose id arrives as a serialized MeshResultBean in the
 * launching intent. onCreate binds views, layout managers and adapters in initView, then initData
 * posts that id and, on success, fills the name, counters, business tags, summary, hours,
 * distance, photo banner, team, evaluations and post lists from the parsed TheraptisPrivateBean.
 * That bean, kept in mTheraptis, is the state the click handlers share: most of them check it and
 * show a toast or do nothing while it is null. Every request runs through RxJava with its
 * Disposable collected in mDisposables, which onDestroy disposes.
 */
package com.privalio.therapists;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.domain.ExtBean;
import com.privalio.R;
import com.privalio.TherpsiterFaceList_WebActivity;
import com.privalio.WAApplication;
import com.privalio.WebView_WebActivity;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.WADataService;
import com.privalio.home.BusinessItemAdapter;
import com.privalio.login.LoginActivity;
import com.privalio.proguard.GlideImageLoader;
import com.privalio.proguard.ImageViewer;
import com.privalio.proguard.ProguardListActivity;
import com.privalio.proguard.bean.CaseEvaluateBean;
import com.privalio.question.PayActivity;
import com.privalio.therapists.bean.TheraptisPrivateBean;
import com.privalio.theraptiester.MeshResultBean;
import com.privalio.theraptiester.ResultBean;
import com.privalio.theraptiester.RlvProguardWeiTieAdapter;
import com.privalio.theraptiester.im.ChatActivity;
import com.privalio.theraptiester.im.DemoHelper;
import com.privalio.theraptiester.im.db.UserDao;
import com.privalio.utils.SPUtil;
import com.privalio.utils.StringUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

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

/**
 * 私人机构
 */

public class TherapistsPrivate_WebActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "TherapistsPrivateActivi";
    private TextView mTvTherapistName;
    private TextView mTvXaioxinum;
    private TextView mTvXinnum;
    private RecyclerView grid_view;
    private ImageView mIvWrite;
    private TextView mTvHuoyuenum;
    private TextView mTvAddress;
    private TextView mTvJuli;
    private RecyclerView mTherapisterteamRlv;
    private RecyclerView mWenzhenTalkaboutRlv;
    private RecyclerView mProguardweitieRlv;
    private RelativeLayout mTvAllTherapistsers;
    private RelativeLayout mTvAllWeitie;
    private ImageView mIvBack;
    private CheckBox mIvLike;
    private ImageView mIvCall;
    private TextView mIvWantToask, tv_juli;
    /**
     * Photo carousel, filled only when the organization's album holds at least one file.
     */
    private Banner mMbanner;
    /**
     * Copy of the doctors received for this organization; tv_all_therapistsers opens the full team
     * list only when it is non-empty.
     */
    private ArrayList<ResultBean> mTheraptisterList;
    private WenZhengPingJiaAdapter mWenZhengPingJiaAdapter;
    private RlvKangFuShiTeamAdapter mAdapter;
    private RlvProguardWeiTieAdapter mRlvProguardWeiTieAdapter;
    /**
     * Parsed detail response; stays null until a successful reply with organization details
     * arrives and is set back to null when the reply lacks them.
     */
    private TheraptisPrivateBean mTheraptis;
    private List<ResultBean> mDoctorList;
    private List<CaseEvaluateBean> mCaseEvaluateList;
    private String mTheraptisid;
    private TextView mIv_nocontent, mIv_nothinkscontent;
    private TextView zhuanfa_head, time;
    private CheckBox check_zhankai;
    private LinearLayout content_lin;
    private ImageView zysk_iv, ssxq_iv, ryzs_iv;
    /**
     * Source of the organization id; read from the "resultBean" intent extra in onCreate.
     */
    private MeshResultBean resultBean;
    private int mPage = 1;
    /**
     * Holds the subscriptions of the detail, collect and chat requests so onDestroy can cancel
     * them together.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.therqpistscenter_private);
        // The activity requires the intent to carry a MeshResultBean under "resultBean"; its id is
        // dereferenced two lines below.
        resultBean = (MeshResultBean) getIntent().getSerializableExtra("resultBean");

        //初始化控件
        initView();
        // initView has to run first, because the response callbacks write straight into the views
        // and adapters it assigns.
        initData(resultBean.getId());

    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops pending callbacks from reaching views of an
        // activity that is being torn down.
        mDisposables.dispose();
        super.onDestroy();
    }

    /**
     * Sends the detail request and, on the main thread, fills the whole page from the reply;
     * called once, from onCreate.
     */
    private void initData(String organizationid) {
        // Created fresh here so the doctors appended in onNext start from an empty list.
        mTheraptisterList = new ArrayList<>();
        //请求网络
        JSONObject object = new JSONObject();
        JSONObject objectdata = new JSONObject();

        try {
            objectdata.put("id", organizationid);
            // Request body shape: {"data":{"id":"<organization id>"}}.
            object.put("data", objectdata);
            Log.d(TAG, "康复机构详情 " + object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //创建请求数据body
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        //用 retrofit发送异步请求
        WADataService.getService().getTheraptisPrivate(requestBody).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering the subscription lets onDestroy cancel a request still in flight.
                mDisposables.add(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The body can be read only once, so the raw text is kept and parsed twice:
                    // once for the code and message, once by Gson.
                    String json = responseBody.string();
                    JSONObject jsonObject = new JSONObject(json);
                    // getString throws if "returnCode" or "message" is missing; the catch below
                    // only prints that, leaving the page empty.
                    String returnCode = jsonObject.getString("returnCode");
                    final String message = jsonObject.getString("message");
                    Log.d(TAG, "onNext:returnCode " + returnCode);
                    // Return code 6006 is the branch that parses the reply into
                    // TheraptisPrivateBean and fills the page.
                    if ("6006".equals(returnCode)) {
                        Gson gson = new Gson();
                        mTheraptis = gson.fromJson(json, TheraptisPrivateBean.class);

                        //判断是否为空
                        if (mTheraptis != null && mTheraptis.getData() != null && mTheraptis.getData().getOrgDetails() != null) {
                            TheraptisPrivateBean.DataBean data = mTheraptis.getData();
                            TheraptisPrivateBean.DataBean.OrgDetailsBean mOrgDetails = data.getOrgDetails();
                            TheraptisPrivateBean.DataBean.OrgDetailsBean.DoctorsBean doctors = mOrgDetails.getDoctors();
                            //1:未关联，2:已关联
                            int associate = mTheraptis.getData().getOrgDetails().getAssociate();
                            // The server's associate value drives the like box: 2 checks it, 1 or
                            // any other value unchecks it.
                            if (2 == associate) {
                                mIvLike.setChecked(true);
                            } else {
                                mIvLike.setChecked(false);
                            }

                            if (!StringUtil.isBlank(mTheraptis.getData().getOrgDetails().getMainBusiness())) {
                                // The comma-separated business text becomes one tag per entry:
                                // "a,b,c" yields three tags, while "a,b," yields two because split
                                // drops trailing empty strings.
                                String[] strings = mTheraptis.getData().getOrgDetails().getMainBusiness().split(",");
                                List<String> businessList = new ArrayList<>();
                                for (int i = 0; i < strings.length; i++) {
                                    businessList.add(strings[i]);
                                }
                                // A new adapter is attached for each reply rather than updating an
                                // existing one.
                                BusinessItemAdapter adapter = new BusinessItemAdapter(TherapistsPrivate_WebActivity.this, businessList);
                                grid_view.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }

                            // When the doctors block is absent, the team list keeps whatever
                            // visibility the layout gave it.
                            if (doctors != null) {
                                //获取信息
                                mDoctorList = mOrgDetails.getDoctors().getDoctorList();
                                Log.d(TAG, "onNext:doctorList " + mDoctorList);
                                //判断康复师列表是否为null
                                if (mDoctorList != null && mDoctorList.size() > 0) {
                                    mTherapisterteamRlv.setVisibility(View.VISIBLE);
                                    // The doctors go both into mTheraptisterList, which the "all
                                    // therapists" click checks, and into the adapter's own list;
                                    // both are appended, not replaced.
                                    mTheraptisterList.addAll(mDoctorList);
                                    mAdapter.mList.addAll(mTheraptisterList);
                                    mAdapter.notifyDataSetChanged();

                                } else {
                                    mTherapisterteamRlv.setVisibility(View.GONE);
                                }
                            } else {
                                //无信息
                                Log.d(TAG, "onNext:康复师病了");
                            }
                            //设置数据
                            mTvTherapistName.setText(mTheraptis.getData().getOrgDetails().getName());
                            // Concatenating with "" hands setText a String, so a numeric count is
                            // shown as text rather than read as a resource id.
                            mTvXaioxinum.setText(mTheraptis.getData().getOrgDetails().getConsultNum() + "");
                            mTvXinnum.setText(mTheraptis.getData().getOrgDetails().getCollectNum() + "");
                            mTvHuoyuenum.setText(mTheraptis.getData().getOrgDetails().getActiveNum() + "");
                            mTvAddress.setText(mTheraptis.getData().getOrgDetails().getAddress());


                            if (!StringUtil.isBlank(mTheraptis.getData().getOrgDetails().getSummary())) {
                                content_lin.setVisibility(View.VISIBLE);
                                zhuanfa_head.setText(mTheraptis.getData().getOrgDetails().getSummary());
                                // getLineCount is only meaningful after layout, so the check is
                                // posted to run once the new summary has been measured; a summary
                                // laid out over 7 lines shows the expand toggle, one over 4 lines
                                // hides it.
                                zhuanfa_head.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        //此处为得到的TextView的最大行数
                                        int lineCount = zhuanfa_head.getLineCount();
                                        if (lineCount > 5) {
                                            //显示收起按钮
                                            check_zhankai.setVisibility(View.VISIBLE);
                                        } else {
                                            //隐藏收起按钮
                                            check_zhankai.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            } else {
                                content_lin.setVisibility(View.GONE);
                            }

                            if (!StringUtil.isBlank(mTheraptis.getData().getOrgDetails().getBusinessWeekCn())) {
                                // Opening hours read as weekday text, a space, start and end
                                // joined by a dash, e.g. weekdays W with 08:00 and 18:00 gives "W
                                // 08:00-18:00".
                                time.setText(mTheraptis.getData().getOrgDetails().getBusinessWeekCn() + " " + mTheraptis.getData().getOrgDetails().getBusinessStart()
                                        + "-" + mTheraptis.getData().getOrgDetails().getBusinessEnd());
                            }

                            String str = "";
                            // The user's last saved coordinates are stored as strings; both must
                            // be non-blank for a distance to be shown.
                            String longitude = SPUtil.getString("Longitude", str);
                            String latitude = SPUtil.getString("Latitude", str);
                            if (!StringUtil.isBlank(longitude) && !StringUtil.isBlank(latitude)) {
                                // Double.valueOf throws on text that is not a number, and the
                                // outer catch then skips every step after this one, including the
                                // banner and both lists. LatLng takes latitude first, then
                                // longitude, for both points.
                                tv_juli.setText(StringUtil.getLatLngDistance(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude)),
                                        new LatLng(mTheraptis.getData().getOrgDetails().getBdlat(), mTheraptis.getData().getOrgDetails().getBdlng())));
                            }


                            TheraptisPrivateBean.DataBean.OrgDetailsBean.AlbumsBean albums = mOrgDetails.getAlbums();
                            // With a zero total or an empty file list the banner is left
                            // unconfigured and only a log line is written.
                            if (albums.getTotal() == 0 || albums.getObjectFileList().size() == 0) {
                                Log.d(TAG, "onNext: 没有图片集合");
                            } else {
                                TheraptisPrivateBean.DataBean.OrgDetailsBean.AlbumsBean albumList = albums;
                                String coverImage = mTheraptis.getData().getOrgDetails().getCoverImage();
                                // Holds one file URL per album entry, in album order; the banner
                                // pages follow this order.
                                final List<String> list = new ArrayList<>();
                                if (albumList != null && albumList.getObjectFileList().size() > 0) {
                                    for (int i = 0; i < albumList.getObjectFileList().size(); i++) {
                                        list.add(albumList.getObjectFileList().get(i).getFileUrl());
                                    }
                                } else {
                                    list.add(coverImage);
                                }
                                //TODO 制作 banner
                                if (list.size() > 0) {
                                    //初始化view的各种属性
                                    mMbanner.setImages(list).setImageLoader(new ImageLoader() {
                                        @Override
                                        public void displayImage(Context context, Object path, ImageView imageView) {
                                            for (int i = 0; i < list.size(); i++) {
                                                String tempstr = (String) path;
                                                Glide.with(context).load(WAApplication.DEFOULTPICAILURL + "/" + tempstr).into(imageView);
                                            }
                                        }
                                    }).start();
                                    //设置是否auto播放
                                    mMbanner.isAutoPlay(true);
                                    //设置轮播时间
                                    mMbanner.setDelayTime(1500);
                                    //设置指示器位置
                                    mMbanner.setIndicatorGravity(BannerConfig.CENTER);
                                    // Tapping a page opens a full-screen viewer at the same
                                    // position; the URL list is rebuilt from the same album file
                                    // list, so positions line up with the banner's pages.
                                    mMbanner.setOnBannerListener(new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(int position) {
                                            TheraptisPrivateBean.DataBean.OrgDetailsBean.AlbumsBean albums = mTheraptis.getData().getOrgDetails().getAlbums();
                                            List<String> strings = new ArrayList<>();
                                            strings.clear();
                                            if (albums != null && albums.getObjectFileList().size() > 0) {
                                                for (int i = 0; i < albums.getObjectFileList().size(); i++) {
                                                    strings.add(albums.getObjectFileList().get(i).getFileUrl());
                                                }
                                            }
                                            // The viewer receives the file URLs as stored in the
                                            // album, without the base URL the banner prepends.
                                            ImageViewer.load(strings)
                                                    .selection(position)
                                                    .indicator(true)// 启用指示器
                                                    .imageLoader(new GlideImageLoader()) // 设置图片加载引擎
                                                    .theme(R.style.ImageViewerTheme)        // 设置主题样式
                                                    .orientation(Configuration.ORIENTATION_PORTRAIT)
                                                    .start(TherapistsPrivate_WebActivity.this);
                                        }
                                    });
                                }
                            }

                            // TODO   问诊评价
                            TheraptisPrivateBean.DataBean.OrgDetailsBean.CaseEvaluatesBean caseEvaluates = mOrgDetails.getCaseEvaluates();
                            // The evaluations list replaces mCaseEvaluateList on each reply; null
                            // and empty are treated alike below.
                            List<CaseEvaluateBean> caseEvaluateList = caseEvaluates.getCaseEvaluateList();
                            mCaseEvaluateList = caseEvaluateList;
                            Log.d(TAG, "onNext:mCaseEvaluateList " + mCaseEvaluateList);
                            // No evaluations hides the list and shows the empty-state text
                            // instead.
                            if (mCaseEvaluateList == null || (mCaseEvaluateList != null && mCaseEvaluateList.size() == 0)) {
                                mWenzhenTalkaboutRlv.setVisibility(View.GONE);
                                mIv_nocontent.setVisibility(View.VISIBLE);
                                Log.d(TAG, "onNext: 问诊评价" + mCaseEvaluateList);
                            } else {
                                mWenzhenTalkaboutRlv.setVisibility(View.VISIBLE);
                                mIv_nocontent.setVisibility(View.GONE);
                                // Entries are appended to the adapter's list, so the adapter must
                                // start empty, as it does after initView.
                                mWenZhengPingJiaAdapter.mList.addAll(mCaseEvaluateList);
                                mWenZhengPingJiaAdapter.notifyDataSetChanged();

                            }

                            // TODO   去康复微贴
                            List questionList = mOrgDetails.getQuestions().getQuestionList();
                            Log.d(TAG, "onNext:questionList " + questionList);
                            // No posts hides the list and shows its empty-state text.
                            if (questionList == null || (questionList != null && questionList.size() == 0)) {
                                mProguardweitieRlv.setVisibility(View.GONE);
                                mIv_nothinkscontent.setVisibility(View.VISIBLE);
                            } else {
                                mRlvProguardWeiTieAdapter.mList.addAll(questionList);
                                mProguardweitieRlv.setVisibility(View.VISIBLE);
                                mIv_nothinkscontent.setVisibility(View.GONE);
                                mRlvProguardWeiTieAdapter.notifyDataSetChanged();
                            }
                        } else {
                            //查询异常
                            mTheraptis = null;
                            showToast("康复机构" + message);
                            Log.d(TAG, "onNext:康复机构 " + returnCode + ":" + message);

                        }

                    } else if ("6013".equals(returnCode)) {
                        // Return code 6013 clears both login flags, shows the server message and
                        // replaces this page with the login screen.
                        SPUtil.putBoolean("islogin", false);
                        SPUtil.putBoolean("isHxlogin", false);
                        Log.d(TAG, "onNext: " + returnCode);
                        showToast(message);
                        //重新登录
                        startActivity(new Intent(TherapistsPrivate_WebActivity.this, LoginActivity.class));
                        finish();
                    } else {
                        //查询异常
                        Log.d(TAG, "onNe失败: " + returnCode);
                        showToast("康复机构onNe失败" + message);

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "onError: " + e.getMessage());
                // Network or HTTP failures surface as a toast with the exception's message.
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Looks up every view, registers click listeners and attaches a layout manager and adapter to
     * each list; must run before initData.
     */
    private void initView() {
        mTvTherapistName = findViewById(R.id.tv_therapist_name);
        mTvXaioxinum = findViewById(R.id.tv_xaioxinum);
        mTvXinnum = findViewById(R.id.tv_xinnum);

        grid_view = findViewById(R.id.grid_view);

        // One span with horizontal orientation lays the business tags out as a single scrolling
        // row.
        StaggeredGridLayoutManager manager1 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        grid_view.setLayoutManager(manager1);

        time = findViewById(R.id.time);
        check_zhankai = findViewById(R.id.check_zhankai);

        mTvHuoyuenum = findViewById(R.id.tv_huoyuenum);
        mTvAddress = findViewById(R.id.tv_address);
        mTvJuli = findViewById(R.id.tv_juli);

        content_lin = findViewById(R.id.content_lin);
        zhuanfa_head = findViewById(R.id.zhuanfa_head);
        mIvWrite = findViewById(R.id.iv_write);
        // tv_juli and mTvJuli both look up R.id.tv_juli, so they hold the same TextView.
        tv_juli = findViewById(R.id.tv_juli);

        zysk_iv = findViewById(R.id.zysk_iv);
        ssxq_iv = findViewById(R.id.ssxq_iv);
        ryzs_iv = findViewById(R.id.ryzs_iv);

        mTvAllTherapistsers = findViewById(R.id.tv_all_therapistsers);
        mTvAllWeitie = findViewById(R.id.tv_all_wt);
        mIvBack = findViewById(R.id.iv_back);
        mIvLike = findViewById(R.id.iv_like);
        (mIvLike).setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        mIvCall = findViewById(R.id.iv_call);
        mIvWantToask = findViewById(R.id.iv_want_toask);
        mIv_nocontent = findViewById(R.id.iv_nocontent);
        mIv_nothinkscontent = findViewById(R.id.iv_nothinkscontent);
        mTherapisterteamRlv = findViewById(R.id.therapisterteam_rlv);
        mWenzhenTalkaboutRlv = findViewById(R.id.wenzhen_talkabout_rlv);
        mProguardweitieRlv = findViewById(R.id.proguardweitie_rlv);
        mMbanner = findViewById(R.id.mbanner);

        // Views whose ids have no case in onClick, such as the name, count, address and distance
        // texts, reach the switch without effect.
        mTvTherapistName.setOnClickListener(this);
        mTvHuoyuenum.setOnClickListener(this);
        mTvAddress.setOnClickListener(this);
        mTvJuli.setOnClickListener(this);
        mTvAllTherapistsers.setOnClickListener(this);
        mTvAllWeitie.setOnClickListener(this);
        mIvWrite.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mIvLike.setOnClickListener(this);
        mIvCall.setOnClickListener(this);
        mIvWantToask.setOnClickListener(this);
        zysk_iv.setOnClickListener(this);
        ssxq_iv.setOnClickListener(this);
        ryzs_iv.setOnClickListener(this);
        //适配器
        //列表view
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        mTherapisterteamRlv.setLayoutManager(manager);
        mAdapter = new RlvKangFuShiTeamAdapter(this);
        mTherapisterteamRlv.setAdapter(mAdapter);

        //问诊评价
        StaggeredGridLayoutManager wztsmanager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mWenzhenTalkaboutRlv.setLayoutManager(wztsmanager);
        mWenZhengPingJiaAdapter = new WenZhengPingJiaAdapter(this);
        mWenzhenTalkaboutRlv.setAdapter(mWenZhengPingJiaAdapter);
        //去康复微贴
        StaggeredGridLayoutManager proguardweitiemanager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mProguardweitieRlv.setLayoutManager(proguardweitiemanager);
        mRlvProguardWeiTieAdapter = new RlvProguardWeiTieAdapter(TherapistsPrivate_WebActivity.this, this);
        mProguardweitieRlv.setAdapter(mRlvProguardWeiTieAdapter);

        //收藏
        mIvLike.setChecked(SPUtil.getBoolean("islogin", false));
        // This listener replaces the activity registered above, so clicks on the like box run here
        // and never reach onClick.
        mIvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A CheckBox toggles itself before onClick runs, so with no data the toggle is
                // undone before the toast.
                if (mTheraptis == null) {
                    //无数据
                    mIvLike.setChecked(!mIvLike.isChecked());
                    showToast("数据请求中");
                    return;
                }
                JSONObject object = new JSONObject();
                JSONObject objectdata = new JSONObject();
                try {
                    // Collect body: {"data":{"associatedId":"<organization
                    // id>","associatedType":2}}.
                    objectdata.put("associatedId", mTheraptis.getData().getOrgDetails().getId());
                    //（1：微贴，2：机构，3：康复师）
                    objectdata.put("associatedType", 2);
                    object.put("data", objectdata);
                    Log.d(TAG, "康复机构收藏 " + object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //创建请求数据body
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
                //用 retrofit发送异步请求 用这个
                WADataService.getService().toCollectData(requestBody).subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json = responseBody.string();
                            JSONObject jsonObject = new JSONObject(json);
                            String returnCode = jsonObject.getString("returnCode");
                            String message = jsonObject.getString("message");
                            Log.d(TAG, "onNext:returnCode " + returnCode);
                            if ("6006".equals(returnCode)) {
                                Gson gson = new Gson();
                                // Only a 6006 reply is parsed; its associate value then sets the
                                // box, overriding the toggle the click already made.
                                CollectOk collectMessage = gson.fromJson(json, CollectOk.class);
                                //获取信息
                                //关联状态（1：未关联，2：已关联）
                                int associate = collectMessage.getData().getAssociate();
                                //选中
                                if (1 == associate) {
                                    collectMessage.getData().setAssociate(1);
                                    mIvLike.setChecked(false);
                                } else if (2 == associate) {
                                    collectMessage.getData().setAssociate(2);
                                    mIvLike.setChecked(true);
                                }
                                //显示数据
                                showToast(message);
                            } else if ("6013".equals(returnCode)) {
                                // Same session handling as the detail request: clear both flags,
                                // show the message, close this page and open the login screen.
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                Log.d(TAG, "onNext: " + returnCode);
                                showToast(message);
                                //重新登录
                                finish();
                                startActivity(new Intent(TherapistsPrivate_WebActivity.this, LoginActivity.class));
                            } else {
                                Log.d(TAG, "onNext: " + returnCode);
                                showToast("康复机构" + message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: " + e.getMessage());
                        // On a failed collect request the box keeps the state the click gave it.
                        showToast(e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        });
        //我要提问
        mIvWantToask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断是否登录
                if (!SPUtil.getBoolean("islogin", false)) {
                    //未登录，进入登录界面
                    Intent intent = new Intent(TherapistsPrivate_WebActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {

                    //已登录，进入聊天界面
                    if (mTheraptis == null) {
                        //无数据
                        showToast("数据请求中");
                        return;
                    } else {
                        // The organization-chat request runs in the background; the chat screen
                        // opens without waiting for it, and its reply is only logged.
                        getOrgChat();
                        String hxOrgUsername = mTheraptis.getData().getOrgDetails().getHxOrgUsername();
                        // Without the organization's chat username no chat is opened; only a log
                        // line is written.
                        if (hxOrgUsername != null) {
                            //TODO 环信聊天
                            String orgId = mTheraptis.getData().getOrgDetails().getId();
                            Intent intent1 = new Intent(TherapistsPrivate_WebActivity.this, ChatActivity.class);
                            // The chat screen gets the organization id, status 10 (the consult
                            // state listed below), the extension bean and the organization's chat
                            // username as the peer.
                            intent1.putExtra("userType", 23);
                            //细节类型（货到付款；已付款；二次；转诊等）
                            intent1.putExtra("type", PayActivity.CAN_READ_AND_WRITE);
                            intent1.putExtra("therapisId", orgId);
                            //状态（1待确认状态 2改签审批中 3 进行中 4 已完成 5取消(用户)6拒绝接单(医生) 7超时取消 8转诊 9加时申请)
                            //聊天状态(10咨询状态 11订单未支付 12开始聊天状态 13进行中 14 完成 )
                            intent1.putExtra("status", 10);
                            Log.d(TAG, "onClick:mDoctorDetails.getHxUsername() " + hxOrgUsername);
                            // getExt also stores the organization as a local chat contact before
                            // returning the message extension.
                            intent1.putExtra("ext", getExt());
                            intent1.putExtra("userId", hxOrgUsername);
                            // Opens a one-to-one conversation rather than a group chat.
                            intent1.putExtra("chatType", EMConversation.EMConversationType.Chat);
                            startActivity(intent1);
                        } else {
                            Log.d(TAG, "onClick: 环形用户为空");
                        }
                    }


                }
            }
        });
        //全文
        check_zhankai.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Toggles the summary between full length and five lines; its label switches between
            // the collapse and expand texts.
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    //设置展开
                    check_zhankai.setText("收起");
                    // Setting maxLines to the count the TextView reports lets every laid-out line
                    // show.
                    zhuanfa_head.setMaxLines(zhuanfa_head.getLineCount());
                    zhuanfa_head.postInvalidate();
                } else {
                    //设置收起
                    zhuanfa_head.setMaxLines(5);
                    zhuanfa_head.postInvalidate();
                    check_zhankai.setText("展开");
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_call:
                if (mTheraptis != null) {
                    String phone = mTheraptis.getData().getOrgDetails().getPhone();
                    // ACTION_CALL dials without a confirmation screen and requires the CALL_PHONE
                    // permission. Without that permission the dialer opens with the number instead.
                    Intent callPhone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                            + phone));
                    try {
                        startActivity(callPhone);
                    } catch (SecurityException e) {
                        startActivity(new Intent(Intent.ACTION_DIAL, callPhone.getData()));
                    }
                }
                break;
            case R.id.iv_write:
                //分享
                if (mTheraptis != null) {
                    // Share content: a thumbnail built from the cover image path, a web page link
                    // ending in the organization id, the name as title and the address as
                    // description.
                    String coverImage = mTheraptis.getData().getOrgDetails().getCoverImage();
                    String shareImage = WAApplication.PICAILTherapisURL + "/" + coverImage;
                    Log.d(TAG, "onClick: share  pic  " + shareImage);
                    UMImage imageurl = new UMImage(this, shareImage);
                    //网页
                    UMWeb web = new UMWeb(WAApplication.SHARE_PRIVATE_THERAPIS + mTheraptis.getData().getOrgDetails().getId());
                    web.setTitle("[分享]" + mTheraptis.getData().getOrgDetails().getName());//标题
                    web.setThumb(imageurl);  //缩略图
                    web.setDescription(mTheraptis.getData().getOrgDetails().getAddress());//描述
                    // Shares to the WEIXIN platform only; progress and outcome arrive in
                    // shareListener.
                    new ShareAction(this)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .withMedia(web)
                            .setCallback(shareListener)
                            .share();
                }
                break;
            // The full team list opens only when this page received at least one doctor; otherwise
            // a toast says the organization has none.
            case R.id.tv_all_therapistsers:
                if (mTheraptis == null) {
                    //无数据
                } else {
                    if (mTheraptisterList != null && mTheraptisterList.size() > 0) {
                        Intent intent = new Intent(this, TherpsiterFaceList_WebActivity.class);
                        intent.putExtra("id", mTheraptis.getData().getOrgDetails().getId());
                        intent.putExtra("type", 3);
                        startActivity(intent);
                    } else {
                        showToast("该康复机构下没有康复师哦");
                    }
                }
                break;
            // All three image buttons open the same web page activity with the organization id and
            // type 2, regardless of which one was tapped.
            case R.id.ryzs_iv:
            case R.id.ssxq_iv:
            case R.id.zysk_iv:
                if (mTheraptis == null) {
                    //无数据
                } else {
                    Intent intent = new Intent(this, WebView_WebActivity.class);
                    intent.putExtra("id", mTheraptis.getData().getOrgDetails().getId());
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
                break;

            // Opens the organization's post list, passing its id as "orgId" with type 1.
            case R.id.tv_all_wt:
                //去康复微贴
                if (mTheraptis == null) {
                    //无数据
                } else {
                    Intent intent = new Intent(this, ProguardListActivity.class);
                    intent.putExtra("orgId", mTheraptis.getData().getOrgDetails().getId());
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
                break;
            case R.id.iv_back:
                finish();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The result is forwarded to UMShareAPI so the share SDK can finish its callbacks after
        // the sharing screen returns.
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: requestCode" + requestCode + "resultCode :" + resultCode + "data:" + data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reports the share outcome with a toast for success, failure and cancel; start is only
     * logged.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.d(TAG, "onStart: start");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d(TAG, "onStart: result" + platform);
            Toast.makeText(TherapistsPrivate_WebActivity.this, "分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.d(TAG, "onStart: result" + t.getMessage());
            Toast.makeText(TherapistsPrivate_WebActivity.this, "分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(TherapistsPrivate_WebActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
    //我要聊天按钮确定扩展属性

    private ExtBean getExt() {
        EaseUser user = new EaseUser(mTheraptis.getData().getOrgDetails().getHxOrgUsername());
        if (!StringUtil.isBlank(mTheraptis.getData().getOrgDetails().getOrgAdminHeadfsign())){
            // With an admin avatar path the contact avatar is PICAILURL plus that path; otherwise
            // PICAILURL, the avatar bucket and the default name plus ".png", e.g. default "3"
            // gives base + bucket + "3.png".
            user.setAvatar(WAApplication.PICAILURL  + mTheraptis.getData().getOrgDetails().getOrgAdminHeadfsign());
        } else {
            user.setAvatar(WAApplication.PICAILURL + WAApplication.P_BUCKETNAME_HEADSEIGN + mTheraptis.getData().getOrgDetails().getOrgAdminDefaultHeadfsign()+".png");
        }
        user.setNickname(mTheraptis.getData().getOrgDetails().getName());

        DemoHelper.getInstance().getContactList();
        // The contact goes into the in-memory contact map and, through UserDao, into the local
        // database, after which contacts are marked synced and sync listeners are notified.
        DemoHelper.getInstance().contactList.put(mTheraptis.getData().getOrgDetails().getHxOrgUsername(), user);
        UserDao dao = new UserDao(WAApplication.getInstance());
        List<EaseUser> users = new ArrayList<EaseUser>();
        users.add(user);
        dao.saveContactList(users);
        DemoHelper.getInstance().getModel().setContactSynced(true);
        DemoHelper.getInstance().notifyContactsSyncListener(true);
        ExtBean bean = new ExtBean();
        if (mTheraptis != null) {
            bean.setZid(mTheraptis.getData().getOrgDetails().getId());//来源的id
            // Sender type comes from saved preferences and falls back to 0 when none is stored.
            bean.setUtype(SPUtil.getInt("utype", 0));//来源用户类型（1用户，2医生，3康复师，
            // 4药师，5营养师，6护士，7陪护，8a_admin平台总管理员，9b_admin组织总管理员，10运营
            bean.setToUid(mTheraptis.getData().getOrgDetails().getOrgAdmin());//目标用户的uid
            bean.setName(SPUtil.getString("name", ""));//来源的名字
            bean.setMessageType(2);//消息类型(1问诊，2咨询，3预约，4邀请，5系统)
            bean.setJobName("");//来源的职业
            bean.setHxUsername(SPUtil.getString("hxUsername", ""));//来源的环形用户名
            // A blank saved avatar falls back to the avatar bucket plus the saved default name
            // plus ".png", without the base URL used for the contact above.
            if (SPUtil.getString("headfsign", "") == null || "".equals(SPUtil.getString("headfsign", ""))) {
                bean.setHeadfsign(WAApplication.P_BUCKETNAME_HEADSEIGN + SPUtil.getString("defaultHeadfsign", "") + ".png");//来源头像
            } else {
                bean.setHeadfsign("" + SPUtil.getString("headfsign", ""));//来源头像
            }
            bean.setFromUid(SPUtil.getString("uid", ""));//来源的uid
            bean.setBusinessType("org");//业务类型(T 咨询，D 预约，Q 问诊，U 用户，M 陪护，C 评价，S 自建药方，R 处方，I 处方item)
            bean.setBusinessKey(mTheraptis.getData().getOrgDetails().getId());//业务id
            // aid carries the same saved uid as fromUid.
            bean.setAid(SPUtil.getString("uid", ""));//同来源uid
            bean.setTo(mTheraptis.getData().getOrgDetails().getHxOrgUsername());//目标环信用户名
            bean.setOrgName(mTheraptis.getData().getOrgDetails().getName());//目标机构名称
            bean.setOrgAdmin(mTheraptis.getData().getOrgDetails().getOrgAdmin());//目标机构负责人
            if (!StringUtil.isBlank(mTheraptis.getData().getOrgDetails().getOrgAdminHeadfsign())) {
                // The target avatar is stored as a path, without the PICAILURL prefix the contact
                // avatar gets.
                bean.setDoctorImgUrl(mTheraptis.getData().getOrgDetails().getOrgAdminHeadfsign());
            } else {
                bean.setDoctorImgUrl(WAApplication.P_BUCKETNAME_HEADSEIGN + mTheraptis.getData().getOrgDetails().getOrgAdminDefaultHeadfsign()+".png");//目标医生头像
            }
            bean.setHxOrgUsername(mTheraptis.getData().getOrgDetails().getHxOrgUsername());//目标机构环信用户名
        }
        return bean;
    }

    /**
     * Posts {"data":{"orgId":"<organization id>"}} to the organization-chat service; the reply is
     * parsed only to log its return code, and failures show a toast. Requires mTheraptis to be
     * set.
     */
    private void getOrgChat() {
        JSONObject object = new JSONObject();
        JSONObject objectdata = new JSONObject();
        try {
            objectdata.put("orgId", mTheraptis.getData().getOrgDetails().getId());
            object.put("data", objectdata);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //创建请求数据body
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        //用 retrofit发送异步请求
        WADataService.getService().getImmsgOrgChat(requestBody).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    String json = responseBody.string();
                    JSONObject jsonObject = new JSONObject(json);
                    String returnCode = jsonObject.getString("returnCode");
                    // The message is read but unused; a missing "message" field still throws and
                    // is caught below.
                    jsonObject.getString("message");
                    Log.d(TAG, "onNext:returnCode " + returnCode);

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
