/*
 * Loads a paged search result list ordered by consult count and keeps it in step with the keyword
 * typed in the hosting search screen. onViewCreated reads the first keyword, wires the list and
 * the refresh/load-more listener, then requests page 1; later keywords arrive through EventBus as
 * SearchEditEvent and restart at page 1. Every request goes through initData, which posts a JSON
 * body on a new thread and handles the reply on the main thread, replacing the adapter's rows for
 * page 1 and appending for later pages. The pagenum field is shared by the listeners, the event
 * handler and the error callback, which rolls it back when a later page fails.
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

/**
 * 搜索状态：结果页面
 * 系别：康复机构
 * 科别：咨询量
 */
public class KangFuJiGouZxlFragment extends BaseFragment {

    /**
     * Next page the UI asks for: reset to 1 by refresh and by new keywords, raised by load-more,
     * and lowered again only in onError.
     */
    private int pagenum = 1;
    /**
     * Holds only the most recent non-empty page from the server; the rows on screen live in the
     * adapter's own mList.
     */
    private List<SearchKFJGlistBean.DataBean.ResultBean> mResultList =new ArrayList<>();
    private RecyclerView mRlv;
    private SmartRefreshLayout mSmart;
    private TextView duf_tv;
    private KfzxListAdapters mListAdapter;
    /**
     * Keyword sent with every request; replaced when the view is created and by each
     * SearchEditEvent.
     */
    private String mQuery = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_theraptister_search;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering the same subscriber twice, so this check keeps a repeated
        // registration of this instance from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate so keyword events stop reaching this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        duf_tv = view.findViewById(R.id.duf_tv);
        mRlv = view.findViewById(R.id.rlv);
        mSmart = view.findViewById(R.id.smart);
        // The first keyword is read from the hosting AllKFJGSearchActivity.
        mQuery = ((AllKFJGSearchActivity) getActivity()).setmQuery();
        mRlv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListAdapter = new KfzxListAdapters(getActivity());
        mRlv.setAdapter(mListAdapter);
        // Both callbacks reuse the current mQuery, so paging continues the last searched keyword.
        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the call so the request asks for the following page, e.g. 1
                // becomes 2; onError lowers it again if that page fails.
                pagenum++;
                initData(mQuery,pagenum);
                // initData only starts an asynchronous request, so both indicators are closed at
                // once rather than when the page arrives.
                mSmart.finishLoadMore();
                mSmart.finishRefresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pagenum=1;
                initData(mQuery,pagenum);
                refreshlayout.finishRefresh();
            }
        });
        // Initial page-1 load with the keyword taken from the activity.
        initData(mQuery,pagenum);
    }

    /**
     * EventBus 2 delivers events to methods named onEvent on the posting thread; with an Object
     * parameter this receives every event type, so only SearchEditEvent is acted on. A new keyword
     * restarts paging at 1 so the reply replaces, rather than extends, the current rows.
     */
    public void onEvent(Object obj) {
        if (obj instanceof SearchEditEvent) {
            SearchEditEvent eventBusEvent = (SearchEditEvent) obj;
            pagenum = 1;
            mQuery=eventBusEvent.getString();
            initData(mQuery, pagenum);
        }
    }


    /**
     * The parameters shadow the fields of the same names, so the callbacks below see the keyword
     * and page of this request, while KangFuJiGouZxlFragment.this.pagenum reads the page the UI
     * currently wants. The body has the form {"data":{...}} with the ordering key, keyword, stored
     * longitude and latitude, and page number.
     */
    private void initData(String mQuery,int pagenum) {
        JSONObject jsonData = new JSONObject();
        JSONObject inJson = new JSONObject();
        try {
            inJson.put("orderByPram","consultNum");
            inJson.put("keyword", mQuery);
            // Coordinates are read from preferences; when none are stored, the SPUtil default is
            // sent instead.
            inJson.put("bdlng", SPUtil.getString("Longitude", ""));
            inJson.put("bdlat", SPUtil.getString("Latitude", ""));
            inJson.put("pageNum", pagenum);
            jsonData.put("data", inJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The charset in the media type makes OkHttp encode the JSON string as UTF-8.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData.toString());
        // The call runs on a fresh thread and results are delivered on the main thread, so onNext
        // can update views directly.
        WADataService.getService()
                .tosearchTherapts(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body can be read only once; the same string is parsed twice,
                            // first as a JSONObject for the status fields and then by Gson into
                            // the bean.
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            // getString throws if returnCode or message is missing; the catch
                            // below then logs it and the screen is left unchanged.
                            String returnCode = jsonObject.getString("returnCode");
                            String message = jsonObject.getString("message");
                            // Only "6006" fills the list and only "6013" forces a new login; any
                            // other code is ignored.
                            if ("6006".equals(returnCode)) {
                                SearchKFJGlistBean therapistBean = new Gson().fromJson(string, SearchKFJGlistBean.class);
                                // A missing data object throws here and ends in the catch block; a
                                // null or empty result list is treated as no data.
                                if (therapistBean != null && therapistBean.getData().getResult()!= null && therapistBean.getData().getResult().size()>0  ) {
                                    mResultList = therapistBean.getData().getResult();
                                    mSmart.setVisibility(View.VISIBLE);
                                    duf_tv.setVisibility(View.GONE);
                                    // Here pagenum is the request's page: page 1 replaces the
                                    // adapter rows and any other page appends, e.g. 10 rows plus a
                                    // page of 10 give 20.
                                    if (1==pagenum){
                                        mListAdapter.mList.clear();
                                        mListAdapter.mList.addAll(mResultList);
                                        mListAdapter.notifyDataSetChanged();
                                    }else {
                                        mListAdapter.mList.addAll(mResultList);
                                        mListAdapter.notifyDataSetChanged();
                                    }

                                } else {
                                    // An empty later page leaves the existing rows visible; only
                                    // an empty first page swaps the list for the empty-state text.
                                    if (1==pagenum){
                                        mSmart.setVisibility(View.GONE);
                                        duf_tv.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else if ("6013".equals(returnCode)) {
                                // Both stored login flags are cleared before the message is shown
                                // and LoginActivity is started.
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin",false);
                                showToast(message);
                                startActivity(new Intent(getActivity(),LoginActivity.class));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rolls the counter back only for a failed later page that is still the
                        // latest request. Example: load-more moved the field to 3 and page 3
                        // fails, so the field returns to 2 and the next load-more asks for page 3
                        // again; if a refresh has meanwhile set the field to 1, then 1 ≠ 3 and
                        // nothing changes.
                        if (pagenum > 1 && KangFuJiGouZxlFragment.this.pagenum == pagenum) {
                            KangFuJiGouZxlFragment.this.pagenum--;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        ;
    }


}
