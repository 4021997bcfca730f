/*
 * Builds the home screen from a single server request. The request carries the app version and
 * client type, and the reply is parsed with Gson into UserHomeBean. The reply then feeds a Banner
 * carousel and two RecyclerView adapters, one for doctors and one for organisations. The request
 * is sent from onViewCreated, from setUserVisibleHint whenever the fragment becomes visible, and
 * from onResume while no reply has been stored. The success callback uses mBanner and both
 * adapters, which only initView assigns. Clicks on the entry views either open other activities or
 * ask MainActivity to switch fragments.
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

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.privalio.MainActivity;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.WebViewActivity;
import com.privalio.base.BaseFragment;
import com.privalio.data.okhttp.WADataService;
import com.privalio.home.bean.DataBean;
import com.privalio.home.bean.UserHomeBean;
import com.privalio.home.wo.RlvHomeTheraptisterListAdapter;
import com.privalio.question.takeresovequestion.ResolveQuestionToChanceTheraptisterActivity;
import com.privalio.search.AllSearchActivity;
import com.privalio.therapists.TherapistsActivity;
import com.privalio.therapists.bean.TherapisteAdapters;
import com.privalio.therapists.bean.TheraptistsBean;
import com.privalio.theraptiester.ResultBean;
import com.privalio.theraptiester.TheraptiesterListFaceActivity;
import com.privalio.theraptiester.ThersptiersPrivate_WebActivity;
import com.privalio.utils.SPUtil;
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
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {


    private static final String TAG = "HomeFragment";
    private RecyclerView mRlv_theraptister;
    private Banner mBanner;
    private RecyclerView mRlvTheratersList;
    /**
     * Filled by initData2 with four locally built entries.
     */
    private ArrayList<TheraptistsBean> mTheraptistsBeanList;
    private TherapisteAdapters mTherapisteAdapter;
    /**
     * Full banner image URLs, rebuilt on every successful reply in the same order as mBanners, so
     * a carousel position indexes both lists alike.
     */
    private ArrayList<String> mImages;
    private ImageView mIvShequguangchang;
    private ImageView mIvZixunfuwu;
    private ImageView mIvKangfuzhongxin;
    private ImageView mIvTotherpisterList;
    private TextView mTvLookmore;
    private ImageView mIvTotheraptiesList;
    private TextView mTv_totherpister_list;
    private TextView mTv_totherapties_list;

    private RlvHomeTheraptisterListAdapter mTheraptisterListAdapter;
    /**
     * Last parsed home reply, null until the first successful parse; onResume re-requests while it
     * is null, and doctor clicks read from it.
     */
    private UserHomeBean mUserHomeBean;
    /**
     * Banner entries of the last reply; the banner click handler indexes this by carousel position
     * to find the link URL.
     */
    private List<DataBean.BannersBean> mBanners;
    private LinearLayout mLlOne;
    private TextView mTv_search;
    private ImageView mIvToTheraptiesterprivate;
    private ImageView mIv_to_theraptiesterprivate;
    private LinearLayout mLlThree;
    private LinearLayout mLlTwo;

    @Override
    protected int getLayoutId() {
        return R.layout.home1;
    }

    @Override
    protected boolean isNeedToAddBackStack() {
        return false;
    }


    /**
     * Each time the fragment turns visible the home data is requested again, so returning to this
     * page refreshes banners and both lists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(TAG, "setUserVisibleHint: ");
        if (isVisibleToUser) {
            initData();
        }
    }

    /**
     * initData runs before initView, but its result is delivered on the main thread, so onNext
     * cannot run until this method has returned and initView has bound the views and adapters.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(TAG, "onViewCreated: ");
        initData();
        initView(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Sends {"data":{"bdlng":"","bdlat":"","version":<version name>,"client":"ANDROID"}} through
     * getUserData on a new thread and handles the reply on the main thread.
     */
    private void initData() {

        JSONObject object = new JSONObject();
        JSONObject data = new JSONObject();
        // A JSONException is only printed; the request is still sent with whatever was put so far.
        try {
            data.put("bdlng", "");
            data.put("bdlat", "");
            data.put("version", SPUtil.getVersionName(getActivity()));
            data.put("client", "ANDROID");
            object.putOpt("data", data);
            Log.d(TAG, "请求主页 " + object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
        WADataService.getService().getUserData(body).subscribeOn(Schedulers.newThread()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The body can be read once, so the same text is used both for the returnCode
                    // check and for the Gson parse below.
                    String string = responseBody.string();
                    JSONObject jsonObject = new JSONObject(string);
                    String returnCode = jsonObject.getString("returnCode");
                    Log.d(TAG, "onNext:返回数据 " + string);
                    // Only the return code "6006" is handled as data; any other code shows the
                    // server's "message" as a toast, and a missing "message" throws into the catch
                    // below.
                    if ("6006".equals(returnCode)) {
                        Log.d(TAG, "onNext: ");
                        if (mTherapisteAdapter != null) {
                            Log.d(TAG, "onNext: ");
                            mTherapisteAdapter.notifyDataSetChanged();
                        }

                        if (mTheraptisterListAdapter != null) {
                            Log.d(TAG, "onNext: ");
                            mTheraptisterListAdapter.notifyDataSetChanged();
                        }
                        Gson gson = new Gson();
                        // Any exception from here on, such as a reply without a data object, lands
                        // in the catch at the end and is only printed, so the screen keeps its
                        // previous contents.
                        mUserHomeBean = gson.fromJson(string, UserHomeBean.class);
                        if (mUserHomeBean != null) {
                            mBanners = mUserHomeBean.getData().getBanners();
                            mImages = new ArrayList<>();
                            Log.d(TAG, "onNext: mBanerss" + String.valueOf(mBanners));
                            if (mBanners != null) {
                                for (int i = 0; i < mBanners.size(); i++) {
                                    // Each URL is the application base plus "/" plus the Android
                                    // image name, e.g. base B and "a.png" give "B/a.png".
                                    mImages.add(WAApplication.DEFOULTPICAILURL + "/" + mBanners.get(i).getImageAndroid());
                                    Log.d(TAG, "onNext: images" + mImages.toString());
                                }
                            }
                            // The loader is handed each entry of mImages as path in turn; start()
                            // begins the carousel with the images just set.
                            mBanner.setImages(mImages)
                                    .setImageLoader(new ImageLoader() {
                                        @Override
                                        public void displayImage(Context context, Object path, ImageView imageView) {
                                            // Every pass loads the given path into the same view,
                                            // so the view ends up showing path whatever the list
                                            // size; with an empty mImages nothing is loaded.
                                            for (int i = 0; i < mImages.size(); i++) {
                                                String image = mImages.get(i);
                                                String url = (String) path;
                                                Glide.with(context).load(url).into(imageView);
                                            }
                                        }
                                    }).start();
                            mBanner.setBannerAnimation(Transformer.DepthPage);
                            mBanner.isAutoPlay(true);
                            // Slides advance every 1500 ms while auto-play is on.
                            mBanner.setDelayTime(1500);
                            mBanner.setIndicatorGravity(BannerConfig.CENTER);

                            //设置点击事件，
                            mBanner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {

                                    // position indexes mBanners directly, which matches the image
                                    // order because mImages was built from mBanners in the same
                                    // loop.
                                    String linkUrl = mBanners.get(position).getLinkUrl();
                                    Log.d(TAG, "OnBannerClick:linkUrl " + linkUrl);
                                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                                    intent.putExtra("url", linkUrl);
                                    startActivity(intent);


                                }
                            });

                            // Doctors and orgs replace the contents of the lists the adapters
                            // render, in server order.
                            mTheraptisterListAdapter.mList.clear();
                            mTheraptisterListAdapter.mList.addAll(mUserHomeBean.getData().getDoctors());
                            mTherapisteAdapter.mList.clear();
                            mTherapisteAdapter.mList.addAll(mUserHomeBean.getData().getOrgs());
                            // Both lists are swapped before notifying, so each RecyclerView
                            // redraws once with the new rows.
                            mTheraptisterListAdapter.notifyDataSetChanged();
                            mTherapisteAdapter.notifyDataSetChanged();
                            Log.d(TAG, "onNext: " + mTherapisteAdapter.mList.size());
                            // Guarded because mBanners stays null when the reply carries no
                            // banners.
                            Log.d(TAG, "onNext:康复机构 " + (mBanners != null ? mBanners.size() : 0));
                            Log.d(TAG, "onNext:康复机构 " + mUserHomeBean.toString());
                            Log.d(TAG, "onNext:user数据 " + jsonObject.toString());
                        }


                    } else {
                        // Failure branch: the server's own message text is what the user sees.
                        String message = jsonObject.getString("message");
                        Log.d(TAG, "onNext:user数据 " + returnCode);
                        showToast(message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Throwable e) {
                // Transport or stream errors reach here instead of onNext; the throwable's message
                // is shown as a toast and nothing on screen changes.
                Log.d(TAG, "onError:user数据: " + e.getMessage());
                showToast(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Creates four entries named "机构name0" to "机构name3" with fixed address and scores, writing
     * only mTheraptistsBeanList.
     */
    private void initData2() {
        mTheraptistsBeanList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            TheraptistsBean theraptistsBean = new TheraptistsBean("机构name" + i, "珊瑚北路", 3.5, 4.0, "");
            mTheraptistsBeanList.add(theraptistsBean);

        }

    }

    /**
     * Redraws both adapters if initView has created them, and re-requests data only while no reply
     * has been parsed, so a failed first load is retried on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mTherapisteAdapter != null) {
            mTherapisteAdapter.notifyDataSetChanged();
        }

        if (mTheraptisterListAdapter != null) {
            mTheraptisterListAdapter.notifyDataSetChanged();
        }
        if (mUserHomeBean == null) {
            Log.d(TAG, "onResume: ");
            initData();
        }


    }

    /**
     * Binds the views, routes clicks on nine of them to onClick, and creates both adapters whose
     * mList fields onNext later refills.
     */
    private void initView(View view) {
        mRlv_theraptister = (RecyclerView) view.findViewById(R.id.rlv_theraptister);
        mBanner = (Banner) view.findViewById(R.id.banner);

        mIvShequguangchang = (ImageView) view.findViewById(R.id.iv_shequguangchang);
        mIvZixunfuwu = (ImageView) view.findViewById(R.id.iv_zixunfuwu);
        mIvKangfuzhongxin = (ImageView) view.findViewById(R.id.iv_kangfuzhongxin);
        mIvTotherpisterList = (ImageView) view.findViewById(R.id.iv_totherpister_list);
        mTvLookmore = (TextView) view.findViewById(R.id.tv_lookmore);
        mIvTotheraptiesList = (ImageView) view.findViewById(R.id.iv_totherapties_list);
        mRlvTheratersList = (RecyclerView) view.findViewById(R.id.rlv_theraters_list);
        mTv_search = (TextView) view.findViewById(R.id.tv_search);
        mTv_totherpister_list = (TextView) view.findViewById(R.id.tv_totherpister_list);
        mTv_totherapties_list = (TextView) view.findViewById(R.id.tv_totherapties_list);

        // 初始化监听事件
        mTv_search.setOnClickListener(this);
        mIvTotheraptiesList.setOnClickListener(this);
        mIvTotherpisterList.setOnClickListener(this);
        mIvKangfuzhongxin.setOnClickListener(this);
        mIvShequguangchang.setOnClickListener(this);
        mIvZixunfuwu.setOnClickListener(this);
        mTvLookmore.setOnClickListener(this);

        mTv_totherpister_list.setOnClickListener(this);
        mTv_totherapties_list.setOnClickListener(this);

        // 适配器，不允许列表自身纵向滚动

        mRlvTheratersList.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });


        mTherapisteAdapter = new TherapisteAdapters(getContext());
        Log.d(TAG, "mOrgs: " + mTherapisteAdapter.mList.size());
        mRlvTheratersList.setAdapter(mTherapisteAdapter);


        // Both callbacks are empty, so taps and long taps on organisation rows do nothing here.
        mTherapisteAdapter.setOnListen(new TherapisteAdapters.OnListen() {

            @Override
            public void setOnClickListener(int position) {

            }

            @Override
            public void setOnLongClickListener(int position) {

            }
        });

        // 适配器，

        mRlv_theraptister.setLayoutManager(new LinearLayoutManager(getContext()));
        mTheraptisterListAdapter = new RlvHomeTheraptisterListAdapter(getContext());

        mRlv_theraptister.setAdapter(mTheraptisterListAdapter);
        Log.d(TAG, "initView: " + mTheraptisterListAdapter.mList.size() + mTheraptisterListAdapter.mList.toString());

        // Doctor rows open a detail page for the tapped doctor.
        mTheraptisterListAdapter.setOnListen(new RlvHomeTheraptisterListAdapter.OnListen() {

            @Override
            public void setOnClickListener(int position) {


                Log.d(TAG, "setOnClickListener: ");
                if (mUserHomeBean != null) {
                    // position indexes the stored reply's doctor list, the same list copied into
                    // the adapter in the same order, so the row and the entry match.
                    ResultBean doctorsBean = mUserHomeBean.getData().getDoctors().get(position);
                    if (doctorsBean != null) {
                        Intent intent = new Intent(getContext(), ThersptiersPrivate_WebActivity.class);
                        // The detail page receives the doctor's id as "docId" and its user id as
                        // "uId".
                        intent.putExtra("docId", doctorsBean.getId());
                        intent.putExtra("uId", doctorsBean.getUid());


                        startActivity(intent);

                    } else {
                        Log.d(TAG, "setOnClickListener:doctorsBean为空 ");
                    }

                } else {
                    Log.d(TAG, "mUserHomeBean:为空 ");
                }


            }

            @Override
            public void setOnLongClickListener(int position) {

            }
        });

    }


    /**
     * The text and image variants of each entry share one destination; several ids open the same
     * activity and differ only in extras.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_totherpister_list:
            case R.id.iv_totherpister_list:
                startActivity(new Intent(getContext(), ResolveQuestionToChanceTheraptisterActivity.class));
                break;
            case R.id.tv_totherapties_list:
            case R.id.iv_totherapties_list:
                startActivity(new Intent(getContext(), TherapistsActivity.class));

                break;
            case R.id.tv_lookmore:
                //跳转到查看更多治疗师列表
                startActivity(new Intent(getContext(), TheraptiesterListFaceActivity.class));
                break;
            // Uses the static MainActivity.instance, which must already be set for this switch to
            // work.
            case R.id.iv_shequguangchang:

                //切换到社区页面，

                MainActivity.instance.changeFragment(1);


                break;
            case R.id.iv_zixunfuwu:
                //跳转到解答问题页面，type为1
                Intent intent = new Intent(getContext(), ResolveQuestionToChanceTheraptisterActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);

                break;
            // Opens the same activity as the tv_totherapties_list and iv_totherapties_list
            // entries.
            case R.id.iv_kangfuzhongxin:
                startActivity(new Intent(getContext(), TherapistsActivity.class));
                break;

            case R.id.tv_search:
                //搜索页面
                startActivity(new Intent(getContext(), AllSearchActivity.class));
                break;

        }

    }
}
