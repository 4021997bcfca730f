/*
 * Lists paged search results of type "org" for a keyword inside AllSearchActivity, using
 * KfzxListAdapters and a pull-to-refresh layout. The first keyword is read from the activity; a
 * later non-empty SearchEditSEvent replaces it and restarts at page 1. Refresh resets the page to
 * 1, and load-more increments it. initData sends the keyword and page as JSON, then on the main
 * thread fills or extends the list, shows an empty-state text for an empty first page, or logs the
 * user out on code 6013. The page counter and keyword are shared by the listeners, the event
 * handler and the reply callbacks.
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
import com.privalio.base.SearchEditSEvent;
import com.privalio.base.SearchKFJGlistBean;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.search.AllSearchActivity;
import com.privalio.search.KfzxListAdapters;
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
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class KangFuJiGouFragment extends BaseFragment {

    private RecyclerView mRlv;
    private SmartRefreshLayout mSmart;
    private KfzxListAdapters mListAdapter;
    /**
     * The 1-based page last asked for; it is reset to 1, incremented by load-more, and lowered
     * after a failed later page.
     */
    private int pagenum = 1;
    /**
     * Replaced by each non-empty reply, so it holds one page; the adapter's mList keeps all loaded
     * pages.
     */
    private List<SearchKFJGlistBean.DataBean.ResultBean> mResultList = new ArrayList<>();
    /**
     * The keyword currently searched; replies sent for another keyword are ignored.
     */
    private String mQuery = "";
    private TextView duf_tv;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_theraptister_search;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering only when not yet registered keeps EventBus from throwing on a repeat;
        // onDestroy undoes it.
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
        duf_tv = view.findViewById(R.id.duf_tv);
        mRlv = view.findViewById(R.id.rlv);
        mSmart = view.findViewById(R.id.smart);
        // The first request uses the query already typed in the hosting AllSearchActivity.
        mQuery = ((AllSearchActivity) getActivity()).setmQuery();
        mRlv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListAdapter = new KfzxListAdapters(getActivity());
        mRlv.setAdapter(mListAdapter);
        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: after page 2, load-more asks for page 3, whose rows are appended.
                pagenum++;
                initData(mQuery, pagenum);
                // Both indicators are closed immediately, before the reply is handled.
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
        // The initial load is for page 1 of the activity's keyword.
        initData(mQuery, pagenum);
    }

    /**
     * EventBus hands this handler every posted event; only SearchEditSEvent with a non-empty text
     * starts a new search.
     */
    public void onEvent(Object o) {
        if (o instanceof SearchEditSEvent) {
            SearchEditSEvent event = (SearchEditSEvent) o;
            if (!StringUtil.isEmpty(event.getString())) {
                pagenum = 1;
                mQuery = event.getString();
                initData(mQuery, pagenum);
            }
        }
    }

    /**
     * The parameter mQuery hides the field, so each reply is checked against the keyword it was
     * requested with.
     */
    private void initData(String mQuery, int pagenu) {
        JSONObject mJsonObject = new JSONObject();
        JSONObject mmJsonObject = new JSONObject();
        try {
            mmJsonObject.put("searchType", "org");//	查询类别
            mmJsonObject.put("keyword", mQuery);//	搜索关键字
            mmJsonObject.put("pageNum", pagenu);//	页数
            // Sent as {"data":{"searchType":"org","keyword":...,"pageNum":n}}.
            mJsonObject.put("data", mmJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(JSON, mJsonObject.toString());
        // The network call runs off the main thread, and results come back on it for view updates.
        WADataService.getService().toSearch(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is consumed once here and the text is reused for both JSON
                            // and Gson parsing.
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            String rtnCode = jsonObject.getString("returnCode");
                            String msg = jsonObject.getString("message");
                            // Only 6006 for the current keyword fills the list and only 6013 logs
                            // the user out; anything else changes nothing.
                            if ("6006".equals(rtnCode) && mQuery.equals(KangFuJiGouFragment.this.mQuery)) {
                                SearchKFJGlistBean mOverallsearchBean = new Gson().fromJson(string, SearchKFJGlistBean.class);
                                // Any exception here, such as a missing returnCode or a null data
                                // object, is caught below and leaves the list unchanged.
                                if (mOverallsearchBean != null && mOverallsearchBean.getData().getResult() != null && mOverallsearchBean.getData().getResult().size() > 0) {
                                    mResultList = mOverallsearchBean.getData().getResult();
                                    mSmart.setVisibility(View.VISIBLE);
                                    duf_tv.setVisibility(View.GONE);
                                    // Example: a refresh reply for page 1 clears and refills the
                                    // list, while a page 3 reply adds its rows under the ones
                                    // already shown.
                                    if (1 == pagenu) {
                                        mListAdapter.mList.clear();
                                        mListAdapter.mList.addAll(mResultList);
                                        mListAdapter.notifyDataSetChanged();
                                    } else {
                                        mListAdapter.mList.addAll(mResultList);
                                        mListAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // An empty later page leaves the loaded rows visible; only an
                                    // empty page 1 shows duf_tv instead of the list.
                                    if (1 == pagenu) {
                                        mSmart.setVisibility(View.GONE);
                                        duf_tv.setVisibility(View.VISIBLE);
                                    }
                                }

                            } else if ("6013".equals(rtnCode)) {
                                // Both login flags are set false before the login screen opens.
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                showToast(msg);
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed later page is requested again on the next load-more.
                        if (pagenu > 1 && pagenum == pagenu) {
                            // Example: page 4 fails while pagenum is 4, so it becomes 3 and
                            // load-more retries page 4. If pagenum has moved on, it is left alone.
                            pagenum = pagenu - 1;
                        }
                        showToast("网络请求失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
