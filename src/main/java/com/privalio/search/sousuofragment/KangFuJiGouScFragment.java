/*
 * Runs a paged search that asks the server to order by "collectNum", filling a RecyclerView inside
 * a SmartRefreshLayout, or showing an empty-state text when page 1 comes back empty. The query is
 * read from the hosting activity when the view is created and is replaced by each SearchEditEvent
 * posted on EventBus. Refresh and a new query restart at page 1, load more advances the page, and
 * each path calls initData. Its reply handler runs on the main thread and replaces the adapter's
 * rows for page 1 or appends them for later pages. Replies are applied in whatever order they
 * arrive.
 */
package com.privalio.search.sousuofragment;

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
import com.privalio.base.SearchEditEvent;
import com.privalio.base.SearchKFJGlistBean;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.search.AllKFJGSearchActivity;
import com.privalio.search.KfzxListAdapters;
import com.privalio.utils.SPUtil;

import de.greenrobot.event.EventBus;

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

public class KangFuJiGouScFragment extends BaseFragment {
    private RecyclerView mRlv;
    /**
     * Page to request next, starting at 1; onLoadMore raises it before sending and onError can
     * lower it again.
     */
    private int pagenum = 1;
    /**
     * Replaced by each non-empty reply; the rows on screen live in the adapter's mList.
     */
    private List<SearchKFJGlistBean.DataBean.ResultBean> mResultList = new ArrayList<>();
    private KfzxListAdapters mListAdapter;
    private SmartRefreshLayout mSmart;
    private TextView duf_tv;
    /**
     * Keyword for every request, taken from the host activity and then from each SearchEditEvent.
     */
    private String mQuery = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_theraptister_search;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering only when not yet registered avoids the exception EventBus throws for a
        // second registration of the same object.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so no further events reach this instance after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        duf_tv = (TextView) view.findViewById(R.id.duf_tv);
        mRlv = (RecyclerView) view.findViewById(R.id.rlv);
        mSmart = (SmartRefreshLayout) view.findViewById(R.id.smart);
        // The first request uses the query already held by the hosting AllKFJGSearchActivity, so
        // the tab opens with matching results.
        mQuery = ((AllKFJGSearchActivity) getActivity()).setmQuery();
        mRlv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListAdapter = new KfzxListAdapters(getActivity());
        mRlv.setAdapter(mListAdapter);
        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The field is raised first, and the new value is passed into initData, which the
                // reply handler uses to decide between replacing and appending.
                pagenum++;
                initData(mQuery, pagenum);
                // Both animations end right after the request is sent, before any reply arrives.
                mSmart.finishLoadMore();
                mSmart.finishRefresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes the reply replace the adapter's rows rather than append to them.
                pagenum = 1;
                initData(mQuery, pagenum);
                refreshLayout.finishRefresh();
            }
        });
        initData(mQuery, pagenum);
    }

    /**
     * EventBus delivers every posted event to this onEvent(Object) handler; anything other than a
     * SearchEditEvent is ignored.
     */
    public void onEvent(Object o) {
        if (o instanceof SearchEditEvent) {
            SearchEditEvent searchEditEvent = (SearchEditEvent) o;
            // A new keyword starts again at page 1 so the previous query's rows are cleared when
            // the reply arrives.
            pagenum = 1;
            mQuery = searchEditEvent.getString();
            initData(mQuery, pagenum);
        }
    }

    /**
     * The three search fragments build the same request and differ only in orderByPram, which is
     * "collectNum" here.
     */
    private void initData(String query, int pagenum) {
        JSONObject jsonO = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderByPram", "collectNum");
            jsonObject.put("keyword", query);
            // Location values are read as strings from SPUtil and fall back to an empty string.
            jsonObject.put("bdlng", SPUtil.getString("Longitude", ""));
            jsonObject.put("bdlat", SPUtil.getString("Latitude", ""));
            jsonObject.put("pageNum", pagenum);
            // The request body has the shape
            // {"data":{"orderByPram":"collectNum","keyword":...,"pageNum":1,...}}.
            jsonO.put("data", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonO.toString());
        // Network work runs on a new thread; the callbacks are delivered on the main thread, where
        // view changes are allowed.
        WADataService.getService().tosearchTherapts(body).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The response string is parsed by JSONObject for returnCode and message, then
                    // again by Gson for the result list.
                    String string = responseBody.string();
                    JSONObject jsonObject1 = new JSONObject(string);
                    String returnCode = jsonObject1.getString("returnCode");
                    // A missing returnCode or message makes getString throw, so the reply is only
                    // logged by the catch.
                    String message = jsonObject1.getString("message");
                    // Results are read only for code 6006; 6013 logs the user out and other codes
                    // leave the screen unchanged.
                    if ("6006".equals(returnCode)) {
                        Gson gson = new Gson();
                        SearchKFJGlistBean searchKFJGlistBean = gson.fromJson(string, SearchKFJGlistBean.class);
                        if (searchKFJGlistBean != null && searchKFJGlistBean.getData().getResult() != null && searchKFJGlistBean.getData().getResult().size() > 0) {
                            mResultList = searchKFJGlistBean.getData().getResult();
                            mSmart.setVisibility(View.VISIBLE);
                            duf_tv.setVisibility(View.GONE);
                            // Here pagenum is the parameter captured for this request, not the
                            // field, so e.g. a page-2 reply appends even if a refresh has since
                            // reset the field.
                            if (1 == pagenum) {
                                mListAdapter.mList.clear();
                                mListAdapter.mList.addAll(mResultList);
                                mListAdapter.notifyDataSetChanged();
                            } else {
                                mListAdapter.mList.addAll(mResultList);
                                mListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty later page changes nothing, and the field keeps its raised
                            // value.
                            if (1 == pagenum) {
                                mSmart.setVisibility(View.GONE);
                                duf_tv.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if ("6013".equals(returnCode)) {
                        // Both login flags are cleared before the user is sent to LoginActivity
                        // with the server's message.
                        SPUtil.putBoolean("islogin", false);
                        SPUtil.putBoolean("isHxlogin", false);
                        showToast(message);
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request leaves the list as it was and shows a toast; a failed later page is
            // stepped back so the next load more asks for it again.
            @Override
            public void onError(Throwable e) {
                // The field is lowered only while it still equals the failed page: a failed page 3
                // with the field at 3 returns it to 2, while a failed page 1 leaves it at 1.
                if (pagenum > 1 && KangFuJiGouScFragment.this.pagenum == pagenum) {
                    KangFuJiGouScFragment.this.pagenum--;
                }
                showToast("网络请求失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
