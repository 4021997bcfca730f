/*
 * Shows a paged history list fetched from the server, with pull-to-refresh and load-more deciding
 * which page is requested. onCreate sends the first request and then builds the views. The
 * initData callback runs on the main thread and does one of three things: it replaces the
 * adapter's list for page 1, appends rows for later pages, or shows the empty-state views. The
 * pageNum field is shared by the refresh and load-more handlers and by the error path, which rolls
 * it back after a failed later page. Return code "6006" means success, while "6013" clears the
 * saved login flags and sends the user to LoginActivity.
 */
package com.privalio.theraptiesterhome;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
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
import com.privalio.theraptiesterhome.bean.DataBean;
import com.privalio.utils.SPUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryAskTheraptisterActivity extends BaseActivity {

    private static final String TAG = "HistoryAskTheraptisterActivity";
    private RecyclerView mRlv;
    private ImageView mIv_back;
    private TextView mTv_tool_name;
    private RlvHistoryAskTheraptisterAdapter mAdapter;
    private SmartRefreshLayout mSmart;
    private TextView mTv_null;
    private ImageView mIv_null;
    private SmartRefreshLayout mSmart1;
    /**
     * Page last requested, starting at 1; onLoadMore increments it, onRefresh resets it to 1, and
     * onError steps it back when a later page fails.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_ask_theraptister);
        // Requesting before the views exist works because the response is delivered through the
        // main-thread scheduler, so the callback runs only after onCreate has returned and
        // initViews has set mAdapter and the other views.
        initData(pageNum);
        initViews();
    }

    @SuppressLint("LongLogTag")
    private void initData(int	pageNum) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("version", SPUtil.getVersionName(this));
            jsonData.put("pageNum", pageNum);
            jsonObject.put("data", jsonData);
            Log.d(TAG, "康复师首页: " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSONTYPE = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSONTYPE, jsonObject.toString());
        // Results are handled on the main thread because the callback changes views and the
        // adapter.
        WADataService.getService().getTheraptisterAskList(requestBody)
                .subscribeOn(Schedulers.newThread())		//其中 保证Observable(被观察者) 运行在 新的线程 里
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            // Any failure from here on, such as a body that is not JSON or a
                            // missing "returnCode" or "message" key, is caught below and only
                            // printed, leaving the screen unchanged.
                            String json = value.string();
                            JSONObject jsonObject = new JSONObject(json);
                            String returnCode = jsonObject.getString("returnCode");
                            if ("6006".equals(returnCode)) {
                                TheraptisterAskHistoryBean theraptisterAskHistoryBean = new Gson().fromJson(json, TheraptisterAskHistoryBean.class);

                                if(theraptisterAskHistoryBean != null && theraptisterAskHistoryBean.getData().getResult() != null) {
                                    List<DataBean.ResultBean> resultBeans = theraptisterAskHistoryBean.getData().getResult();
                                    if(resultBeans != null && resultBeans.size() > 0) {
                                        // Page 1 replaces the list so a refresh does not duplicate
                                        // rows, while later pages append; e.g. 10 rows from page 1
                                        // then 10 from page 2 leave 20 rows.
                                        if (1 == pageNum) {
                                            mAdapter.mList.clear();
                                            mAdapter.mList.addAll(resultBeans);
                                            mAdapter.notifyDataSetChanged();
                                        } else {
                                            mAdapter.mList.addAll(resultBeans);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty later page leaves the list as it is; only an
                                        // empty first page switches to the empty-state image and
                                        // text.
                                        if (1 == pageNum) {
                                            mSmart.setVisibility(View.GONE);
                                            mRlv.setVisibility(View.GONE);
                                            mIv_null.setVisibility(View.VISIBLE);
                                            mTv_null.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    // The loading page is dismissed only on this branch, where the
                                    // result list is present.
                                    dismissLoadingPage();
                                }  else {
                                    // A missing result list on page 1 is treated like an empty one
                                    // and shows the empty-state views.
                                    if (1 == pageNum) {
                                        mSmart.setVisibility(View.GONE);
                                        mRlv.setVisibility(View.GONE);
                                        mIv_null.setVisibility(View.VISIBLE);
                                        mTv_null.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else if ("6013".equals(returnCode)) {
                                // Code "6013" clears both saved login flags, shows the server
                                // message, opens LoginActivity and finishes this screen.
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);

                                Log.d(TAG, "onNext: "+returnCode);
                                String message = jsonObject.getString("message");
                                showToast(message);

                                startActivity(new Intent(HistoryAskTheraptisterActivity.this, LoginActivity.class));
                                finish();
                            } else {
                                // Any other code shows the server message and opens LoginActivity,
                                // but this screen stays in the back stack.
                                Log.d(TAG, "onNext: "+returnCode);
                                String message = jsonObject.getString("message");
                                showToast(message);
                                startActivity(new Intent(HistoryAskTheraptisterActivity.this, LoginActivity.class));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: " + e.getMessage());
                        showToast(e.getMessage());
                        // A failed later page is asked for again by the next load-more.
                        if (pageNum > 1) {
                            // The test uses the page of this request while the decrement changes
                            // the field; e.g. if page 3 fails the field goes back to 2, so the
                            // next load-more asks for 3 again.
                            HistoryAskTheraptisterActivity.this.pageNum--;
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initViews() {
        mIv_back = findViewById(R.id.iv_back);
        mTv_tool_name = findViewById(R.id.tv_tool_name);

        mIv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTv_tool_name.setText("我的历史");

        mRlv = findViewById(R.id.rlv);
        mSmart = findViewById(R.id.smart);
        mIv_null = findViewById(R.id.iv_null);
        mTv_null = findViewById(R.id.tv_null);

        mRlv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RlvHistoryAskTheraptisterAdapter(this);
        mRlv.setAdapter(mAdapter);
        mRlv.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));

        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advances to the next page before requesting it; onError undoes this if the
                // request fails.
                pageNum++;
                initData(pageNum);
                // The load-more and refresh indicators close as soon as the request is sent, not
                // when the response arrives, because initData returns before the network call
                // completes.
                mSmart.finishLoadMore();
                mSmart.finishRefresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh resets to page 1 and empties the rows at once, so the response takes the
                // replace branch in onNext.
                pageNum=1;
                mAdapter.mList.clear();
                mAdapter.notifyDataSetChanged();
                initData(pageNum);
                refreshLayout.finishRefresh();
            }
        });
    }
}
