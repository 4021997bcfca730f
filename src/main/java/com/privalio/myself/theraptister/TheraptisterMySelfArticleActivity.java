/*
 * Lists the therapist's own posts page by page, with pull-to-refresh and load-more, and opens a
 * post's detail screen for a result. initData posts a JSON page request, and on returnCode 6006 it
 * appends the page to the adapter's list. initViews wires the list, the back button, the refresh
 * handlers and the row-click callback. pagenum is shared between the refresh handlers and
 * initData, and the indexes saved on a click are used again in onActivityResult when the detail
 * screen returns.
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
import com.privalio.myself.bean.TheraptisterWeiBean;
import com.privalio.myself.wei.RlvTheraptisterWeiAdapter;
import com.privalio.proguard.WeiTiePivateActivity;
import com.privalio.utils.SPUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TheraptisterMySelfArticleActivity extends BaseActivity {

    private static final String TAG = "TheraptisterMySelfArtic";
    private RecyclerView mRlv;
    private ArrayList<TheraptisterWeiBean.DataBean.ResultBean> mList;
    private RlvTheraptisterWeiAdapter mWeiAdapter;
    private List<TheraptisterWeiBean.DataBean.ResultBean> mResult;
    private TextView mIv_null;
    private ImageView mIv_back;
    private SmartRefreshLayout mSmart;
    /**
     * Page being requested. It starts at 1, refresh resets it to 1 and load-more increments it.
     */
    private int pagenum = 1;
    private TheraptisterWeiBean mTheraptisterWeiBean;
    /**
     * Group and child index of the last tapped post, kept until onActivityResult uses them.
     */
    private int delePosition;
    private int deleteChild;
    /**
     * Holds every request subscription so onDestroy can cancel them all at once.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theraptister_my_self_article);
        // initData can run before initViews. The request runs on another thread and its result is
        // posted back to the main thread, so onNext runs after onCreate has returned and initViews
        // has created the adapter and views it uses.
        initData(pagenum);
        initViews();
    }

    private void initData(final int pagenum) {

        // mList is replaced on each call, so it only holds the latest page. The adapter's own list
        // is the one that builds up across pages.
        mList = new ArrayList<>();

        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {

            // The body has the shape {"data":{"pageNum":n,"pageSize":10}}, so each call asks for
            // one page of 10.
            data.put("pageNum", pagenum);
            data.put("pageSize", 10);

            jsonObject.put("data", data);

            Log.d(TAG, "请求数据 " + jsonObject.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }


        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        // The request runs on a new thread, and its callbacks run on the main thread, where the
        // views are changed.
        WADataService.getService()

                .getTheraptisterWeiList(body)

                .subscribeOn(Schedulers.newThread())

                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Collected so that onDestroy can dispose it.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {

                            String string = responseBody.string();


                            JSONObject jsonObject = new JSONObject(string);

                            String code = jsonObject.getString("returnCode");

                            // Only returnCode "6006" parses data. "6013" clears the login flags
                            // and opens login. Any other code shows the server message, and the
                            // empty view only when no rows are loaded.
                            if ("6006".equals(code)) {

                                // The body string is read once and parsed twice: first as a
                                // JSONObject to check returnCode, then by Gson into the typed
                                // bean, and only for 6006.
                                mTheraptisterWeiBean = new Gson().fromJson(string, TheraptisterWeiBean.class);

                                if (mTheraptisterWeiBean != null) {
                                    mResult = mTheraptisterWeiBean.getData().getResult();

                                    // Rows are appended, not replaced, so each load-more page is
                                    // added to the end. onRefresh empties the adapter list first
                                    // so that page 1 starts over.
                                    mList.addAll(mResult);

                                    mWeiAdapter.mList.addAll(mResult);

                                    mWeiAdapter.notifyDataSetChanged();

                                    mRlv.setVisibility(View.VISIBLE);
                                    mIv_null.setVisibility(View.GONE);

                                    Log.d(TAG, "onNext: mResult" + mResult.toString());

                                    dismissLoadingPage();

                                    Log.d(TAG, "onNext:我的微帖" + mWeiAdapter.mList.size());

                                }
                            } else if ("6013".equals(code)) {

                                // Both login flags are set to false before the login screen opens.
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);

                                Log.d(TAG, "onNext: " + code);

                                String message = jsonObject.getString("message");

                                showToast(message);

                                startActivity(new Intent(TheraptisterMySelfArticleActivity.this, LoginActivity.class));

                            } else {
                                // The empty view appears only when no rows are loaded yet. A
                                // non-6006 reply for a later page keeps the rows already shown.
                                if (mWeiAdapter.mList.size() == 0) {
                                    mRlv.setVisibility(View.GONE);
                                    mIv_null.setVisibility(View.VISIBLE);
                                }

                                String message = jsonObject.getString("message");

                                Log.d(TAG, "onNext:user数据 " + code);

                                showToast(message);
                            }
                        } catch (Exception e) {
                            // Parse errors and a missing "message" field end up here.
                            e.printStackTrace();
                            showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError:user数据: " + e.getMessage());

                        // Network errors only show a toast and leave the list and the empty view
                        // as they are.
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void initViews() {
        mRlv = (RecyclerView) findViewById(R.id.rlv);
        mIv_null = (TextView) findViewById(R.id.iv_null);
        mIv_back = (ImageView) findViewById(R.id.iv_back);
        mSmart = (SmartRefreshLayout) findViewById(R.id.smart);

        mIv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRlv.setLayoutManager(new LinearLayoutManager(this));

        mWeiAdapter = new RlvTheraptisterWeiAdapter(TheraptisterMySelfArticleActivity.this);

        mRlv.setAdapter(mWeiAdapter);

        mRlv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Rows are addressed by group and child index. The child's id goes to the detail screen
        // under "id", with request code 1003.
        mWeiAdapter.setOnListen(new RlvTheraptisterWeiAdapter.OnListen() {
            @Override
            public void setOnClickListener(int groupPosition, int childPosition) {
                delePosition = groupPosition;
                deleteChild = childPosition;

                startActivityForResult(new Intent(TheraptisterMySelfArticleActivity.this, WeiTiePivateActivity.class)
                        .putExtra("id", mWeiAdapter.mList.get(groupPosition).getQuestionList().get(childPosition).getId()), 1003);

            }
        });

        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pagenum = 1;
                // The list is cleared before the request, so the rows are empty until the 6006
                // response arrives.
                mWeiAdapter.mList.clear();
                mWeiAdapter.notifyDataSetChanged();
                initData(pagenum);
                // The refresh indicator stops as soon as the request is sent, not when the
                // response comes back.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Each load-more asks for the next page, for example from 1 to 2. pagenum is
                // raised before the request is sent, whatever the response turns out to be.
                pagenum = pagenum + 1;
                initData(pagenum);
                mSmart.finishLoadMore();
                mSmart.finishRefresh();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The list changes only when request 1003 returns result code 1002.
        if (1003 == requestCode && resultCode == 1002) {
            // notifyDate receives the group and child indexes saved at click time.
            mWeiAdapter.notifyDate(delePosition, deleteChild);
        }
    }

    @Override
    protected void onDestroy() {
        // Disposes pending requests so that their callbacks no longer reach this activity's views
        // after it is destroyed.
        mDisposables.clear();
        super.onDestroy();
    }
}
