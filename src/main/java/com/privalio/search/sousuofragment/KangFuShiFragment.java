/*
 * Shows paged search results for the "doctor" search type and follows the keyword typed in the
 * hosting search screen. onViewCreated reads the first keyword, sets up the list and the
 * refresh/load-more listener, and loads page 1; SearchEditSEvent events that carry a non-empty
 * keyword restart paging at 1. initData posts the keyword and page as JSON on a new thread and
 * handles the reply on the main thread, where page 1 replaces the adapter's rows and later pages
 * append to them. The pagenum and mQuery fields are shared by the listeners, the event handler and
 * the reply check.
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
import com.privalio.base.SearchKFSlistBean;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.question.KangFuShiListAdapter;
import com.privalio.search.AllSearchActivity;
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

/**
 * 搜索状态：结果页面
 * 系别：康复师
 * 科别：康复师
 */
public class KangFuShiFragment extends BaseFragment {

    /**
     * Adapter whose public mList is edited here directly and then redrawn with
     * notifyDataSetChanged.
     */
    private KangFuShiListAdapter mListAdapter;
    /**
     * Page the UI asks for next: 1 after a refresh or a new keyword, raised by each load-more.
     */
    private int pagenum = 1;
    /**
     * Last non-empty page received; the rows on screen are held by the adapter.
     */
    private List<SearchKFSlistBean.DataBean.ResultBean> mResultList =new ArrayList<>();
    private RecyclerView mRlv;
    private SmartRefreshLayout mSmart;
    private TextView duf_tv;
    /**
     * Current keyword; the reply handler compares each reply's keyword against it to drop answers
     * for an older keyword.
     */
    private String mQuery = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_theraptister_search;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so keyword events reach this fragment for
        // its whole lifetime.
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
        duf_tv = view.findViewById(R.id.duf_tv);
        mRlv = view.findViewById(R.id.rlv);
        mSmart = view.findViewById(R.id.smart);
        // The first keyword comes from the hosting AllSearchActivity.
        mQuery = ((AllSearchActivity) getActivity()).setmQuery();
        mRlv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListAdapter = new KangFuShiListAdapter(getActivity());
        mRlv.setAdapter(mListAdapter);
        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Raised before the request so it asks for the following page, e.g. 2 after 1.
                pagenum++;
                initData(mQuery,pagenum);
                // The request is asynchronous, so both indicators close at once, before the page
                // arrives.
                mSmart.finishLoadMore();
                mSmart.finishRefresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1 so the reply replaces the list instead of appending
                // to it.
                pagenum=1;
                initData(mQuery,pagenum);
                refreshlayout.finishRefresh();
            }
        });
        // Initial page-1 load with the keyword taken from the activity.
        initData(mQuery,pagenum);
    }


    /**
     * The parameters shadow the fields, so the reply handler sees the keyword and page of this
     * request and can compare them with the current fields. The body has the shape
     * {"data":{"searchType":…,"keyword":…,"pageNum":…}}.
     */
    private void initData(String mQuery,int pagenum) {
        JSONObject jsonData = new JSONObject();
        JSONObject inJson = new JSONObject();
        try {
            inJson.put("searchType","doctor");
            inJson.put("keyword", mQuery);
            inJson.put("pageNum", pagenum);
            jsonData.put("data", inJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonData.toString());
        // Work runs on a new thread and results come back on the main thread, so onNext may update
        // views.
        WADataService.getService()
                .toSearch(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body is read once into a string, parsed for the status fields,
                            // then parsed again by Gson into the bean; a missing returnCode or
                            // message throws into the catch and changes nothing.
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            String returnCode = jsonObject.getString("returnCode");
                            String message = jsonObject.getString("message");
                            // "6006" is the only code that shows results, and only for the current
                            // keyword; "6013" clears both login flags and opens LoginActivity.
                            if ("6006".equals(returnCode) && mQuery.equals(KangFuShiFragment.this.mQuery)) {
                                SearchKFSlistBean therapistBean = new Gson().fromJson(string, SearchKFSlistBean.class);
                                // A missing data object throws into the catch; a null or empty
                                // result list counts as no data.
                                if (therapistBean != null && therapistBean.getData().getResult()!= null && therapistBean.getData().getResult().size()>0  ) {
                                    mResultList = therapistBean.getData().getResult();
                                    mSmart.setVisibility(View.VISIBLE);
                                    duf_tv.setVisibility(View.GONE);
                                    // pagenum is this request's page: page 1 replaces the rows and
                                    // later pages append, e.g. 10 existing rows plus a page of 10
                                    // give 20.
                                    if (1==pagenum){
                                        mListAdapter.mList.clear();
                                        mListAdapter.mList.addAll(mResultList);
                                        mListAdapter.notifyDataSetChanged();
                                    }else {
                                        mListAdapter.mList.addAll(mResultList);
                                        mListAdapter.notifyDataSetChanged();
                                    }

                                } else {
                                    //此处显示无数据暂无信息
                                    if (1==pagenum){
                                        // Only an empty first page hides the list; an empty later
                                        // page keeps the rows already loaded.
                                        mSmart.setVisibility(View.GONE);
                                        duf_tv.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else if ("6013".equals(returnCode)) {
                                // Both stored login flags are reset before the message is shown
                                // and LoginActivity is opened.
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin",false);
                                showToast(message);
                                startActivity(new Intent(getActivity(),LoginActivity.class));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed request changes neither the list nor pagenum.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        ;
    }
    /**
     * EventBus 2 calls methods named onEvent on the posting thread; the Object parameter receives
     * every event type, so only SearchEditSEvent is handled. Keywords that StringUtil.isEmpty
     * reports as empty are skipped, so the previous results stay on screen; any other keyword
     * restarts paging at 1.
     */
    public void onEvent(Object obj) {
        if (obj instanceof SearchEditSEvent) {
            SearchEditSEvent eventBusEvent = (SearchEditSEvent) obj;
            if (!StringUtil.isEmpty(eventBusEvent.getString())) {
                pagenum = 1;
                mQuery = eventBusEvent.getString();
                initData(mQuery, pagenum);
            }
        }
    }
}
