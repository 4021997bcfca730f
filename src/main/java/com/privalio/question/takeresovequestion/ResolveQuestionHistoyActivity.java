/*
 * Shows a paged history list of question records fetched from the server and lets the user open
 * the evaluation screen for one of them. initData posts a JSON body with the page number. On
 * return code 6006 it appends the result to the adapter's list and switches between the list and
 * an empty-state picture and text; on 6013 it clears the login flags and sends the user to
 * LoginActivity. Pull-down resets mPage to 1 and clears the list, and load-more raises mPage,
 * before either calls initData again. An item's evaluate click opens
 * ResolveQuestionSayThinksActivity for a result, and onActivityResult writes the returned rating
 * and text into that same item.
 */
package com.privalio.question.takeresovequestion;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.privalio.theraptiesterhome.TheraptisterAskHistoryBean;
import com.privalio.theraptiesterhome.bean.DataBean;
import com.privalio.utils.SPUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存放历史订单的页面
 */
public class ResolveQuestionHistoyActivity extends BaseActivity {



    private RecyclerView mRlvHistory;
    private RlvHistoryResolveQuestionAdapter mHistoryAdapter;

    private static final String TAG = "ResolveQuestionHistoyAc";
    private SmartRefreshLayout mSmart;
    /**
     * Page last requested. It starts at 1, is set back to 1 on refresh, is raised by one on each
     * load-more, and is lowered again by onError when that page's request fails.
     */
    private int mPage = 1;
    private ImageView mIv_nullpic;
    private TextView mTv_nullcon;
    private ImageView mIvBack;
    /**
     * Holds every list request subscription so onDestroy can dispose them, which keeps responses
     * from touching the views of a destroyed activity.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy cuts off any request still in flight, so its callbacks
        // do not run.
        mDisposables.dispose();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_histoy);
        // The request runs on a new thread and its result is posted to the main thread. Its
        // callbacks therefore run after onCreate has returned, by which time initView has created
        // the adapter and views they use.
        initData(mPage);

        initView();
    }


    /**
     * The body sent is {"data":{"pageNum":page}}. The page is captured so onError can compare it
     * with mPage.
     */
    private void initData(int page) {

        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        try {
            jsonObject2.put("pageNum", page);

            jsonObject.put("data", jsonObject2);

            Log.d(TAG, "康复师首页: " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        WADataService.getService().getTheraptisterAskList(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so the request can be cancelled in onDestroy.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            String returnCode = jsonObject.getString("returnCode");
                            // 6006 is treated as success and 6013 as an expired login; any other
                            // code only shows the server's message.
                            if ("6006".equals(returnCode)) {
                                Gson gson = new Gson();
                                TheraptisterAskHistoryBean theraptisterAskHistoryBean = gson.fromJson(string, TheraptisterAskHistoryBean.class);

                                // Results are appended, not replaced, so load-more pages
                                // accumulate; refresh clears the list before requesting page 1.
                                if (theraptisterAskHistoryBean != null&&theraptisterAskHistoryBean.getData().getResult()!=null) {
                                    List<DataBean.ResultBean> result = theraptisterAskHistoryBean.getData().getResult();
                                    Log.d(TAG, "onNext:康复师 " + result.toString());
                                    mHistoryAdapter.mList.addAll(result);

                                    Log.d(TAG, "onNext: " + mHistoryAdapter.mList.toString());
                                    mHistoryAdapter.notifyDataSetChanged();
                                    // The check uses the whole accumulated list, so an empty later
                                    // page keeps the earlier rows visible.
                                    if (mHistoryAdapter.mList.size()==0){
                                        mRlvHistory.setVisibility(View.GONE);
                                        mIv_nullpic.setVisibility(View.VISIBLE);
                                        mTv_nullcon.setVisibility(View.VISIBLE);
                                    }else {
                                        mRlvHistory.setVisibility(View.VISIBLE);
                                        mIv_nullpic.setVisibility(View.GONE);
                                        mTv_nullcon.setVisibility(View.GONE);
                                    }
                                    dismissLoadingPage();
                                }else {
                                    // A null result shows the empty state only when the list is
                                    // still empty. dismissLoadingPage is not called on this path.
                                    if (mHistoryAdapter.mList.size()==0){
                                        mRlvHistory.setVisibility(View.GONE);
                                        mIv_nullpic.setVisibility(View.VISIBLE);
                                        mTv_nullcon.setVisibility(View.VISIBLE);
                                    }
                                }

                                Log.d(TAG, "onNext:TheraptisterAskHistoryBean " + theraptisterAskHistoryBean);
                            }else if ("6013".equals(returnCode)){
                                // Both login flags are cleared before LoginActivity opens, and
                                // this screen is finished so back does not return to it.
                                SPUtil.putBoolean("islogin",false);
                                SPUtil.putBoolean("isHxlogin",false);
                                Log.d(TAG, "onNext: " + returnCode);
                                String message = jsonObject.getString("message");
                                showToast(message);
                                Intent intent = new Intent(ResolveQuestionHistoyActivity.this, LoginActivity.class);
                                startActivity(intent);
                                ResolveQuestionHistoyActivity.this.finish();
                            }else {
                                Log.d(TAG, "onNext: " + returnCode);
                                String message = jsonObject.getString("message");
                                showToast(message);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: " + e.getMessage());
                        // Only a failed load-more rolls the counter back, and only if no newer
                        // request has changed mPage since. For example, page 3 failing while mPage
                        // is 3 sets it to 2, so the next load-more asks for page 3 again. A
                        // failure on page 1, or on a page overtaken by a refresh, leaves mPage
                        // alone.
                        if (page > 1 && page == mPage) {
                            mPage--;
                        }
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * The item whose evaluate button was tapped last; onActivityResult updates this object in
     * place.
     */
    private DataBean.ResultBean mResultBean;

    private void initView() {


        mIv_nullpic = (ImageView) findViewById(R.id.iv_nullpic);
        mTv_nullcon = (TextView) findViewById(R.id.tv_nullcon);

        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRlvHistory = (RecyclerView) findViewById(R.id.rlv_history);
        mSmart = (SmartRefreshLayout) findViewById(R.id.smart);

        mRlvHistory.setLayoutManager(new LinearLayoutManager(ResolveQuestionHistoyActivity.this));
        mHistoryAdapter = new RlvHistoryResolveQuestionAdapter(ResolveQuestionHistoyActivity.this);
        mRlvHistory.setAdapter(mHistoryAdapter);
        mRlvHistory.addItemDecoration(new DividerItemDecoration(ResolveQuestionHistoyActivity.this, DividerItemDecoration.VERTICAL));

        mHistoryAdapter.setOnListen(new RlvHistoryResolveQuestionAdapter.OnListen() {
            @Override
            public void setOnToSayClickListener(int position) {
                // The position indexes the adapter's own list, so the stored bean is the same
                // object the row displays.
                mResultBean = mHistoryAdapter.mList.get(position);
                Intent intent = new Intent(ResolveQuestionHistoyActivity.this, ResolveQuestionSayThinksActivity.class);
                // "history_list" makes the evaluation screen hand its input back as a result
                // instead of posting it to the server.
                intent.putExtra("type","history_list");
                intent.putExtra("caseId",mResultBean.getCaseId());
                // Request code 1 is the value onActivityResult checks for.
                startActivityForResult(intent, 1);
            }

            @Override
            public void setOnClickListener(int position) {

            }

            @Override
            public void setOnLongClickListener(int position) {

            }
        });

        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                //加载更多
                mPage++;
                initData(mPage);
                // Both indicators are stopped right after the request starts, not when its
                // response arrives.
                mSmart.finishLoadMore();
                mSmart.finishRefresh();

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                //下拉刷新
                mPage = 1;
                // Clearing before the request keeps page 1 from being appended after the old rows.
                mHistoryAdapter.mList.clear();
                mHistoryAdapter.notifyDataSetChanged();
                initData(mPage);
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result code 2 updates the row; 2 is the code the evaluation screen
        // sets on its history_list path.
        if (requestCode == 1) {
            if (resultCode == 2) {
             String datastart =data.getStringExtra("datastart")   ;
             String resultdata =data.getStringExtra("data");
             mResultBean.setContent(resultdata);
                mResultBean.setScore(datastart);
                // Status 5 is set and the content and score are replaced, so the adapter can
                // redraw the row as evaluated without refetching.
                mResultBean.setStatus(5);
                mHistoryAdapter.notifyDataSetChanged();
            }
        }
    }
}
