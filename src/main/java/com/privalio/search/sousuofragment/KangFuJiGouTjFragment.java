/*
 * Runs a paged search that sends orderByPram "default", listing the results in a RecyclerView
 * inside a SmartRefreshLayout, or an empty-state text when page 1 has none. The first query comes
 * from the hosting activity and each SearchEditEvent on EventBus replaces it. Refresh and a new
 * query go back to page 1, load more moves on a page, and all of them call initData. The reply
 * handler runs on the main thread and either replaces the adapter's rows for page 1 or appends to
 * them. Replies are applied in the order they arrive.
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

public class KangFuJiGouTjFragment extends BaseFragment {
    private RecyclerView mRlv;
    /**
     * Page number for the next request; starts at 1, load more raises it and a failed later page
     * lowers it.
     */
    private int pagenum = 1;
    /**
     * Keeps only the latest non-empty page; the adapter's mList accumulates the rows shown.
     */
    private List<SearchKFJGlistBean.DataBean.ResultBean> mResultList = new ArrayList<>();
    private KfzxListAdapters mListAdapter;
    private SmartRefreshLayout mSmart;
    private TextView duf_tv;
    /**
     * Keyword sent with each request, set in onViewCreated and by each SearchEditEvent.
     */
    private String mQuery = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_theraptister_search;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers on every onCreate; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        duf_tv = (TextView) view.findViewById(R.id.duf_tv);
        mRlv = (RecyclerView) view.findViewById(R.id.rlv);
        mSmart = (SmartRefreshLayout) view.findViewById(R.id.smart);
        mRlv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListAdapter = new KfzxListAdapters(getActivity());
        // The initial query comes from the hosting AllKFJGSearchActivity, so the first request
        // matches text entered before this fragment's view existed.
        mQuery = ((AllKFJGSearchActivity) getActivity()).setmQuery();
        mRlv.setAdapter(mListAdapter);
        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the call so the requested page is passed into initData and kept by
                // its reply handler.
                pagenum++;
                initData(mQuery, pagenum);
                // The animations end as soon as the request is sent; the rows update later in
                // onNext.
                mSmart.finishLoadMore();
                mSmart.finishRefresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Starting from page 1 again makes the reply replace the rows instead of adding to
                // them.
                pagenum = 1;
                initData(mQuery, pagenum);
                refreshLayout.finishRefresh();
            }
        });
        initData(mQuery, pagenum);
    }

    /**
     * The EventBus onEvent naming makes this method the receiver for every posted event; only
     * SearchEditEvent changes the query.
     */
    public void onEvent(Object o) {
        if (o instanceof SearchEditEvent) {
            SearchEditEvent searchEditEvent = (SearchEditEvent) o;
            // The page resets along with the query, so the old query's rows are cleared when its
            // first page returns.
            pagenum = 1;
            mQuery = searchEditEvent.getString();
            initData(mQuery, pagenum);
        }
    }

    /**
     * Builds the same fields as the other search tabs with orderByPram "default" and sends them to
     * tosearchTherapts.
     */
    private void initData(String query, int pagenum) {
        JSONObject jsonO = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderByPram", "default");
            jsonObject.put("keyword", query);
            jsonObject.put("bdlng", SPUtil.getString("Longitude", ""));
            // Coordinates are read as strings from SPUtil, empty when none are stored.
            jsonObject.put("bdlat", SPUtil.getString("Latitude", ""));
            jsonObject.put("pageNum", pagenum);
            // The fields sit under a top-level data key, e.g.
            // {"data":{"orderByPram":"default","keyword":...,"pageNum":3,...}}.
            jsonO.put("data", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonO.toString());
        // The request runs on a new thread while the callbacks are posted to the main thread,
        // where the views are updated.
        WADataService.getService().tosearchTherapts(body).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // The body is consumed once into a string, then read as a JSONObject for
                    // status and by Gson for results.
                    String string = responseBody.string();
                    JSONObject jsonObject1 = new JSONObject(string);
                    String returnCode = jsonObject1.getString("returnCode");
                    // getString throws if either key is missing, which sends the reply to the
                    // catch without any screen change.
                    String message = jsonObject1.getString("message");
                    // Only 6006 carries results; 6013 triggers a new login and other codes are
                    // ignored.
                    if ("6006".equals(returnCode)) {
                        Gson gson = new Gson();
                        SearchKFJGlistBean searchKFJGlistBean = gson.fromJson(string, SearchKFJGlistBean.class);
                        if (searchKFJGlistBean != null && searchKFJGlistBean.getData().getResult() != null && searchKFJGlistBean.getData().getResult().size() > 0) {
                            mResultList = searchKFJGlistBean.getData().getResult();
                            mSmart.setVisibility(View.VISIBLE);
                            duf_tv.setVisibility(View.GONE);
                            // pagenum here is initData's parameter, the page this reply answers,
                            // so a page-1 reply replaces the rows and any other page appends.
                            if (1 == pagenum) {
                                mListAdapter.mList.clear();
                                mListAdapter.mList.addAll(mResultList);
                                mListAdapter.notifyDataSetChanged();
                            } else {
                                mListAdapter.mList.addAll(mResultList);
                                mListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty later page leaves the rows and the page counter as they
                            // are.
                            if (1 == pagenum) {
                                mSmart.setVisibility(View.GONE);
                                duf_tv.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if ("6013".equals(returnCode)) {
                        // Login flags are cleared first, then the server's message is shown and
                        // LoginActivity is opened.
                        SPUtil.putBoolean("islogin", false);
                        SPUtil.putBoolean("isHxlogin", false);
                        showToast(message);
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures show a toast and leave the list unchanged. A failed later page is
            // requested again on the next load more.
            @Override
            public void onError(Throwable e) {
                // Only a later page whose number still matches the field is stepped back: page 4
                // failing with the field at 4 sets it to 3.
                if (pagenum > 1 && KangFuJiGouTjFragment.this.pagenum == pagenum) {
                    KangFuJiGouTjFragment.this.pagenum--;
                }
                showToast("网络请求失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
