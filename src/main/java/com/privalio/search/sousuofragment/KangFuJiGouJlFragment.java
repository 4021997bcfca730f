/*
 * Runs a paged search that asks the server to order by "distance", filling a RecyclerView inside a
 * SmartRefreshLayout, or showing an empty-state text when page 1 has no results. The query starts
 * from the hosting activity and is replaced by each SearchEditEvent posted on EventBus. Refresh
 * and a new query restart at page 1, load more advances the page, and every path calls initData.
 * Its reply handler runs on the main thread and either replaces the adapter's rows (page 1) or
 * appends to them. A generation counter ties each reply to the latest page-1 round.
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

public class KangFuJiGouJlFragment extends BaseFragment {
    private RecyclerView mRlv;
    /**
     * Next page to request, starting at 1. The load more listener advances it before sending, and
     * onError may step it back.
     */
    private int pagenum = 1;
    /**
     * Holds only the items of the latest non-empty reply; the adapter's own list keeps the
     * accumulated rows.
     */
    private List<SearchKFJGlistBean.DataBean.ResultBean> mResultList = new ArrayList<>();
    private KfzxListAdapters mListAdapter;
    private SmartRefreshLayout mSmart;
    private TextView duf_tv;
    /**
     * Search text sent as keyword. It is set from the host activity in onViewCreated and from each
     * SearchEditEvent.
     */
    private String mQuery = "";
    /**
     * Bumped whenever page 1 is requested; replies from an earlier round are dropped.
     */
    private int mRequestGen = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_theraptister_search;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids registering an instance that is already on the bus, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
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
        // The first request uses the query already held by the hosting AllKFJGSearchActivity,
        // before any SearchEditEvent arrives.
        mQuery = ((AllKFJGSearchActivity) getActivity()).setmQuery();
        mRlv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListAdapter = new KfzxListAdapters(getActivity());
        mRlv.setAdapter(mListAdapter);
        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request, so the reply handler works with the
                // page it asked for rather than reading this field.
                pagenum++;
                initData(mQuery, pagenum);
                // These calls stop the animations as soon as the request is sent; the list itself
                // changes later, when onNext runs.
                mSmart.finishLoadMore();
                mSmart.finishRefresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pagenum = 1;
                initData(mQuery, pagenum);
                refreshLayout.finishRefresh();
            }
        });
        initData(mQuery, pagenum);
    }

    /**
     * With this EventBus the method name onEvent marks the handler, and its Object parameter lets
     * every posted event reach it; only SearchEditEvent is acted on.
     */
    public void onEvent(Object o) {
        if (o instanceof SearchEditEvent) {
            SearchEditEvent searchEditEvent = (SearchEditEvent) o;
            // Resetting to page 1 makes the reply clear the old rows instead of appending to them.
            pagenum = 1;
            mQuery = searchEditEvent.getString();
            initData(mQuery, pagenum);
        }
    }

    /**
     * The three search fragments build the same request and differ only in orderByPram; here it is
     * "distance".
     */
    private void initData(String query, int pagenum) {
        // Load-more requests keep the current generation, so their replies stay valid until the
        // next refresh or search. Example: a search sends page 1 as generation 2, a refresh then
        // sends page 1 as generation 3, and the late generation-2 reply is dropped.
        if (1 == pagenum) {
            mRequestGen++;
        }
        final int gen = mRequestGen;
        JSONObject jsonO = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderByPram", "distance");
            jsonObject.put("keyword", query);
            jsonObject.put("pageNum", pagenum);
            // Coordinates come from SPUtil as strings, with an empty string when none was saved.
            jsonObject.put("bdlng", SPUtil.getString("Longitude", ""));
            jsonObject.put("bdlat", SPUtil.getString("Latitude", ""));
            // The fields are wrapped in a top-level data object, e.g.
            // {"data":{"orderByPram":"distance","keyword":...,"pageNum":2,...}}.
            jsonO.put("data", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonO.toString());
        // The call runs on a new thread and its callbacks on the main thread, so onNext can change
        // views directly.
        WADataService.getService().tosearchTherapts(body).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                if (gen != mRequestGen) {
                    return;
                }
                try {
                    // The body is read once into a string and parsed twice: as a JSONObject for
                    // the status fields, then by Gson into the bean.
                    String string = responseBody.string();
                    JSONObject jsonObject1 = new JSONObject(string);
                    // getString throws when either key is absent, so such a reply falls to the
                    // catch below and changes nothing on screen.
                    String returnCode = jsonObject1.getString("returnCode");
                    String message = jsonObject1.getString("message");
                    if ("6006".equals(returnCode)) {
                        Gson gson = new Gson();
                        SearchKFJGlistBean searchKFJGlistBean = gson.fromJson(string, SearchKFJGlistBean.class);
                        if (searchKFJGlistBean != null && searchKFJGlistBean.getData().getResult() != null && searchKFJGlistBean.getData().getResult().size() > 0) {
                            mResultList = searchKFJGlistBean.getData().getResult();
                            mSmart.setVisibility(View.VISIBLE);
                            duf_tv.setVisibility(View.GONE);
                            // Inside this callback pagenum is initData's parameter, the page this
                            // reply answers, not the field.
                            if (1 == pagenum) {
                                mListAdapter.mList.clear();
                                mListAdapter.mList.addAll(mResultList);
                                mListAdapter.notifyDataSetChanged();
                            } else {
                                mListAdapter.mList.addAll(mResultList);
                                mListAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty later page leaves both list and field alone: if page 3
                            // returns nothing, the next load more asks for page 4.
                            if (1 == pagenum) {
                                mSmart.setVisibility(View.GONE);
                                duf_tv.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if ("6013".equals(returnCode)) {
                        // Both login flags are cleared before LoginActivity opens, with the
                        // server's message shown as a toast.
                        SPUtil.putBoolean("islogin", false);
                        SPUtil.putBoolean("isHxlogin", false);
                        showToast(message);
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The field is stepped back only for a failed later page of the current round that
                // no further load more has passed: if page 3 fails while the field is 3, it
                // returns to 2 and the next load more asks for 3 again. The list stays as it was.
                if (gen == mRequestGen && pagenum > 1 && pagenum == KangFuJiGouJlFragment.this.pagenum) {
                    KangFuJiGouJlFragment.this.pagenum--;
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
