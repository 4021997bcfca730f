/*
 * Shows the articles of one wiki channel with pull-to-refresh and paged loading, plus a horizontal
 * strip of sibling channels to switch between. onCreate reads the channel id, lft/rgt range and
 * title from the Intent, wires the two adapters, then requests the channel strip and page 1 of the
 * articles. Article pages come from one of two endpoints chosen by isChildren, which becomes true
 * once a channel in the strip is tapped; both paths share pageNum, mArticleDisposable and the same
 * list adapter. Every request is added to mDisposables so onDestroy can cancel whatever is still
 * pending.
 */
package com.privalio.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.privalio.R;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.WADataService;
import com.privalio.home.bean.WikiChannelBean;
import com.privalio.login.LoginActivity;
import com.privalio.theraptiester.im.bean.WikiArticleBean;
import com.privalio.utils.SPUtil;
import com.privalio.utils.StringUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class WikiHomePageChildrenActivity extends BaseActivity implements View.OnClickListener {
    private TextView duf_tv,num,title;
    private ImageView break_iv;
    private SmartRefreshLayout mSmart;
    private RecyclerView mRlv,kfs_view;
    private WikiArticleSearchListAdapter mAdapter;
    private WikiChannelListAdapter mPageListAdapter;//栏目数据
    /**
     * Page last requested, starting at 1; refresh and channel taps reset it to 1 and load-more
     * raises it.
     */
    private int pageNum=1;
    private String mChannelId="",mTitle="";//当前栏目id
    private WikiChannelBean mPageBean;//栏目数据
    /**
     * Range bounds sent along with the channel id, only when the starting title is non-blank; a
     * tap in the strip replaces them with the tapped channel's values.
     */
    private int mLft,mRgt;//当前栏目
    /**
     * False sends article requests to getWikiArticle through initData; true, set by a tap in the
     * strip and never reset here, sends them to getWikiArticleList through initListData.
     */
    private boolean isChildren=false;//是否是栏目切换
    private CompositeDisposable mDisposables=new CompositeDisposable();
    /**
     * Subscription of the newest article request, shared by initData and initListData so either
     * one can cancel the other's pending request.
     */
    private Disposable mArticleDisposable;//当前文章请求
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wiki_home_children);
        // Missing int extras default to 0, and missing string extras give null.
        mLft=getIntent().getIntExtra("lft",0);
        mRgt=getIntent().getIntExtra("rgt",0);
        mChannelId=getIntent().getStringExtra("channelId");
        mTitle=getIntent().getStringExtra("title");
        duf_tv=(TextView)findViewById(R.id.duf_tv);
        num=(TextView)findViewById(R.id.num);
        break_iv=(ImageView)findViewById(R.id.break_iv);
        title=(TextView)findViewById(R.id.title);
        kfs_view=(RecyclerView)findViewById(R.id.kfs_view);
        mRlv=(RecyclerView)findViewById(R.id.rlv);
        mSmart=(SmartRefreshLayout)findViewById(R.id.smart);
        break_iv.setOnClickListener(this);
        mRlv.setLayoutManager(new LinearLayoutManager(WikiHomePageChildrenActivity.this));
        mAdapter=new WikiArticleSearchListAdapter(WikiHomePageChildrenActivity.this);
        mPageListAdapter=new WikiChannelListAdapter(WikiHomePageChildrenActivity.this);
        // One span with horizontal orientation lays the channel strip out as a single scrolling
        // row.
        kfs_view.setLayoutManager(new StaggeredGridLayoutManager(1,RecyclerView.HORIZONTAL));
        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number goes up before the request. An empty or failed later page sets
                // it back down, so the next load-more asks for the same page again.
                pageNum++;
                // isChildren picks the endpoint, so after a channel tap load-more keeps paging the
                // tapped channel's list.
                if(isChildren){
                    initListData(pageNum);
                }else{
                    initData(pageNum);
                }
                // The request is asynchronous, so the footer and header spinners close when its
                // response or error arrives.
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1, whose response replaces the list rather than
                // appending to it.
                pageNum=1;
                if(isChildren){
                    initListData(pageNum);
                }else{
                    initData(pageNum);
                }
            }
        });
        mAdapter.setOnListen(new WikiArticleSearchListAdapter.OnListen() {
            @Override
            public void setOnClickListener(int position) {
                // position indexes the adapter's own list, which holds every page loaded so far in
                // order.
                WikiArticleBean.DataBean.ResultBean mBean=mAdapter.mList.get(position);
                startActivity(new Intent(WikiHomePageChildrenActivity.this, WikiArticleDetailActivity.class).putExtra("articleId",mBean.getId()));//百科文章详情
            }

            @Override
            public void setOnLongClickListener(int position) {

            }
        });
        mPageListAdapter.setOnListen(new WikiChannelListAdapter.OnListen() {
            @Override
            public void setOnClickListener(int position) {
                // Tapping a channel switches the article source: for example with page 4 loaded,
                // pageNum goes back to 1, the tapped entry's id, lft and rgt replace the current
                // ones, and the list endpoint's first page clears and refills the list. mTitle is
                // left as it was, so lft and rgt are sent only if the title passed in was
                // non-blank.
                mPageListAdapter.setSelectedPosition(position);
                mLft=mPageListAdapter.mList.get(position).getLft();
                mRgt=mPageListAdapter.mList.get(position).getRgt();
                mChannelId=mPageListAdapter.mList.get(position).getId();
                isChildren=true;
                pageNum=1;
                initListData(pageNum);
            }

            @Override
            public void setOnLongClickListener(int position) {

            }
        });
        //获取栏目信息
        getWikChannel();
        // The strip and the first article page are requested in parallel; neither waits for the
        // other.
        initData(pageNum);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.break_iv:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes every request still pending, so no callback touches the views of a
        // destroyed activity; clear() also leaves the container usable, unlike dispose().
        mDisposables.clear();
        super.onDestroy();
    }
    //获取文章列表
    private  void initData(int pagenum){
        JSONObject root=new JSONObject();
        JSONObject data=new JSONObject();
        try{
            data.put("channelId",mChannelId);
            // Without a title from the Intent only the channel id and page number are sent.
            if(!StringUtil.isBlank(mTitle)){
                data.put("lft",mLft);
                data.put("rgt",mRgt);
            }
            data.put("pageNum",pagenum);
            root.put("data",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // The body is the JSON text with everything nested under a "data" key, sent as UTF-8 JSON.
        final RequestBody requestBody=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),root.toString());
        Observable<ResponseBody> params= WADataService.getService().getWikiArticle(requestBody);
        Observer<ResponseBody> stringObserver=new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Removing the previous subscription from the composite also disposes it, so at
                // most one article request is live at a time.
                if(mArticleDisposable!=null){
                    mDisposables.remove(mArticleDisposable);
                }
                mArticleDisposable=d;
                mDisposables.add(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                // Both spinners are closed before parsing starts, so they close even if parsing
                // throws below.
                mSmart.finishRefresh();
                mSmart.finishLoadMore();
                try {
                    String json = value.string();
                    JSONObject mJson = new JSONObject(json);
                    // getString throws when returnCode or message is absent; the catch below then
                    // drops the response and the list stays as it was.
                    String returnCode =mJson.getString("returnCode");
                    String message =mJson.getString("message");
                    // Only this code fills the list; a code other than the two checked here is
                    // ignored once the spinners have closed.
                    if("6006".equals(returnCode)){
                        WikiArticleBean mBean=new Gson().fromJson(json,WikiArticleBean.class);
                        if(mBean!=null&&mBean.getData().getResult()!=null&&mBean.getData().getResult().size()>0){
                            mSmart.setVisibility(View.VISIBLE);
                            duf_tv.setVisibility(View.GONE);
                            num.setVisibility(View.VISIBLE);
                            // For example a totalCount of 42 shows 42 in blue inside the fixed
                            // text, since Html.fromHtml turns the font tag into a colour span.
                            final String str="共有 <font color='#3588F0'>"+mBean.getData().getTotalCount()+"</font> 条百科知识";
                            num.setText(Html.fromHtml(str));
                            // This tests the page that was requested, not the current field. A
                            // newer article request cancels a pending one, so an older page is
                            // not applied.
                            if(1==pagenum){
                                mAdapter.mList.clear();
                                mAdapter.mList.addAll(mBean.getData().getResult());
                                // The adapter is attached to the RecyclerView only once a first
                                // page has data, and attached again on every later first page.
                                mRlv.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();
                            }else{
                                mAdapter.mList.addAll(mBean.getData().getResult());
                                mAdapter.notifyDataSetChanged();
                            }
                        }else{
                            // An empty first page hides the count and the list and shows duf_tv in
                            // their place; an empty later page keeps the list and rolls pageNum
                            // back by one.
                            if(1==pagenum){
                                num.setVisibility(View.GONE);
                                mSmart.setVisibility(View.GONE);
                                duf_tv.setVisibility(View.VISIBLE);
                            }else{
                                pageNum--;
                            }
                        }
                    }else if("6013".equals(returnCode)) {
                        // On this code both stored login flags are cleared and the login screen is
                        // opened; this activity is not finished.
                        SPUtil.putBoolean("islogin", false);
                        SPUtil.putBoolean("isHxlogin", false);
                        showToast(message);
                        //跳转登录界面
                        startActivity(new Intent(WikiHomePageChildrenActivity.this, LoginActivity.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network error closes the spinners and rolls pageNum back after a failed load-more.
            @Override
            public void onError(Throwable e) {
                mSmart.finishRefresh();
                mSmart.finishLoadMore();
                if(1!=pagenum){
                    pageNum--;
                }
            }
            @Override
            public void onComplete() {
            }
        };
        // The request runs on a new thread and its callbacks arrive on the main thread, which is
        // why they can update views directly.
        params.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(stringObserver);
    }
    //获取文章列表
    private  void initListData(int pagenum){
        JSONObject root=new JSONObject();
        JSONObject data=new JSONObject();
        try{
            data.put("channelId",mChannelId);
            if(!StringUtil.isBlank(mTitle)){
                data.put("lft",mLft);
                data.put("rgt",mRgt);
            }
            data.put("pageNum",pagenum);
            root.put("data",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        final RequestBody requestBody=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),root.toString());
        // The body is built exactly as in initData; only this endpoint differs, and its response
        // is handled the same way.
        Observable<ResponseBody> params= WADataService.getService().getWikiArticleList(requestBody);
        Observer<ResponseBody> stringObserver=new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Because mArticleDisposable is shared with initData, a channel tap cancels a
                // pending load from the original channel, and the reverse.
                if(mArticleDisposable!=null){
                    mDisposables.remove(mArticleDisposable);
                }
                mArticleDisposable=d;
                mDisposables.add(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                mSmart.finishRefresh();
                mSmart.finishLoadMore();
                try {
                    String json = value.string();
                    JSONObject mJson = new JSONObject(json);
                    String returnCode =mJson.getString("returnCode");
                    String message =mJson.getString("message");
                    if("6006".equals(returnCode)){
                        WikiArticleBean mBean=new Gson().fromJson(json,WikiArticleBean.class);
                        if(mBean!=null&&mBean.getData().getResult()!=null&&mBean.getData().getResult().size()>0){
                            mSmart.setVisibility(View.VISIBLE);
                            duf_tv.setVisibility(View.GONE);
                            num.setVisibility(View.VISIBLE);
                            num.setText(Html.fromHtml("共有 <font color='#3588F0'>"+mBean.getData().getTotalCount()+"</font> 条百科知识"));
                            if(1==pagenum){
                                mAdapter.mList.clear();
                                mAdapter.mList.addAll(mBean.getData().getResult());
                                mRlv.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();
                            }else{
                                mAdapter.mList.addAll(mBean.getData().getResult());
                                mAdapter.notifyDataSetChanged();
                            }
                        }else{
                            if(1==pagenum){
                                num.setVisibility(View.GONE);
                                mSmart.setVisibility(View.GONE);
                                duf_tv.setVisibility(View.VISIBLE);
                            }else{
                                pageNum--;
                            }
                        }
                    }else if("6013".equals(returnCode)) {
                        SPUtil.putBoolean("islogin", false);
                        SPUtil.putBoolean("isHxlogin", false);
                        showToast(message);
                        //跳转登录界面
                        startActivity(new Intent(WikiHomePageChildrenActivity.this, LoginActivity.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                mSmart.finishRefresh();
                mSmart.finishLoadMore();
                if(1!=pagenum){
                    pageNum--;
                }
            }
            @Override
            public void onComplete() {
            }
        };
        params.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(stringObserver);
    }
    //获取同层级栏目
    private  void getWikChannel(){
        JSONObject root=new JSONObject();
        JSONObject data=new JSONObject();
        try{
            // Only the channel id from the Intent is sent; the strip is not fetched again when
            // another channel is tapped.
            data.put("id",mChannelId);
            root.put("data",data);
        }catch (JSONException e){
            e.printStackTrace();
        }
        final RequestBody requestBody=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),root.toString());
        Observable<ResponseBody> params= WADataService.getService().getWikiChannel(requestBody);
        Observer<ResponseBody> stringObserver=new Observer<ResponseBody>() {

            @Override
            public void onSubscribe(Disposable d) {
                // Tracked only in the composite, so article requests never cancel it; only
                // onDestroy does.
                mDisposables.add(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String json = value.string();
                    JSONObject mJson = new JSONObject(json);
                    String returnCode =mJson.getString("returnCode");
                    String message =mJson.getString("message");
                    if("6006".equals(returnCode)){
                        mPageBean=new Gson().fromJson(json,WikiChannelBean.class);
                        if(mPageBean!=null&&mPageBean.getData().getChannelTree()!=null&&mPageBean.getData().getChannelTree().size()>0){
                            // The title view shows the parent name of the first entry in the tree.
                            title.setText(mPageBean.getData().getChannelTree().get(0).getParentName());
                            // Entries are appended without clearing; this method runs once from
                            // onCreate, so the list holds a single copy.
                            mPageListAdapter.mList.addAll(mPageBean.getData().getChannelTree());
                            kfs_view.setAdapter(mPageListAdapter);
                            mPageListAdapter.notifyDataSetChanged();
                        }
                    }else if("6013".equals(returnCode)) {
                        SPUtil.putBoolean("islogin", false);
                        SPUtil.putBoolean("isHxlogin", false);
                        showToast(message);
                        //跳转登录界面
                        startActivity(new Intent(WikiHomePageChildrenActivity.this, LoginActivity.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request leaves the strip empty and the title unchanged.
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onComplete() {
            }
        };
        params.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(stringObserver);
    }
}
