/*
 * Lists the user's audio consultation orders page by page in a RecyclerView inside a
 * pull-to-refresh layout. initData posts a page number, and the response replaces the list for
 * page 1 and appends to it for later pages. An empty first page swaps the list for an empty-state
 * text. mPage is the current page, shared by refresh, load-more and rollBackPage; rollBackPage
 * steps it back after a failed load so the same page is requested again. Tapping a row opens
 * Audiodetail_WebActivity with that order's orderId and caseId.
 */
package com.privalio.myself.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.privalio.R;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.myself.adapter.AudioordersListAdapter;
import com.privalio.myself.bean.AudipprdersBean;
import com.privalio.utils.SPUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAdvisoryRecordActivity extends BaseActivity {
    private ImageView mIv_back;
    private TextView mTv;
    private RecyclerView mRlv;
    private SmartRefreshLayout mSmart;
    private TextView mIv_null;
    private AudipprdersBean mAttutedBean;
    /**
     * Starts at 1, is reset to 1 on refresh and is raised by one before each load-more request.
     */
    private int mPage = 1;
    private AudioordersListAdapter mAdapter;
    /**
     * The backing list is shared by reference with the adapter. It is changed in place and
     * followed by notifyDataSetChanged.
     */
    private ArrayList<AudipprdersBean.DataBean.ResultBean> mList = new ArrayList<>();
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_theraptister_my_self_article);
        // Calling initData before initViews works because the response comes through the
        // main-thread scheduler. That scheduler cannot run until onCreate has returned and the
        // views and adapter exist.
        initData(mPage);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Clearing disposes pending requests, so no response callback touches views after the
        // activity is destroyed.
        mDisposables.clear();
        super.onDestroy();
    }

    /**
     * Example: load-more moves mPage to 3 and page 3 fails, so mPage goes back to 2 and the next
     * load-more asks for 3 again. If a refresh has already reset mPage to 1, the failed page no
     * longer matches and mPage is left as is. Page 1 is never rolled back.
     */
    private void rollBackPage(int page) {
        if (page > 1 && mPage == page) {
            mPage = page - 1;
        }
    }

    private void initViews() {

        mTv = findViewById(R.id.tv);
        mIv_back = findViewById(R.id.iv_back);
        mRlv = findViewById(R.id.rlv);
        mIv_null = findViewById(R.id.iv_null);
        mIv_null.setText("您还没有咨询记录");
        mSmart = findViewById(R.id.smart);

        mTv.setText("语音咨询记录");
        mIv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRlv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AudioordersListAdapter(this, mList);
        mRlv.setAdapter(mAdapter);

        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // finishLoadMore and finishRefresh are called right after the request is started,
                // not when its response arrives.
                mPage++;
                initData(mPage);
                mSmart.finishLoadMore();
                mSmart.finishRefresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mPage = 1;
                initData(mPage);
                refreshlayout.finishRefresh();
            }
        });

        mAdapter.setOnListen(new AudioordersListAdapter.OnListen() {
            @Override
            public void setOnClickListener(int position) {
                // position indexes mList directly, which depends on the adapter showing mList in
                // the same order.
                AudipprdersBean.DataBean.ResultBean resultBean = mList.get(position);

                Intent intent = new Intent(MyAdvisoryRecordActivity.this, Audiodetail_WebActivity.class);
                intent.putExtra("orderId", resultBean.getOrderId());
                intent.putExtra("caseId", resultBean.getCaseId());
                startActivity(intent);
            }
        });
    }

    private void initData(final int page) {
        JSONObject requestJson = new JSONObject();
        JSONObject requestBody2 = new JSONObject();
        try {
            // The request body is {"data":{"pageNum":page}}.
            requestBody2.put("pageNum", page);
            requestJson.put("data", requestBody2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson.toString());
        WADataService.getService().getOrderAudioorders(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each subscription is stored so onDestroy can cancel it.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();
                            JSONObject jsonObject = new JSONObject(s);
                            String returnCode = jsonObject.getString("returnCode");

                            if ("6006".equals(returnCode)) {
                                mAttutedBean = new Gson().fromJson(s, AudipprdersBean.class);
                                if (null != mAttutedBean) {
                                    // An empty or missing result hides the list only for page 1.
                                    // An empty later page leaves the shown rows and mPage
                                    // unchanged.
                                    if (null == mAttutedBean.getData().getResult() || mAttutedBean.getData().getResult().size() <= 0) {
                                        if (1 == page) {
                                            mSmart.setVisibility(View.GONE);
                                            mRlv.setVisibility(View.GONE);
                                            mIv_null.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        if (1 == page) {
                                            // Page 1 clears the list before adding, so a refresh
                                            // replaces rows instead of duplicating them.
                                            mList.clear();
                                            mList.addAll(mAttutedBean.getData().getResult());
                                            mAdapter.notifyDataSetChanged();
                                        } else {
                                            mList.addAll(mAttutedBean.getData().getResult());
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    mSmart.setVisibility(View.GONE);
                                    mRlv.setVisibility(View.GONE);
                                    mIv_null.setVisibility(View.VISIBLE);
                                }

                            } else if ("6013".equals(returnCode)) {
                                // On "6013" both stored login flags are cleared and the page
                                // counter is rolled back before the login screen opens.
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                String message = jsonObject.getString("message");
                                showToast(message);
                                rollBackPage(page);
                                startActivity(new Intent(MyAdvisoryRecordActivity.this, LoginActivity.class));
                            } else {
                                rollBackPage(page);
                                String message = jsonObject.getString("message");
                                showToast(message);
                            }

                        } catch (Exception e) {
                            // Parse errors, including a missing returnCode, roll the page back
                            // just like a non-matching reply code.
                            rollBackPage(page);
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures of the request itself also roll the page back before showing
                        // the error message.
                        rollBackPage(page);
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
