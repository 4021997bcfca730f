/*
 * Runs an article keyword search and shows the results as a paged list with pull-to-refresh and
 * load-more. The first keyword comes from the hosting activity, and later keywords arrive as
 * SearchEditSEvent posts over EventBus. initData posts the keyword and page number as JSON; on a
 * success code, page 1 replaces the adapter's list and later pages append to it, while a logout
 * code clears the login flags and opens the login screen. pagenum and mSearchGen are shared by the
 * refresh callbacks, the event handler and the response callbacks, and the generation number lets
 * responses from a superseded keyword be dropped.
 */
package com.privalio.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.privalio.R;
import com.privalio.base.BaseFragment;
import com.privalio.base.SearchEditSEvent;
import com.privalio.data.okhttp.WADataService;
import com.privalio.home.WikiArticleDetailActivity;
import com.privalio.home.WikiArticleSearchListAdapter;
import com.privalio.login.LoginActivity;
import com.privalio.theraptiester.im.bean.WikiArticleBean;
import com.privalio.utils.SPUtil;
import com.privalio.utils.StringUtil;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests go out only while the stored islogin flag is true, both at view creation and on search
 * events.
 */
public class WikiCenterFragment extends BaseFragment {

    private RecyclerView mRlv;
    private SmartRefreshLayout mSmart;

    private TextView duf_tv;

    private WikiArticleSearchListAdapter mListAdapter;
    /**
     * Holds only the most recently received page; the accumulated rows live in the adapter's
     * mList.
     */
    private List<WikiArticleBean.DataBean.ResultBean> mResultList = new ArrayList<>();

    /**
     * The page most recently requested. Load-more raises it before the request, and onError can
     * lower it again.
     */
    private int pagenum=1;
    private String mQuery="";
    /**
     * Raised for each new keyword; each request captures the value current when it was sent.
     */
    private int mSearchGen=0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps a second onCreate from registering the same instance twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this); //订阅
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so events stop reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRlv = view.findViewById(R.id.rlv);
        mSmart = view.findViewById(R.id.smart);
        duf_tv=view.findViewById(R.id.duf_tv);


        // The first query is read from the hosting AllSearchActivity.
        mQuery=((AllSearchActivity) getActivity()).setmQuery();

        // Any host other than AllSearchActivity makes the cast on the line above throw
        // ClassCastException.
        mRlv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListAdapter = new WikiArticleSearchListAdapter(getActivity());
        mRlv.setAdapter(mListAdapter);


        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The spinners are stopped right away rather than when the response arrives, so
                // they do not track the request's outcome.
                pagenum++;
                initData(mQuery,pagenum);
                mSmart.finishLoadMore();
                mSmart.finishRefresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets to page 1 so the response replaces the list. mSearchGen is not raised, so
                // a pending load-more for the same keyword can still append.
                pagenum=1;
                initData(mQuery,pagenum);
                refreshlayout.finishRefresh();
            }
        });


        mListAdapter.setOnListen(new WikiArticleSearchListAdapter.OnListen() {

            @Override
            public void setOnClickListener(int position) {
                // A logged-out tap goes to login instead of opening the article.
                if(true == SPUtil.getBoolean("islogin", false)){
                    WikiArticleBean.DataBean.ResultBean Wiki =mListAdapter.mList.get(position);
                    startActivity(new Intent(getActivity(), WikiArticleDetailActivity.class)
                            .putExtra("articleId",Wiki.getId()));

                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }

            @Override
            public void setOnLongClickListener(int i) {

            }

        });

        // With the flag false, no request is made and the list stays empty.
        if(true == SPUtil.getBoolean("islogin", false)){
            initData(mQuery,pagenum);
        }

    }


    /**
     * 百科节点搜索列表
     */
    private  void initData(String mQuery,final int pagenum) {
        JSONObject jsonObjectfather = new JSONObject();
        JSONObject jsonObjectchild = new JSONObject();
        try {
            // For keyword "sleep" on page 2 the body is
            // {"data":{"searchType":"article","keyword":"sleep","pageNum":2}}.
            jsonObjectchild.put("searchType", "article");
            jsonObjectchild.put("keyword", mQuery);
            jsonObjectchild.put("pageNum", pagenum);
            jsonObjectfather.put("data", jsonObjectchild);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //json类
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObjectfather.toString());
        // Captured when the request is sent, so the callbacks can tell whether a newer search has
        // started since.
        final int gen = mSearchGen;
        //网络
        WADataService.getService().toSearch(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<okhttp3.ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(okhttp3.ResponseBody responseBody) {
                        // If "a" is sent at generation 0 and an event then raises it to 1 to
                        // search "b", the late response for "a" sees 0 ≠ 1 and is ignored.
                        if (gen != mSearchGen) {
                            return;
                        }
                        {
                            try {
                                String jsonData = responseBody.string();
                                JSONObject jsonObject = new JSONObject(jsonData);

                                String returnCode = jsonObject.getString("returnCode");
                                String message = jsonObject.getString("message");
                                // 6006 is handled as success and 6013 as a logged-out session. Any
                                // other code leaves the screen as it was.
                                if ("6006".equals(returnCode)) {

                                    Gson gson = new Gson();
                                    WikiArticleBean wikiArticleBean = gson.fromJson(jsonData,WikiArticleBean.class);

                                    // Only a non-empty result changes the list. An empty page 1
                                    // swaps the list for the duf_tv placeholder, and an empty
                                    // later page leaves the rows already loaded.
                                    if (wikiArticleBean != null && wikiArticleBean.getData().getResult() != null && wikiArticleBean.getData().getResult().size()>0) {

                                        mResultList = wikiArticleBean.getData().getResult();

                                        mSmart.setVisibility(View.VISIBLE);
                                        duf_tv.setVisibility(View.GONE);

                                        if (1 == pagenum) {
                                            mListAdapter.mList.clear();
                                            mListAdapter.mList.addAll(mResultList);
                                            mListAdapter.notifyDataSetChanged();
                                        } else {
                                            mListAdapter.mList.addAll(mResultList);
                                            mListAdapter.notifyDataSetChanged();
                                        }

                                    } else {
                                        if(1 == pagenum){
                                            mSmart.setVisibility(View.GONE);
                                            duf_tv.setVisibility(View.VISIBLE);
                                        }
                                    }

                                }else if("6013".equals(returnCode)){
                                    SPUtil.putBoolean("islogin", false);
                                    SPUtil.putBoolean("isHxlogin", false);
                                    showToast(message);
                                    startActivity(new Intent(getActivity(), LoginActivity.class));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (gen != mSearchGen) {
                            return;
                        }
                        // The page is rolled back only if no later page has been requested since.
                        // If page 3 fails while pagenum is still 3, it drops to 2 and the next
                        // load-more asks for page 3 again. Page 1 is never lowered.
                        if (pagenum > 1 && WikiCenterFragment.this.pagenum == pagenum) {
                            WikiCenterFragment.this.pagenum--;
                        }
                        showToast("网络请求失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_theraptister_search;
    }



    /**
     * EventBus 获取
     */
    public void onEvent(Object event) {
        // Events other than SearchEditSEvent are ignored. A search event is also ignored while
        // logged out or when its text is empty, and then the current keyword and results stay.
        if (event instanceof SearchEditSEvent) {
            if(true == SPUtil.getBoolean("islogin", false)){
                SearchEditSEvent mSelectTypeSearchEditSEvent = (SearchEditSEvent) event;
                if (!StringUtil.isEmpty(mSelectTypeSearchEditSEvent.getString())) {
                    pagenum=1;
                    // Raised before the new request so that responses still pending for the old
                    // keyword are discarded.
                    mSearchGen++;
                    mQuery=mSelectTypeSearchEditSEvent.getString();
                    initData(mQuery,pagenum);
                }
            }
        }
    }
}
