/*
 * Shows the user's followed list ("我的关注") as a paged, pull-to-refresh list. onCreate requests the
 * current page through initData and then wires the views in initViews. Each successful page is
 * appended to the adapter's own list. Pull-down starts again from page 1, and pull-up asks for the
 * next page. mPage is rolled back when a later page fails, and tapping a row opens a web screen
 * for that entry.
 */
package com.privalio.myself.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.privalio.myself.adapter.RlvTheraptisterAttutedAdapter;
import com.privalio.myself.bean.AttutedBean;
import com.privalio.theraptiester.ThersptiersPrivate_WebActivity;
import com.privalio.utils.SPUtil;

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

public class MyAttutedActivity extends BaseActivity {

    private ImageView mIv_back;
    private TextView mTv;
    private RecyclerView mRlv;
    private SmartRefreshLayout mSmart;
    /**
     * Page most recently requested. It starts at 1, load-more raises it, refresh resets it, and it
     * is lowered again when a later page fails.
     */
    private int mPage=1;
    private AttutedBean mAttutedBean;
    private TextView mIv_null;
    private List<AttutedBean.DataBean.ResultBean> mResult;
    private ArrayList<AttutedBean.DataBean.ResultBean> mList;
    private RlvTheraptisterAttutedAdapter mAdapter;
    private static final String TAG = "MyAttutedActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theraptister_my_self_article);
        // The request is sent before initViews runs. Its callback is posted to the main thread,
        // though, so it cannot run until onCreate returns, and by then mAdapter and the views are
        // set.
        initData(mPage);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData(final int page) {

        // A fresh list is made on each call, so it only ever holds the page being handled. The
        // adapter's mList is the full list shown on screen.
        mList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        try {
            // The body sent is {"data":{"associatedType":4,"pageNum":page}}, and the type value is
            // fixed for this screen.
            jsonObject2.put("associatedType",4);
            jsonObject2.put("pageNum",page);
            jsonObject.put("data", jsonObject2);
            Log.d(TAG, "请求数据 " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // The network call runs on a new thread and results come back on the main thread, which
        // lets the callbacks change views directly.
        WADataService
                .getService()
                .getCollentData(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String result = value.string();

                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.getString("returnCode");

                            // Only returnCode 6006 is parsed into AttutedBean. A missing data
                            // object makes getData() throw, and the catch below swallows that with
                            // no change to the screen.
                            if ("6006".equals(code)) {

                                Gson gson = new Gson();
                                mAttutedBean = gson.fromJson(result, AttutedBean.class);

                                if (mAttutedBean != null) {
                                    mResult = mAttutedBean.getData().getResult();
                                    // Only a null result list switches to the empty view. An empty
                                    // list appends nothing and leaves the list visible.
                                    if (mResult != null) {
                                        mList.addAll(mResult);
                                        // The adapter draws from its own mList, so appending here
                                        // and then notifying grows the list across pages. Refresh
                                        // clears that list before asking for page 1 again.
                                        mAdapter.mList.addAll(mList);
                                        mAdapter.notifyDataSetChanged();
                                    } else {
                                        mSmart.setVisibility(View.GONE);
                                        mRlv.setVisibility(View.GONE);
                                        mIv_null.setVisibility(View.VISIBLE);
                                    }
                                    Log.d(TAG, "onNext:关注 " + (mResult == null ? 0 : mResult.size()));
                                    Log.d(TAG, "onNext:关注 " + jsonObject.toString());
                                } else {
                                    mSmart.setVisibility(View.GONE);
                                    mRlv.setVisibility(View.GONE);
                                    mIv_null.setVisibility(View.VISIBLE);
                                }

                            } else if ("6013".equals(code)) {
                                // On 6013 both login flags are stored as false and the login
                                // screen is opened. This screen itself stays open.
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                Log.d(TAG, "onNext: " + code);
                                String message = jsonObject.getString("message");
                                showToast(message);
                                startActivity(new Intent(MyAttutedActivity.this, LoginActivity.class));
                            } else {
                                String message = jsonObject.getString("message");
                                Log.d(TAG, "onNext:user数据 " + code);
                                // A failed later page is undone so the next load-more asks for it
                                // again. For example, if page 3 fails, mPage drops to 2 and the
                                // next pull-up raises it back to 3. The mPage == page check skips
                                // the rollback when a refresh has already reset mPage to 1.
                                if (page > 1 && mPage == page) {
                                    mPage--;
                                }
                                showToast(message);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError:user数据: " + e.getMessage());
                        // This is the same rollback as for a non-success code, applied here to
                        // failures reported by the stream itself.
                        if (page > 1 && mPage == page) {
                            mPage--;
                        }
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    private void initViews() {
        mTv = (TextView) findViewById(R.id.tv);
        mIv_back = (ImageView) findViewById(R.id.iv_back);
        mRlv = (RecyclerView) findViewById(R.id.rlv);
        mIv_null = (TextView) findViewById(R.id.iv_null);
        mSmart = (SmartRefreshLayout) findViewById(R.id.smart);
        mTv.setText("我的关注");
        mIv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRlv.setLayoutManager(new LinearLayoutManager(MyAttutedActivity.this));
        mAdapter = new RlvTheraptisterAttutedAdapter(MyAttutedActivity.this);
        mRlv.setAdapter(mAdapter);

        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Both indicators are closed right after the request is sent, not when its
                // response arrives.
                mPage++;
                initData(mPage);
                mSmart.finishLoadMore();
                mSmart.finishRefresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing the adapter before asking for page 1 stops refreshed rows from being
                // appended after the old ones.
                mPage = 1;
                mAdapter.mList.clear();
                mAdapter.notifyDataSetChanged();
                initData(mPage);
                refreshlayout.finishRefresh();
            }
        });

        mAdapter.setOnListen(new RlvTheraptisterAttutedAdapter.OnListen() {
            @Override
            public void setOnClickListener(int position) {
                // The position indexes the same adapter list the rows are drawn from. The row's id
                // and uid are passed as the docId and uId extras.
                AttutedBean.DataBean.ResultBean resultBean = mAdapter.mList.get(position);
                Intent intent = new Intent(MyAttutedActivity.this, ThersptiersPrivate_WebActivity.class);
                intent.putExtra("docId",resultBean.getId());
                intent.putExtra("uId",resultBean.getUid());
                startActivity(intent);
            }

            @Override
            public void setOnLongClickListener(int position) {

            }
        });
    }

}
