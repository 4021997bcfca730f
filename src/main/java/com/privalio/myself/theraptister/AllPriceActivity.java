/*
 * Shows the user's total income, withdrawable balance and a paged list of records, with a button
 * that opens the withdrawal screen. Two JSON requests run on a new thread and report on the main
 * thread. initData fills the totals and keeps the parsed reply in mBean, which the withdraw button
 * later checks; initTakeMoneyList appends one page of records to the adapter. First load,
 * pull-to-refresh, load-more and the return from a withdrawal all share pagenum, resetting or
 * advancing it before asking for a page. Every subscription is added to mDisposables and cleared
 * when the activity is destroyed.
 */
package com.privalio.myself.theraptister;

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
import com.privalio.myself.TakemoneyActivity;
import com.privalio.myself.bean.TakeMoeyDataBean;
import com.privalio.myself.bean.TakeMonyListBean;
import com.privalio.utils.SPUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.RoundingMode;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 备注  全部收益
 */
public class AllPriceActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AllPriceActivity";
    private ImageView mIvBack;
    private TextView mTvAll;
    private TextView mTvHavemoney;
    private ImageView mIvTakeMoney;
    private RecyclerView mRlv;
    private SmartRefreshLayout mSmart;
    private RlvPriceListAdapter mAdapter;
    private TextView mTextview108;
    private TextView mTextview115;
    private TextView mTextview119;
    private TextView mTextview123;
    private TextView mTextview125;
    private TextView mTextview133;
    private TextView mTextview136;
    private TextView mTextview96;
    private ImageView mIv_null;
    private TextView mTv_null;
    /**
     * Next page to request, starting at 1. Load-more raises it before the request; refresh and a
     * finished withdrawal reset it to 1.
     */
    private int pagenum = 1;
    /**
     * Holds the subscriptions of both requests so onDestroy can dispose of any still running.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_price);
        // Both requests start before initViews looks up the views. This works because
        // observeOn(mainThread) posts the replies to the main looper, so no reply is handled
        // before onCreate has returned and the view fields are set.
        initData();
        initTakeMoneyList(pagenum);
        initViews();
    }

    /**
     * Requests the account summary with the body {"data":{"pageNum":n}}. On returnCode 6006 it
     * stores the reply in mBean and shows both amounts. A 6013 reply clears the two login flags
     * before opening LoginActivity, while any other code opens LoginActivity with the flags kept.
     * Parse errors are only printed, and network errors are shown as a toast.
     */
    private void initData() {
        JSONObject jsonObject01 = new JSONObject();
        JSONObject jsonObject02 = new JSONObject();
        try {
            jsonObject02.put("pageNum", pagenum);
            jsonObject01.put("data", jsonObject02);
            Log.d(TAG, "账单记录: " + jsonObject01.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject01.toString());
        WADataService.getService().getTakeMoneyData(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering here lets onDestroy cancel the request while it is still in
                        // flight.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() reads the whole body once. The text is then parsed twice:
                            // first as a JSONObject for returnCode, then by Gson into the bean.
                            String result = responseBody.string();
                            JSONObject jsonObject = new JSONObject(result);
                            String returnCode = jsonObject.getString("returnCode");
                            if ("6006".equals(returnCode)) {
                                Gson gson = new Gson();
                                mBean = gson.fromJson(result, TakeMoeyDataBean.class);
                                // A 6006 reply without an account still leaves mBean set, so the
                                // withdraw button falls through to its balance-is-zero message.
                                if (null!= mBean&& mBean.getData().getAccount()!= null) {
                                    TakeMoeyDataBean.DataBean.AccountBean data = mBean.getData().getAccount();
                                    Log.d(TAG, "onNext:康复师 " + data.toString());
                                    // setScale(2, HALF_UP) pads the value, so 12.5 shows as
                                    // "12.50", and rounds a value with more than two decimals to
                                    // two.
                                    mTvAll.setText(data.getTotalIncome().setScale(2, RoundingMode.HALF_UP)+"");
                                    mTvHavemoney.setText(data.getAmount().setScale(2, RoundingMode.HALF_UP)+"");
                                    // Only this success path of the summary request calls
                                    // dismissLoadingPage.
                                    dismissLoadingPage();
                                } else {

                                    showToast("没有数据 theraptisterAskHistoryBean"+ mBean);
                                }
                                Log.d(TAG, "onNext:TheraptisterAskHistoryBean " + mBean);
                            } else if ("6013".equals(returnCode)) {
                                // A 6013 reply clears both stored login flags before sending the
                                // user to LoginActivity.
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                Log.d(TAG, "onNext: " + returnCode);
                                String message = jsonObject.getString("message");
                                showToast(message);
                                startActivity(new Intent(AllPriceActivity.this, LoginActivity.class));
                            } else {
                                // Every other code also opens LoginActivity, but without clearing
                                // the login flags.
                                Log.d(TAG, "onNext: " + returnCode);
                                String message = jsonObject.getString("message");
                                showToast(message);
                                startActivity(new Intent(AllPriceActivity.this, LoginActivity.class));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors show the throwable's message as a toast, and the views
                        // keep whatever they showed before.
                        Log.d(TAG, "onError: " + e.getMessage());
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Requests the given page of records and appends it to the adapter's list. Callers that want a
     * fresh list must clear it first, as refresh and onActivityResult do. Reply codes are handled
     * as in initData.
     */
    private void initTakeMoneyList(int page) {
        JSONObject jsonObject01 = new JSONObject();
        JSONObject jsonObject02 = new JSONObject();
        try {
            jsonObject02.put("pageNum", page);
            jsonObject01.put("data", jsonObject02);
            Log.d(TAG, "账单记录: " + jsonObject01.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject01.toString());
        WADataService.getService().getTakeMoneyList(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string();
                            JSONObject jsonObject = new JSONObject(result);
                            String returnCode = jsonObject.getString("returnCode");
                            if ("6006".equals(returnCode)) {
                                Gson gson = new Gson();
                                TakeMonyListBean bean = gson.fromJson(result, TakeMonyListBean.class);
                                if (null!= bean && bean.getData().getResult()!= null) {
                                    List result1 = bean.getData().getResult();
                                    Log.d(TAG, "onNext:康复师 " + result1.toString());
                                    // Pages accumulate: if page 1 returns 10 rows and page 2
                                    // returns 4, the list holds 14 and the whole list is redrawn.
                                    mAdapter.mList.addAll(result1);
                                    mAdapter.notifyDataSetChanged();
                                    // The empty state appears only when the combined list is still
                                    // empty, so an empty later page keeps the rows from earlier
                                    // pages on screen.
                                    if (mAdapter.mList.size() ==0){
                                        mRlv.setVisibility(View.GONE);
                                        mSmart.setVisibility(View.GONE);
                                        mIv_null.setVisibility(View.VISIBLE);
                                        mTv_null.setVisibility(View.VISIBLE);
                                    }
                                    dismissLoadingPage();
                                } else {
                                    // A reply without a result list hides the list and the refresh
                                    // layout and shows the empty-state views, whatever rows were
                                    // already loaded.
                                    mRlv.setVisibility(View.GONE);
                                    mSmart.setVisibility(View.GONE);
                                    mIv_null.setVisibility(View.VISIBLE);
                                    mTv_null.setVisibility(View.VISIBLE);
                                    showToast("没有数据 theraptisterAskHistoryBean");
                                }
                                Log.d(TAG, "onNext:TheraptisterAskHistoryBean " + bean);
                            } else if ("6013".equals(returnCode)) {
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                Log.d(TAG, "onNext: " + returnCode);
                                String message = jsonObject.getString("message");
                                showToast(message);
                                startActivity(new Intent(AllPriceActivity.this, LoginActivity.class));
                            } else {
                                Log.d(TAG, "onNext: " + returnCode);
                                String message = jsonObject.getString("message");
                                showToast(message);
                                startActivity(new Intent(AllPriceActivity.this, LoginActivity.class));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: " + e.getMessage());
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Creates the adapter that initTakeMoneyList appends to, and wires the back and withdraw
     * buttons and the refresh layout.
     */
    private void initViews() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvAll = (TextView) findViewById(R.id.tv_all);
        mTvHavemoney = (TextView) findViewById(R.id.tv_havemoney);
        mIvTakeMoney = (ImageView) findViewById(R.id.iv_take_money);
        mRlv = (RecyclerView) findViewById(R.id.rlv);
        mSmart = (SmartRefreshLayout) findViewById(R.id.smart);
        mIv_null = (ImageView) findViewById(R.id.iv_null);
        mTv_null = (TextView) findViewById(R.id.tv_null);
        mIvBack.setOnClickListener(this);
        mIvTakeMoney.setOnClickListener(this);
        //布局方式
        mRlv.setLayoutManager(new LinearLayoutManager(this));
        //适配器
        mAdapter = new RlvPriceListAdapter(this);
        mRlv.setAdapter(mAdapter);
        //分割线
        mRlv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number rises before the request, so the first load-more after startup
                // asks for page 2.
                pagenum ++;
                initTakeMoneyList(pagenum);
                // Both indicators stop at once, before the page has arrived, so they do not wait
                // for the reply.
                mSmart.finishLoadMore();
                mSmart.finishRefresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pagenum = 1;
                // The rows are cleared and redrawn before page 1 is requested, so the old rows
                // vanish at once and the reply refills the list from scratch.
                mAdapter.mList.clear();
                mAdapter.notifyDataSetChanged();
                initTakeMoneyList(pagenum);
                refreshLayout.finishRefresh();
            }
        });
        Log.d(TAG, "initViews: mAdapter.mList.size()" + mAdapter.mList.size());
    }

    /**
     * Summary reply stored by initData and read by the withdraw button; it stays null until a 6006
     * reply arrives.
     */
    private TakeMoeyDataBean mBean;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_take_money:
                // The withdraw button needs a loaded account with status 1 and a balance above
                // zero. Only then does it start TakemoneyActivity with request code 4, passing the
                // account id and the balance as a double.
                if (null != mBean && mBean.getData().getAccount() != null) {
                    if (1 == mBean.getData().getAccount().getStatus()){
                        Double mAmount = mBean.getData().getAccount().getAmount().doubleValue();
                        String id = mBean.getData().getAccount().getId();
                        // A balance of 0 goes through the boxed Double, so the toast shows 0.0; a
                        // negative balance takes the same branch.
                        if (mAmount > 0) {
                            Intent intent = new Intent(this, TakemoneyActivity.class);
                            intent.putExtra("id",id);
                            intent.putExtra("amount",mAmount);
                            // onActivityResult matches request code 4 and reloads only on result
                            // code 44.
                            startActivityForResult(intent, 4);
                        }else {
                            showToast("您的余额为" + mAmount + "哦");
                        }
                    }else {
                        showToast("您的账户被冻结");
                    }

                } else {
                    showToast("您的账余额为0");
                }
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 44 for request 4 reloads the summary and page 1, in place of the rows shown.
        if (4 == requestCode && 44 == resultCode){
            // Rerunning initData replaces mBean, so the next withdraw click checks the balance
            // left after the withdrawal.
            initData();
            pagenum = 1;
            mAdapter.mList.clear();
            mAdapter.notifyDataSetChanged();
            initTakeMoneyList(pagenum);
        }
    }

    @Override
    protected void onDestroy() {
        // clear disposes every pending request, so no reply reaches the views of a destroyed
        // activity.
        mDisposables.clear();
        super.onDestroy();
    }
}
