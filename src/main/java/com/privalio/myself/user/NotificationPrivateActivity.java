/*
 * Shows the system messages as a paged list that supports pull-to-refresh and load-more. onCreate
 * sets up the views and requests page 1. The refresh listener resets mPage to 1 and empties the
 * adapter's list, while load-more increments mPage; both then call initData. initData posts the
 * page number and appends each returned page to mAdapter.mList. mPage and the list are shared by
 * these paths and are touched only on the main thread, because listener callbacks and observeOn
 * deliver there.
 */
package com.privalio.myself.user;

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
import com.privalio.myself.adapter.RlvNotificationPrivateAdapter;
import com.privalio.myself.bean.NotificationPushBean;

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

public class NotificationPrivateActivity extends BaseActivity {
    private static final String TAG = "NotificationPrivateActi";
    private ImageView mIv_back;
    private TextView mTv_tool_name;
    private RecyclerView mRlv;
    private SmartRefreshLayout mSmart;
    /**
     * The 1-based page number sent as pageNum. After two load-mores it is 3, and a refresh puts it
     * back to 1.
     */
    private int mPage = 1;
    private RlvNotificationPrivateAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mess_fragment_center);

        initViews();
        initData(mPage);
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
        mTv_tool_name.setText("系统消息");

        mRlv = findViewById(R.id.rlv);
        mSmart = findViewById(R.id.smart);
        mRlv = findViewById(R.id.rlv);
        mSmart = findViewById(R.id.smart);
        mRlv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RlvNotificationPrivateAdapter(this);
        mRlv.setAdapter(mAdapter);
        // The item click and long-click callbacks are empty, so tapping a message does nothing.
        mAdapter.setOnListen(new RlvNotificationPrivateAdapter.OnListen() {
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
                // The page is advanced before the request, so the request asks for the next page.
                mPage++;
                initData(mPage);
                // Load-more is finished as soon as the request starts, so the footer stops
                // spinning before any data arrives.
                mSmart.finishLoadMore();
                mSmart.finishRefresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPage = 1;
                // The old items are removed immediately, before the new request; if that request
                // fails, the list stays empty.
                mAdapter.mList.clear();
                mAdapter.notifyDataSetChanged();
                initData(mPage);
                refreshLayout.finishRefresh();
            }
        });

    }

    /**
     * The page sent is taken from the field mPage, which both listeners set before calling this
     * method.
     */
    private void initData(int page) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject1.putOpt("pageNum", mPage);
            jsonObject.putOpt("data", jsonObject1);
            Log.d(TAG, "initData: " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        WADataService.getService().getSystemMessage(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                       try {
                           String s = value.string();
                           Log.d(TAG, "onNext: " + s);
                           JSONObject jsonObject = new JSONObject(s);

                           String returnCode = jsonObject.getString("returnCode");
                           String message = jsonObject.getString("message");

                           // Only a "6006" reply is parsed into items; any other code shows the
                           // server message, and the list is left unchanged.
                           if ("6006".equals(returnCode)) {
                               NotificationPushBean notificationPushBean = new Gson().fromJson(s, NotificationPushBean.class);
                               List<NotificationPushBean.DataBean.ResultBean> result = notificationPushBean.getData().getResult();
                               // A page with no result list logs the bean and adds nothing, and
                               // mPage keeps its advanced value.
                               if (result != null) {
                                   // Results are appended rather than replacing the list, so page
                                   // 2 follows page 1 on screen until the next refresh clears it.
                                   mAdapter.mList.addAll(result);
                                   mAdapter.notifyDataSetChanged();
                               } else {
                                   Log.d(TAG, "onNext: 数据为空了" + notificationPushBean.toString());
                               }

                           } else {
                               Log.d(TAG, "onNext:问答广场 " + returnCode);
                               showToast(message);
                           }

                       }catch (Exception e){
                           e.printStackTrace();
                       }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows the error text and leaves the current items in
                        // place.
                        Log.d(TAG, "onError:user数据: " + e.getMessage());
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
