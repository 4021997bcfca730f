/*
 * Shows a home screen made of a banner carousel, a list of doctors and a list of organisations,
 * all filled from one JSON request, plus entry views that open other screens. onCreate starts the
 * Baidu location service with a listener; on the first fix that carries a city, the listener keeps
 * the city and coordinates in fields, saves them to SPUtil if no city was saved yet, and stops
 * listening. onViewCreated binds the views and adapters in initView and then calls initData with
 * the saved coordinates, or with fixed fallback ones. onHiddenChanged runs the same load each time
 * the fragment is shown again. initData posts the coordinates, builds the banner, replaces both
 * adapters' lists from the reply, and the click handlers route to detail, list, search or web
 * screens.
 */
package com.privalio.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.privalio.MainActivity;
import com.privalio.R;
import com.privalio.TherpsiterFaceList_WebActivity;
import com.privalio.WAApplication;
import com.privalio.WebViewActivity;
import com.privalio.base.BaseFragment;
import com.privalio.data.okhttp.WADataService;
import com.privalio.home.bean.DataBean;
import com.privalio.home.bean.UserHomeBean;
import com.privalio.home.wo.RlvHomeTheraptisterListAdapter;
import com.privalio.login.LoginActivity;
import com.privalio.myself.user.MyJiangLiActivity;
import com.privalio.proguard.WeiTiePivateActivity;
import com.privalio.search.AllKFJGSearchActivity;
import com.privalio.search.AllSearchActivity;
import com.privalio.therapists.TherapistsPrivate_WebActivity;
import com.privalio.therapists.bean.TherapisteAdapters;
import com.privalio.theraptiester.MeshResultBean;
import com.privalio.theraptiester.ResultBean;
import com.privalio.theraptiester.ThersptiersPrivate_WebActivity;
import com.privalio.utils.LocationService;
import com.privalio.utils.SPUtil;
import com.privalio.utils.StringUtil;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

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
 * Acts as the single click listener for every entry view bound in initView; onClick tells them
 * apart by view id.
 */
public class Home_WebFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "HomeFragment";
    private RecyclerView mRlv_theraptister;
    private Banner mBanner;
    private TextView mIvShequguangchang;
    private TextView mIvZixunfuwu;
    private TextView mIvKangfuzhongxin;
    private TextView mIvBaike;
    private ImageView mIvToTheraptiesterprivate;
    private ImageView mIvTotherpisterList;
    private TextView mTvLookmore;
    private ImageView mIvTotheraptiesList;
    private RecyclerView mRlvTheratersList;
    private ImageView mIv_to_theraptiesterprivate;
    private TextView mTv_search;
    private TextView mTv_totherpister_list;
    private TextView mTv_totherapties_list;
    private LinearLayout mLlOne;
    private LinearLayout mLlTwo;
    private LinearLayout mLlThree;
    /**
     * Taken from WAApplication in onCreate, so onStop and onDestroy depend on onCreate having run
     * first.
     */
    LocationService locationService;
    /**
     * Created in initView; the reply handler in initData clears and refills its mList directly, so
     * initView must run before a reply arrives, which onViewCreated ensures by calling it before
     * initData.
     */
    private RlvHomeTheraptisterListAdapter mTheraptisterListAdapter;
    /**
     * Last parsed home reply; the doctor click handler reads doctors from it by position.
     */
    private UserHomeBean mUserHomeBean;
    /**
     * Banners of the last reply; a banner click position indexes this list, because mImages is
     * built in the same order.
     */
    private List<DataBean.BannersBean> mBanners;
    private ArrayList<String> mImages;
    /**
     * City of the accepted location fix; null until the listener accepts one.
     */
    private String mCity;
    /**
     * Longitude of the accepted fix, null until then; passed to the organisation list screen as
     * "log".
     */
    private Double dLog;
    private Double dLat;
    private TherapisteAdapters mTherapisteAdapter;

    @Override
    protected int getLayoutId() {
        return  R.layout.home1;
    }

    @Override
    protected boolean isNeedToAddBackStack() {
        return false;
    }


    /**
     * Reloads the page only when the fragment becomes visible, not when it is hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            String latitude = SPUtil.getString("Latitude", "");
            String longitude = SPUtil.getString("Longitude","");
            // Both saved strings must be non-blank, otherwise the fixed fallback pair is used. The
            // listener writes them with String.valueOf of a double, so they parse back with
            // Double.valueOf.
            if(!StringUtil.isBlank(latitude) && !StringUtil.isBlank(longitude)){
                // initData takes longitude first, so saved Latitude "31.2" and Longitude "121.4"
                // become initData(121.4, 31.2).
                initData(Double.valueOf(longitude),Double.valueOf(latitude));
            }else{
                initData(116.395645,39.929986);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated: ");
        initView(view);
        String latitude = SPUtil.getString("Latitude", "");
        String longitude = SPUtil.getString("Longitude","");
        // Same choice as in onHiddenChanged: saved coordinates when both exist, fixed fallback
        // ones otherwise. The first fix in this session does not trigger a load by itself; it is
        // used the next time this view is created or shown.
        if(!StringUtil.isBlank(latitude) && !StringUtil.isBlank(longitude)){
            initData(Double.valueOf(longitude),Double.valueOf(latitude));
        }else{
            initData(116.395645,39.929986);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -----------location config ------------

        locationService = ((WAApplication) getActivity().getApplication()).locationService;
        //获取Application中的locationservice实例
        locationService.registerListener(mListener);
        //注册监听
        int type = getActivity().getIntent().getIntExtra("from", 0);
        // Reads "from" from the host activity's intent: 0, which is also the default when the
        // extra is missing, selects the default client option, and 1 selects getOption(). Any
        // other value leaves whatever option LocationService already holds, since
        // setLocationOption is static.
        if (type == 0) {
            LocationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            LocationService.setLocationOption(locationService.getOption());
        }
        // Started after the listener is registered, so the first fix reaches mListener.
        locationService.start();
    }


    /**
     * 实现实位回调监听
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null results and server-error results are dropped with no effect. Other failure
            // types still enter, but they change nothing unless they carry a non-blank city.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                /**
                 * location.getTime() 是指服务端出本次结果的时间，如果位置不发生变化，则时间不变
                 */
                sb.append(location.getTime());
                sb.append("\nlocType : ");// 定位类型
                sb.append(location.getLocType());
                sb.append("\nlocType description : ");// *****对应的定位类型说明*****
                sb.append(location.getLocTypeDescription());
                sb.append("\nlatitude : ");// 纬度
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");// 经度
                sb.append(location.getLongitude());
                sb.append("\nradius : ");// 半径
                sb.append(location.getRadius());
                sb.append("\nCountryCode : ");// 国家码
                sb.append(location.getCountryCode());
                sb.append("\nCountry : ");// 国家名称
                sb.append(location.getCountry());
                sb.append("\ncitycode : ");// 城市编码
                sb.append(location.getCityCode());
                sb.append("\ncity : ");// 城市
                sb.append(location.getCity());
                sb.append("\nDistrict : ");// 区
                sb.append(location.getDistrict());
                sb.append("\nStreet : ");// 街道
                sb.append(location.getStreet());
                sb.append("\naddr : ");// 地址信息
                sb.append(location.getAddrStr());
                sb.append("\nUserIndoorState: ");// *****返回用户室内外判断结果*****
                sb.append(location.getUserIndoorState());
                sb.append("\nDirection(not all devices have value): ");
                sb.append(location.getDirection());// 方向
                sb.append("\nlocationdescribe: ");
                sb.append(location.getLocationDescribe());// 位置语义化信息
                sb.append("\nPoi: ");// POI信息
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        Poi poi = location.getPoiList().get(i);
                        sb.append(poi.getName() + ";");
                    }
                }
                // These branches only append a text for the location type to the buffer; they do
                // not affect the values kept below.
                if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());// 速度 单位：km/h
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());// 卫星数目
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());// 海拔高度 单位：米
                    sb.append("\ngps status : ");
                    sb.append(location.getGpsAccuracyStatus());// *****gps质量判断*****
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                    if (location.hasAltitude()) {// *****如果有海拔高度*****
                        sb.append("\nheight : ");
                        sb.append(location.getAltitude());// 单位：米
                    }
                    sb.append("\noperationers : ");// 运营商信息
                    sb.append(location.getOperators());
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                    sb.append("\ndescribe : ");
                    sb.append("离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    sb.append("\ndescribe : ");
                    sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    sb.append("\ndescribe : ");
                    sb.append("网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    sb.append("\ndescribe : ");
                    sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }

                // Only a fix with a non-blank city is accepted; its city, longitude and latitude
                // go into the fields used by the organisation list buttons.
                if (!StringUtil.isBlank(location.getCity())) {
                    mCity = location.getCity();
                    dLog = location.getLongitude();
                    dLat = location.getLatitude();
                    // Saves only when no city is stored yet, so the first saved fix stays in
                    // SPUtil, while later sessions still update the in-memory fields.
                    if (StringUtil.isBlank(SPUtil.getString("city", ""))) {
                        SPUtil.putString("city", mCity);
                        SPUtil.putString("Longitude", "" + String.valueOf(dLog));
                        SPUtil.putString("Latitude", "" + String.valueOf(dLat));
                    }


                    // Listening ends after the first accepted fix, so the fields keep that fix for
                    // the rest of this fragment's life.
                    locationService.unregisterListener(mListener); //注销掉监听
                    locationService.stop(); //停止定位服务
                }
            }
        }

    };

    /**
     * Only onCreate registers the listener and starts the service, so once this runs, no further
     * fix reaches this fragment.
     */
    @Override
    public void onStop() {
        // 注销掉监听
        locationService.unregisterListener(mListener);
        // 停止定位服务
        locationService.stop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationService.unregisterListener(mListener);
        //停止定位服务
        locationService.stop();
    }

    /**
     * Posts the given Baidu coordinates with the app version and client name. On a success reply
     * it rebuilds the banner and replaces the doctor and organisation lists; on any other reply it
     * shows the reply's message.
     */
    private void initData(Double longitude,Double latitude) {
        //网络请求加载数据
        JSONObject mRequestJson = new JSONObject();
        JSONObject requestBodyJson = new JSONObject();
        // A JSONException is only printed; the request is still sent with whatever fields were put
        // before it failed.
        try {
            requestBodyJson.put("bdlng",longitude);// 百度经度
            requestBodyJson.put("bdlat", latitude);// 百度纬度
            requestBodyJson.put("version", SPUtil.getVersionName(getActivity()));
            requestBodyJson.put("client", "ANDROID");
            mRequestJson.putOpt("data", requestBodyJson);
            Log.d(TAG, "请求主页 " +mRequestJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is the text of the wrapper object, shaped as
        // {"data":{"bdlng":…,"bdlat":…,"version":…,"client":"ANDROID"}}.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(mRequestJson));

        // The call runs on a new thread and its callbacks run on the main thread, which is what
        // allows onNext to touch the banner and adapters.
        WADataService.getService().getUserData(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body can be read only once, so the text is kept in results and
                            // parsed twice: as a JSONObject for the code and with Gson for the
                            // data.
                            String results = responseBody.string();
                            JSONObject resultsObject = new JSONObject(results);
                            // If returnCode is missing, getString throws; the catch below only
                            // prints it and no toast appears.
                            String returnCode = resultsObject.getString("returnCode");
                            Log.d(TAG, "onNext:返回数据 " + results);
                            // Only the code "6006" refreshes the page; any other code shows the
                            // reply's message field as a toast.
                            if ("6006".equals(returnCode)) {
                                Log.d(TAG, "onNext: ");
                                // These notifications run before the lists change, so they redraw
                                // the old contents; the lists are refreshed again after the refill
                                // below.
                                if(mTherapisteAdapter != null){
                                    Log.d(TAG, "onNext: ");
                                    mTherapisteAdapter.notifyDataSetChanged();
                                }
                                if (mTheraptisterListAdapter!=null) {
                                    Log.d(TAG, "onNext: ");
                                    mTheraptisterListAdapter.notifyDataSetChanged();
                                }
                                // Any null inside the parsed bean, such as getData() returning
                                // null, throws here or below and ends in the catch without a
                                // toast.
                                mUserHomeBean = new Gson().fromJson(results, UserHomeBean.class);
                                if (mUserHomeBean != null) {
                                    mBanners = mUserHomeBean.getData().getBanners();
                                    // A new list is built on each reload, with entry i being the
                                    // base URL, a slash and banner i's Android image, for example
                                    // base + "/" + "a.png". The position-to-banner match relies on
                                    // this order.
                                    mImages = new ArrayList<>();
                                    Log.d(TAG, "onNext: mBanerss"+mBanners);
                                    if (mBanners != null) {
                                        for (int i = 0; i < mBanners.size(); i++) {
                                            mImages.add(WAApplication.DEFOULTPICAILURL +"/"+mBanners.get(i).getImageAndroid());
                                            Log.d(TAG, "onNext: images"+mImages.toString());
                                        }
                                    }
                                    // The banner passes each entry of mImages as path, and Glide
                                    // loads that path into the page's image view.
                                    mBanner.setImages(mImages)
                                            .setImageLoader(new ImageLoader() {

                                                @Override
                                                public void displayImage(Context context, Object path, ImageView imageView) {
                                                    for (int i = 0; i < mImages.size(); i++) {
                                                        String url = mImages.get(i);
                                                        url = (String) path;
                                                        Glide.with(context).load(url)
                                                         .into(imageView);

                                                    }
                                                }
                                            })
                                            .start();
                                    //设置banner样式
                                    mBanner.setBannerAnimation(Transformer.Default);
                                    //设置是否允许自动轮播
                                    mBanner.isAutoPlay(true);
                                    //设置轮播时间
                                    mBanner.setDelayTime(1500);
                                    //设置指示器位置（当banner模式中有指示器时）
                                    mBanner.setIndicatorGravity(BannerConfig.CENTER);

                                    // The click handler reads the mBanners field at click time, so
                                    // after a reload a click uses the newest banner list.
                                    mBanner.setOnBannerListener(new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(int position) {
                                            // linkSeat 1 opens an in-app screen chosen by
                                            // linkSign, and 2 opens the banner's link URL in
                                            // WebViewActivity. Other linkSeat values, a blank
                                            // linkSign or an unmatched linkSign make the click do
                                            // nothing.
                                            if (1 == mBanners.get(position).getLinkSeat()) {
                                                if (!StringUtil.isBlank(mBanners.get(position).getLinkSign())) {
                                                    if ("questionDetails".equals(mBanners.get(position).getLinkSign())) {
                                                        //问题详情
                                                        startActivity(new Intent(getContext(), WeiTiePivateActivity.class).putExtra("id", mBanners.get(position).getParam()));
                                                    } else if ("doctorDetails".equals(mBanners.get(position).getLinkSign())) {
                                                        //医生详情
                                                        startActivity(new Intent(getContext(), ThersptiersPrivate_WebActivity.class).putExtra("docId", mBanners.get(position).getParam())
                                                                .putExtra("uId", ""));
                                                    } else if ("orgDetails".equals(mBanners.get(position).getLinkSign())) {
                                                        //机构详情
                                                        MeshResultBean resultBean = new MeshResultBean();
                                                        // Only the id is set here; the organisation list
                                                        // click below also sets phone and name.
                                                        resultBean.setId(mBanners.get(position).getParam());
                                                        Intent mIntent = new Intent(getContext(), TherapistsPrivate_WebActivity.class);
                                                        mIntent.putExtra("resultBean", resultBean);
                                                        startActivity(mIntent);
                                                    } else if ("inviteRewards".equals(mBanners.get(position).getLinkSign())) {
                                                        //邀请奖励(需判断是否登录)
                                                        boolean islogin = SPUtil.getBoolean("islogin", false);
                                                        // The "islogin" flag in SPUtil defaults to false, so
                                                        // a missing flag sends the user to LoginActivity
                                                        // instead of the target screen. The same check
                                                        // guards the two wiki targets below.
                                                        if (true == islogin) {
                                                            startActivity(new Intent(getContext(), MyJiangLiActivity.class));
                                                        } else {
                                                            startActivity(new Intent(getContext(), LoginActivity.class));
                                                        }
                                                    } else if ("wikiChannel".equals(mBanners.get(position).getLinkSign())) {
                                                        //百科(需判断是否登录)
                                                        boolean islogin = SPUtil.getBoolean("islogin", false);
                                                        if (true == islogin) {
                                                            startActivity(new Intent(getContext(), WikiHomePageChildrenActivity.class).putExtra("channelId", mBanners.get(position).getParam()));
                                                        } else {
                                                            startActivity(new Intent(getContext(), LoginActivity.class));
                                                        }
                                                    } else if ("wikiArticle".equals(mBanners.get(position).getLinkSign())) {
                                                        //百科文章(需判断是否登录)
                                                        boolean islogin = SPUtil.getBoolean("islogin", false);
                                                        if (true == islogin) {
                                                            startActivity(new Intent(getActivity(), WikiArticleDetailActivity.class).putExtra("articleId", mBanners.get(position).getParam()));
                                                        } else {
                                                            startActivity(new Intent(getActivity(), LoginActivity.class));
                                                        }
                                                    }
                                                }
                                            } else if (2 == mBanners.get(position).getLinkSeat()) {
                                                //跳转H5
                                                String url = mBanners.get(position).getLinkUrl();
                                                // The link URL is passed unchanged, so a banner
                                                // without one opens WebViewActivity with a null
                                                // "url".
                                                Intent mIntent = new Intent(getContext(), WebViewActivity.class);
                                                mIntent.putExtra("url", url);
                                                startActivity(mIntent);
                                            }
                                        }
                                    });
                                    // Doctors and organisations from the response replace the lists
                                    // the two adapters display (each reload brings the whole lists).
                                    mTheraptisterListAdapter.mList.clear();
                                    // Both lists are cleared first and then refilled, doctors
                                    // before orgs. If getOrgs() returned null, addAll would throw
                                    // after the doctors were added, and the notifications below
                                    // would be skipped.
                                    mTherapisteAdapter.mList.clear();
                                    mTheraptisterListAdapter.mList.addAll(mUserHomeBean.getData().getDoctors());
                                    mTherapisteAdapter.mList.addAll(mUserHomeBean.getData().getOrgs());
                                    mTheraptisterListAdapter.notifyDataSetChanged();
                                    mTherapisteAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // A non-success reply without a message field throws here and is
                                // only printed by the catch.
                                String message = resultsObject.getString("message");
                                showToast(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport or HTTP-layer failures show the throwable's message as a
                        // toast.
                        Log.d(TAG, "onError:user数据: " + e.getMessage());
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with MobclickAgent.onResume in onResume to time this page.
        MobclickAgent.onPause(getContext());          //统计时长
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a "user_home" event on every resume, including each return from a screen opened
        // here.
        MobclickAgent.onEvent(getContext(), "user_home");                   //用户主页统计
        MobclickAgent.onResume(getContext());         //统计时长
    }

    /**
     * Binds every view and click listener, decides whether the wiki entry shows, and creates both
     * list adapters. It must run before initData so the adapters exist when the reply arrives.
     */
    private void initView(View view) {
        mRlv_theraptister = (RecyclerView) view.findViewById(R.id.rlv_theraptister);
        mBanner = (Banner) view.findViewById(R.id.banner);
        mIvShequguangchang = (TextView) view.findViewById(R.id.iv_shequguangchang);
        mIvZixunfuwu = (TextView) view.findViewById(R.id.iv_zixunfuwu);
        mIvKangfuzhongxin = (TextView) view.findViewById(R.id.iv_kangfuzhongxin);
        mIvBaike = (TextView) view.findViewById(R.id.iv_baike);
        mIvTotherpisterList = (ImageView) view.findViewById(R.id.iv_totherpister_list);
        mTvLookmore = (TextView) view.findViewById(R.id.tv_lookmore);
        mIvTotheraptiesList = (ImageView) view.findViewById(R.id.iv_totherapties_list);
        mRlvTheratersList = (RecyclerView) view.findViewById(R.id.rlv_theraters_list);
        mTv_search = (TextView) view.findViewById(R.id.tv_search);
        mTv_totherpister_list = (TextView) view.findViewById(R.id.tv_totherpister_list);
        mTv_totherapties_list = (TextView) view.findViewById(R.id.tv_totherapties_list);

        mTv_search.setOnClickListener(this);
        mIvTotheraptiesList.setOnClickListener(this);
        mIvTotherpisterList.setOnClickListener(this);
        mIvKangfuzhongxin.setOnClickListener(this);
        mIvShequguangchang.setOnClickListener((this));
        mIvZixunfuwu.setOnClickListener(this);
        mIvBaike.setOnClickListener(this);
        mTvLookmore.setOnClickListener(this);
        mTv_totherpister_list.setOnClickListener(this);
        mTv_totherapties_list.setOnClickListener(this);
        //是否展示百科入口
        String wiki = SPUtil.getString("wiki", "");
        // Only the exact value "Y" shows the wiki entry; a blank or any other saved value hides
        // it.
        if (!StringUtil.isBlank(wiki)) {
            if ("Y".equals(wiki)) {
                mIvBaike.setVisibility(View.VISIBLE);
            } else {
                mIvBaike.setVisibility(View.GONE);
            }
        } else {
            mIvBaike.setVisibility(View.GONE);
        }

        // This layout manager reports that it cannot scroll vertically, so the organisation list
        // does not scroll on its own.
        mRlvTheratersList.setLayoutManager(new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mTherapisteAdapter = new TherapisteAdapters(getContext());
        Log.d(TAG, "mOrgs: "+mTherapisteAdapter.mList.size());
        mRlvTheratersList.setAdapter(mTherapisteAdapter);
        // The organisation click builds its MeshResultBean from the adapter's item at position p,
        // copying the id, phone and name.
        mTherapisteAdapter.setOnListen(new TherapisteAdapters.OnListen() {
            @Override
            public void setOnClickListener(int p) {
                MeshResultBean mesh = new MeshResultBean();
                mesh.setId(mTherapisteAdapter.mList.get(p).getId());
                mesh.setPhone(mTherapisteAdapter.mList.get(p).getPhone());
                mesh.setName(mTherapisteAdapter.mList.get(p).getName());
                Intent i = new Intent(getContext(), TherapistsPrivate_WebActivity.class);
                i.putExtra("resultBean", mesh);
                startActivity(i);
            }

            @Override
            public void setOnLongClickListener(int p) {

            }
        });

        mRlv_theraptister.setLayoutManager(new LinearLayoutManager(getContext()));
        mTheraptisterListAdapter = new RlvHomeTheraptisterListAdapter(getContext());
        mRlv_theraptister.setAdapter(mTheraptisterListAdapter);
        Log.d(TAG, "initView: "+mTheraptisterListAdapter.mList.size()+mTheraptisterListAdapter.mList.toString());
        // The doctor click reads from mUserHomeBean instead of the adapter. Both are filled from
        // the same reply, so position p points to the same doctor, and before any reply has
        // arrived it only logs.
        mTheraptisterListAdapter.setOnListen(new RlvHomeTheraptisterListAdapter.OnListen() {
            @Override
            public void setOnClickListener(int p) {
                Log.d(TAG, "setOnClickListener: ");
                if(mUserHomeBean!= null){
                    // A position past the end of the doctors list throws here; a null element is
                    // only logged.
                    ResultBean doctorsBean = mUserHomeBean.getData().getDoctors().get(p);
                    if(doctorsBean!=null){
                        Intent intent = new Intent(getContext(), ThersptiersPrivate_WebActivity.class);
                        intent.putExtra("docId",doctorsBean.getId());
                        intent.putExtra("uId",doctorsBean.getUid());
                        startActivity(intent);
                }else {
                        Log.d(TAG, "setOnClickListener:doctorsBean为空 ");
                    }}else{
                    Log.d(TAG, "mUserHomeBean:为空 ");
                }

            }

            @Override
            public void setOnLongClickListener(int p) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Dispatches on the clicked view's id; several ids open the same screen with the same
        // extras.
        switch (v.getId()) {
            case R.id.iv_shequguangchang:
                // Uses the static MainActivity.instance to switch the host to its fragment at
                // index 1, so that instance must be set while this fragment is shown.
                MainActivity.instance.changeFragment(1);
                break;
            case R.id.iv_zixunfuwu:
                //咨询服务
                MobclickAgent.onEvent(getContext(),"consulting_service");
                //进入治疗专员的列表页
                 intent = new Intent(getContext(), TherpsiterFaceList_WebActivity.class);
                // The doctor list screen is opened with type 3 here, and also from the doctor list
                // buttons and "look more".
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.iv_kangfuzhongxin:
                //康复中心
                //康复机构列表页
                MobclickAgent.onEvent(getContext(),"org_list");
                // City and coordinates come from the fields set by the location listener, not from
                // SPUtil, so they are null until a fix with a city has been accepted in this
                // session.
                intent = new Intent(getContext(), AllKFJGSearchActivity.class)
                        .putExtra("city", mCity)
                        .putExtra("log", dLog)
                        .putExtra("lat", dLat);
                startActivity(intent);
                break;
            case R.id.iv_baike:
                //百科
                MobclickAgent.onEvent(getActivity(),"wiki_home");
                startActivity(new Intent(getContext(), WikiHomePageActivity.class));
                break;
            // The image and the text entry for the doctor list share one branch.
            case R.id.iv_totherpister_list:
            case R.id.tv_totherpister_list:
                //医生列表
                MobclickAgent.onEvent(getActivity(), "doctor_list");
                intent = new Intent(getContext(), TherpsiterFaceList_WebActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.tv_lookmore:
                intent = new Intent(getContext(), TherpsiterFaceList_WebActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.iv_totherapties_list:
            case R.id.tv_totherapties_list:
                //机构列表页
                intent = new Intent(getContext(), AllKFJGSearchActivity.class)
                        .putExtra("city", mCity)
                        .putExtra("log", dLog)
                        .putExtra("lat", dLat);
                startActivity(intent);
                break;
            // The search screen opens with type 0.
            case R.id.tv_search:
                startActivity(new Intent(getContext(), AllSearchActivity.class).putExtra("type",0));
                break;
            default:
                break;
        }
    }
}
