/*
 * Shows the wiki home screen. A home-page request supplies a banner carousel and a horizontal row
 * of top-level channels. A second, paged request supplies an article list sorted by update time or
 * by view count. onCreate wires the views and listeners, then sends both requests. Picking a
 * channel swaps the tag cloud to that channel's children, and tapping a tag or an article opens a
 * child screen. The load-more listener, the sort buttons and initData's callbacks share pageNum,
 * listGen and orderByParam, and onDestroy clears the one CompositeDisposable that holds both
 * requests' subscriptions.
 */
package com.privalio.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzj.gallery.library.views.BannerViewPager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.WebViewActivity;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.myself.user.MyJiangLiActivity;
import com.privalio.proguard.WeiTiePivateActivity;
import com.privalio.search.AllSearchActivity;
import com.privalio.therapists.TherapistsPrivate_WebActivity;
import com.privalio.theraptiester.MeshResultBean;
import com.privalio.theraptiester.ThersptiersPrivate_WebActivity;
import com.privalio.theraptiester.im.bean.WikiArticleBean;
import com.privalio.utils.FlowLayout;
import com.privalio.utils.SPUtil;
import com.privalio.utils.StringUtil;
import com.privalio.utils.TagAdapter;
import com.privalio.utils.TagFlowLayout;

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
 * 百科主页
 */
public class WikiHomePageActivity extends BaseActivity implements View.OnClickListener {

    private ImageView break_iv;
    private RecyclerView kfs_view;
    private RelativeLayout top;
    private TextView duf_tv;

    /**
     * Page last requested for the article list, starting at 1. Load-more raises it before sending,
     * and initData lowers it again when that page is empty or fails, so it names the last page
     * that held data or may still hold it.
     */
    private int pageNum = 1;
    /**
     * Generation of the article list. initData raises it on each page-1 request, and each callback
     * compares its captured copy, so replies that belong to an older list are ignored. Example:
     * sorting by views while the modifyTime page 1 is still loading moves it from 1 to 2, and the
     * generation-1 reply is then dropped.
     */
    private int listGen;
    /**
     * Holds every network subscription made here, so onDestroy can cut them all off in one call.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private WikiArticleListAdapter mAdapter;
    private TextView view_num;
    private TextView modify_time;
    private TextView channel_tree;
    private RecyclerView mRlv;
    /**
     * Sort key sent with each article request. The two sort buttons in onClick set it to "viewNum"
     * or "modifyTime".
     */
    private String orderByParam = "modifyTime";
    private ImageView up_top;
    private WikiPageListAdapter mPageListAdapter;
    BannerViewPager banner_3d; //首页banner
    /**
     * Banner image addresses, filled from the home-page reply. It is appended to and never
     * cleared, which works because that request is made only once, from onCreate.
     */
    List<String> urlList;
    private TagFlowLayout mFlowLayout;
    private SmartRefreshLayout mSmart;
    private NestedScrollView scroll;
    /**
     * Children of the channel now shown in the tag cloud. onTagClick indexes into it by tag
     * position, so it must be the same list handed to the current TagAdapter, and both places that
     * set it keep that true.
     */
    private List<WikiHomePageBean.DataBean.ChildrenBean> mChildrenBeans = new ArrayList<>();
    /**
     * Last parsed home-page reply. The banner click handler reads banners from it by position at
     * click time.
     */
    private WikiHomePageBean mPageBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wiki_home);
        banner_3d = findViewById(R.id.banner_3d);
        break_iv = findViewById(R.id.break_iv);
        kfs_view = findViewById(R.id.kfs_view);
        top = findViewById(R.id.top);
        view_num = findViewById(R.id.view_num);
        duf_tv = findViewById(R.id.duf_tv);
        channel_tree = findViewById(R.id.channel_tree);
        mRlv = findViewById(R.id.rlv);
        modify_time = findViewById(R.id.modify_time);
        mSmart = findViewById(R.id.smart);
        scroll = findViewById(R.id.scroll);
        up_top = findViewById(R.id.up_top);
        modify_time.setOnClickListener(this);
        break_iv.setOnClickListener(this);
        up_top.setOnClickListener(this);
        top.setOnClickListener(this);
        view_num.setOnClickListener(this);
        mRlv.setLayoutManager(new LinearLayoutManager(this));
        // Neither adapter is attached here. mAdapter is set on mRlv when a first page with
        // articles arrives, and mPageListAdapter is set on kfs_view when the channel tree arrives.
        mAdapter = new WikiArticleListAdapter(this);
        mPageListAdapter = new WikiPageListAdapter(this);
        // One span laid out horizontally makes the channel list a single scrolling row.
        kfs_view.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        urlList = new ArrayList<>();

        mFlowLayout = findViewById(R.id.id_flowlayout);
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {

                // position is the tag's index in the flow layout, and it matches mChildrenBeans
                // because that list also backs the current TagAdapter. The child screen gets the
                // channel's lft and rgt pair and its id, plus the parent channel name from
                // channel_tree as its title.
                WikiHomePageBean.DataBean.ChildrenBean childrenBean = mChildrenBeans.get(position);
                String name = channel_tree.getText().toString();
                startActivity(new Intent(WikiHomePageActivity.this, WikiHomePageChildrenActivity.class)
                .putExtra("lft", childrenBean.getLft())
                        .putExtra("rgt", childrenBean.getRgt())
                        .putExtra("channelId", childrenBean.getId())
                .putExtra("title", name));
                return true;
            }
        });





        //刷新
        mSmart.setEnableRefresh(false);
        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pageNum is advanced before the request is sent. initData rolls it back if that
                // page comes back empty or fails.
                pageNum++;
                initData(pageNum);
                // Both indicators close as soon as the request is sent, not when the reply lands.
                mSmart.finishLoadMore();
                mSmart.finishRefresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1. That also starts a new list generation in initData,
                // so any load-more reply still in flight is ignored.
                pageNum = 1;
                initData(pageNum);
                refreshLayout.finishRefresh();
            }
        });


        mPageListAdapter.setOnListen(new WikiPageListAdapter.OnListen() {

            @Override
            public void setOnClickListener(int pos) {
                // Selecting a channel updates three things together: the adapter's selected
                // position, the title in channel_tree, and the children list. mChildrenBeans is
                // assigned before the new TagAdapter is built from it, so tag positions stay
                // aligned with onTagClick.
                mPageListAdapter.setSelectedPosition(pos);
                channel_tree.setText(mPageListAdapter.mList.get(pos).getName());
                mChildrenBeans = mPageListAdapter.mList.get(pos).getChildren();
                mFlowLayout.setAdapter(new TagAdapter<WikiHomePageBean.DataBean.ChildrenBean>(mChildrenBeans) {
                    @Override
                    public View getView(FlowLayout parent, int position, WikiHomePageBean.DataBean.ChildrenBean o) {
                        TextView tex = (TextView) LayoutInflater.from(WikiHomePageActivity.this).inflate(R.layout.flow_tag_tv, mFlowLayout, false);
                        tex.setText(o.getName());
                        return tex;
                    }
                });
            }

            @Override
            public void setOnLongClickListener(int pos) {

            }
        });

        mAdapter.setOnListen(new WikiArticleListAdapter.OnListen() {
            @Override
            public void setOnClickListener(int pos) {
                // pos indexes mAdapter.mList, the same list initData fills, so the article id
                // matches the row tapped.
                startActivity(new Intent(WikiHomePageActivity.this, WikiArticleDetailActivity.class)
                        .putExtra("articleId", mAdapter.mList.get(pos).getId()));
            }

            @Override
            public void setOnLongClickListener(int pos) {

            }
        });

        // Both requests run at once and fill separate parts of the screen. The article list starts
        // at page 1 with the default modifyTime order.
        getWikHomePage();
        initData(pageNum);
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes every pending request, so no callback touches this activity's views
        // after it is gone.
        mDisposables.clear();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.up_top:
                scroll.scrollTo(0, 0);
                break;
            case R.id.top:
                startActivity(new Intent(this, AllSearchActivity.class).putExtra("type", 3));// 搜索百科
                break;
            case R.id.view_num:
                // A sort switch highlights the chosen button with color_35, dims the other with
                // color_70 and reloads from page 1. The page-1 reload starts a new generation, so
                // a reply still due for the old order is discarded.
                orderByParam = "viewNum";
                view_num.setTextColor(getResources().getColor(R.color.color_35));
                modify_time.setTextColor(getResources().getColor(R.color.color_70));
                pageNum = 1;
                initData(pageNum);
                break;
            case R.id.modify_time:
                orderByParam = "modifyTime";
                view_num.setTextColor(getResources().getColor(R.color.color_70));
                modify_time.setTextColor(getResources().getColor(R.color.color_35));
                pageNum = 1;
                initData(pageNum);
                break;
            case R.id.break_iv:
                finish();
                break;
        }
    }

    private void initData(final int pagenum) {
        // Only a page-1 request starts a new generation. Later pages reuse the current one, so
        // they are kept only while the list they extend is still the one shown.
        if (1 == pagenum) listGen++;
        // gen is captured now and compared in the callbacks, which may run much later, after other
        // loads have started.
        final int gen = listGen;
        JSONObject obj = new JSONObject();
        JSONObject detailObj = new JSONObject();
        try {
            // channelId, lft and rgt are always sent blank here; only pageNum and orderByParam
            // vary between calls.
            detailObj.put("channelId", ""); //精确定位到某个问题目录的Id
            detailObj.put("lft", "");// 目录节点左值
            detailObj.put("rgt", "");// 目录节点右值
            detailObj.put("pageNum", pagenum); //页码
            detailObj.put("orderByParam", orderByParam);// - "modifyTime" 最后更新时间排序，"viewNum"浏览量排序，默认modifyTime
            obj.put("data", detailObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is the {"data":{...}} object built above, sent as UTF-8 JSON.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        // The request runs on a new thread and the reply is handled on the main thread, so onNext
        // may touch views. Network errors reach onError and leave the list as it was; a failed
        // later page steps pageNum back.
        WADataService.getService().getWikiArticle(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering each subscription lets onDestroy dispose it.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody stringResponse) {
                        // Drops a reply whose generation a newer page-1 load has replaced, so a
                        // reply for an old sort order or an old refresh can neither overwrite nor
                        // extend the list now shown.
                        if (gen != listGen) return;
                        try {
                            // string() reads the whole body once. The same text feeds both the
                            // returnCode check and the Gson parse.
                            String string = stringResponse.string();
                            JSONObject jsonObject = new JSONObject(string);
                            String returnCode = jsonObject.getString("returnCode");
                            String message = jsonObject.getString("message");
                            // Only returnCode 6006 fills the list, and 6013 sends the user to log
                            // in. Any other code, or an exception caught below, leaves the screen
                            // unchanged.
                            if ("6006".equals(returnCode)) {
                                WikiArticleBean wABean = new Gson().fromJson(string, WikiArticleBean.class);
                                // A page counts as holding data only if its parsed result list is
                                // non-null and non-empty.
                                if (null != wABean && null != wABean.getData().getResult() && wABean.getData().getResult().size() > 0) {
                                    mSmart.setVisibility(View.VISIBLE);
                                    duf_tv.setVisibility(View.GONE);
                                    // Page 1 replaces the list and reattaches the adapter, whereas
                                    // later pages append to it.
                                    if (1 == pagenum) {
                                        mAdapter.mList.clear();
                                        mAdapter.mList.addAll(wABean.getData().getResult());
                                        mRlv.setAdapter(mAdapter);
                                        mAdapter.notifyDataSetChanged();
                                    } else {
                                        mAdapter.mList.addAll(wABean.getData().getResult());
                                        mAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // An empty first page swaps the list for the duf_tv
                                    // placeholder. An empty later page only steps pageNum back, so
                                    // the next load-more asks for the same page again. Example:
                                    // pageNum 3 comes back empty, pageNum returns to 2, and the
                                    // next load-more requests 3 again.
                                    if (1 == pagenum) {
                                        mSmart.setVisibility(View.GONE);
                                        duf_tv.setVisibility(View.VISIBLE);
                                    } else {
                                        pageNum--;
                                    }
                                }
                            } else if ("6013".equals(returnCode)) {
                                // Clears both login flags before opening LoginActivity, so screens
                                // that check islogin treat the user as logged out.
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                showToast(message);
                                startActivity(new Intent(WikiHomePageActivity.this, LoginActivity.class));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rolls back only a later page of the current generation. A page-1 failure
                        // has nothing to undo, and after a sort change or a refresh pageNum
                        // already belongs to the new list.
                        if (pagenum > 1 && gen == listGen) pageNum--;
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Loads the banners and the channel tree, and is called once from onCreate. The request
     * carries only the client field. On code 6006 the reply is kept in mPageBean and drives both
     * the carousel and the channel row.
     */
    private void  getWikHomePage(){
        JSONObject obj = new JSONObject();
        JSONObject detailObj = new JSONObject();
        try {
            detailObj.put("client", "ANDROID");
            obj.put("data", detailObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
        WADataService.getService().getWikHomePage(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            String returnCode = jsonObject.getString("returnCode");
                            String message = jsonObject.getString("message");
                            if ("6006".equals(returnCode)) {
                                // mPageBean is replaced before the banner listener is attached,
                                // and that listener reads banners from it by position.
                                mPageBean =  new Gson().fromJson(string, WikiHomePageBean.class);
                                if (null != mPageBean && null!=mPageBean.getData().getBanners() && mPageBean.getData().getBanners().size()>0){
                                    for (int i = 0; i < mPageBean.getData().getBanners().size(); i++) {
                                        // Each entry is WAApplication.PICAILURL followed by the
                                        // banner's Android image path, in banner order, so a
                                        // carousel position equals a banner index.
                                        urlList.add(WAApplication.PICAILURL + mPageBean.getData().getBanners().get(i).getImageAndroid());
                                    }

                                    //初始化轮播图
                                    banner_3d.initBanner(urlList, true)
                                            .addPageMargin(1, 40)
                                            .addStartTimer(4)
                                            .addPointBottom(7)
                                            .addRoundCorners(10)
                                            .finishConfig()
                                            .addBannerListener(new BannerViewPager.OnClickBannerListener() {
                                                @Override
                                                public void onBannerClick(int position) {
                                                    // linkSeat 1 routes inside the app by linkSign, with
                                                    // param as the target id. linkSeat 2 opens linkUrl
                                                    // in WebViewActivity. Any other value, or a blank
                                                    // linkSign, does nothing.
                                                    if (1 == mPageBean.getData().getBanners().get(position).getLinkSeat()) {
                                                        if (!StringUtil.isBlank(mPageBean.getData().getBanners().get(position).getLinkSign())) {
                                                            if ("questionDetails".equals(mPageBean.getData().getBanners().get(position).getLinkSign())) {
                                                                //问题
                                                                startActivity(new Intent(WikiHomePageActivity.this, WeiTiePivateActivity.class).putExtra("id", mPageBean.getData().getBanners().get(position).getParam()));
                                                            } else if ("doctorDetails".equals(mPageBean.getData().getBanners().get(position).getLinkSign())) {
                                                                //医生
                                                                startActivity(new Intent(WikiHomePageActivity.this, ThersptiersPrivate_WebActivity.class)
                                                                        .putExtra("docId", mPageBean.getData().getBanners().get(position).getParam())
                                                                        .putExtra("uId", ""));
                                                            } else if ("orgDetails".equals(mPageBean.getData().getBanners().get(position).getLinkSign())) {
                                                                //机构
                                                                MeshResultBean resultBean = new MeshResultBean();
                                                                // The organisation screen takes a MeshResultBean
                                                                // that carries only the id, rather than a plain id
                                                                // extra.
                                                                resultBean.setId(mPageBean.getData().getBanners().get(position).getParam());
                                                                Intent intent = new Intent(WikiHomePageActivity.this, TherapistsPrivate_WebActivity.class);
                                                                intent.putExtra("resultBean", resultBean);
                                                                startActivity(intent);
                                                            } else if ("inviteRewards".equals(mPageBean.getData().getBanners().get(position).getLinkSign())) {
                                                                //邀请有奖
                                                                boolean islogin = SPUtil.getBoolean("islogin", false);
                                                                // Invite, channel and article links need the islogin
                                                                // flag and otherwise open LoginActivity. Question,
                                                                // doctor and organisation links open without that
                                                                // check.
                                                                if (true == islogin) {
                                                                    startActivity(new Intent(WikiHomePageActivity.this, MyJiangLiActivity.class));
                                                                } else {
                                                                    startActivity(new Intent(WikiHomePageActivity.this, LoginActivity.class));
                                                                }

                                                            } else if ("wikiChannel".equals(mPageBean.getData().getBanners().get(position).getLinkSign())) {
                                                                //百科一级目录
                                                                boolean islogin = SPUtil.getBoolean("islogin", false);
                                                                if (true == islogin) {
                                                                    // Only channelId is passed here, whereas tag taps
                                                                    // also pass lft, rgt and a title.
                                                                    startActivity(new Intent(WikiHomePageActivity.this, WikiHomePageChildrenActivity.class)
                                                                            .putExtra("channelId", mPageBean.getData().getBanners().get(position).getParam()));
                                                                } else {
                                                                    startActivity(new Intent(WikiHomePageActivity.this, LoginActivity.class));
                                                                }
                                                            } else if ("wikiArticle".equals(mPageBean.getData().getBanners().get(position).getLinkSign())) {
                                                                //百科文章
                                                                boolean islogin = SPUtil.getBoolean("islogin", false);
                                                                if (true == islogin) {
                                                                    startActivity(new Intent(WikiHomePageActivity.this, WikiArticleDetailActivity.class)
                                                                            .putExtra("articleId", mPageBean.getData().getBanners().get(position).getParam()));
                                                                } else {
                                                                    startActivity(new Intent(WikiHomePageActivity.this, LoginActivity.class));
                                                                }
                                                            }
                                                        }

                                                    } else if (2 == mPageBean.getData().getBanners().get(position).getLinkSeat()) {
                                                        String url = mPageBean.getData().getBanners().get(position).getLinkUrl();
                                                        Intent intent = new Intent(WikiHomePageActivity.this, WebViewActivity.class);
                                                        intent.putExtra("url", url);
                                                        startActivity(intent);
                                                    }

                                                }
                                            });
                                }

                                if (null != mPageBean && null != mPageBean.getData().getChannelTree() && mPageBean.getData().getChannelTree().size()>0){
                                    // Channels are appended to the adapter's list. Since this
                                    // request runs once, the list holds only this reply's
                                    // channels.
                                    mPageListAdapter.mList.addAll(mPageBean.getData().getChannelTree());
                                    kfs_view.setAdapter(mPageListAdapter);
                                    mPageListAdapter.notifyDataSetChanged();
                                    for (int i = 0; i < mPageBean.getData().getChannelTree().size(); i++) {
                                        // Both the normal icon and the hit icon of every channel
                                        // are preloaded into Glide's memory and disk caches, so
                                        // changing the selected channel can draw its icons without
                                        // waiting on the network.
                                        RequestOptions options = new RequestOptions();
                                        options.skipMemoryCache(false);
                                        options.diskCacheStrategy(DiskCacheStrategy.ALL);
                                        Glide.with(WikiHomePageActivity.this).asBitmap().load(mPageBean.getData().getChannelTree().get(i).getIcon()).apply(options).preload();
                                        Glide.with(WikiHomePageActivity.this).asBitmap().load(mPageBean.getData().getChannelTree().get(i).getIconHit()).apply(options).preload();
                                    }

                                    // The first channel becomes the default. Its name goes into
                                    // channel_tree, and its children go into mChildrenBeans and
                                    // into the tag cloud as the same list, which keeps
                                    // onTagClick's indexing valid.
                                    if (mPageListAdapter.mList.size() > 0) {
                                        channel_tree.setText(mPageListAdapter.mList.get(0).getName());
                                        mChildrenBeans = mPageListAdapter.mList.get(0).getChildren();
                                        mFlowLayout.setAdapter(new TagAdapter<WikiHomePageBean.DataBean.ChildrenBean>(mPageListAdapter.mList.get(0).getChildren()) {
                                            @Override
                                            public View getView(FlowLayout parent, int position, WikiHomePageBean.DataBean.ChildrenBean o) {
                                                TextView tex = (TextView) LayoutInflater.from(WikiHomePageActivity.this).inflate(R.layout.flow_tag_tv, mFlowLayout, false);
                                                tex.setText(o.getName());
                                                return tex;
                                            }
                                        });
                                    }


                                }


                            } else if ("6013".equals(returnCode)) {
                                // Same logout handling as the article request: both flags are
                                // cleared, the message is shown and the login screen opens.
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                showToast(message);
                                startActivity(new Intent(WikiHomePageActivity.this, LoginActivity.class));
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
