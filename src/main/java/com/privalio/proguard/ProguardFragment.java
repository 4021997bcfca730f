/*
 * Shows a paged, pull-to-refresh feed of posts from the post list service and lets the user open,
 * publish or search posts. initView wires the list, the adapter and the click handlers. initData
 * builds a JSON page request, sends it off the main thread, and merges the parsed page into the
 * adapter's own list on the main thread. The pagenum field tracks the page last asked for, and
 * mDePosition remembers which row was opened so a deletion reported through onActivityResult can
 * remove that row. Page 1 is requested when the view is created, on refresh, after a successful
 * post and on every visibility change.
 */
package com.privalio.proguard;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.privalio.base.BaseFragment;
import com.privalio.base.QuestionbrowseListModel;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.search.AllSearchActivity;
import com.privalio.theraptiester.HomeProguardWeiTieAdapter;
import com.privalio.utils.SPUtil;
import com.umeng.analytics.MobclickAgent;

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
 * * @ClassName: ProguardFragment
 * * @description: 广场微贴模块
 */
public class ProguardFragment extends BaseFragment {

    private static final String TAG = "ProguardFragment";
    private RecyclerView mRlv;
    private SmartRefreshLayout mSmart;
    private HomeProguardWeiTieAdapter mWeiAdapter;
    /**
     * Page counter for load-more: reset to 1 by refresh and by visibility changes, and incremented
     * before each load-more request.
     */
    private int pagenum = 1;
    /**
     * Holds only the most recent non-empty page from the server; the rows actually displayed live
     * in the adapter's mList.
     */
    private List<QuestionbrowseListModel.DataBean.ResultBean> resultBeanList = new ArrayList<>();
    private TextView mTv_Search;
    private Button mBtn;
    /**
     * Adapter position of the row last opened, used to remove that row when the detail screen
     * returns result code 1002.
     */
    private int mDePosition;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData(1);
    }

    private void initView(View view) {
        mRlv = view.findViewById(R.id.rlv);
        mSmart = view.findViewById(R.id.smart);
        mTv_Search = view.findViewById(R.id.search);
        mBtn = (Button) view.findViewById(R.id.btn);
        mTv_Search.setOnClickListener(new View.OnClickListener() {//全网搜索
            @Override
            public void onClick(View view) {
                // Opens the search screen with type 2; no result is expected back.
                Intent intent2 = new Intent(getContext(), AllSearchActivity.class)
                        .putExtra("type", 2);
                startActivity(intent2);
            }
        });
        //设置布局
        mRlv.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置适配器
        mWeiAdapter = new HomeProguardWeiTieAdapter(getActivity(), getActivity());
        mRlv.setAdapter(mWeiAdapter);
        //条目分割样式
        mRlv.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        //适配器条目监听
        mWeiAdapter.setOnListen(new HomeProguardWeiTieAdapter.OnListen() {
            @Override
            public void setOnClickListener(int position) {
                // Stored before launching so onActivityResult knows which row to drop; request
                // code 1001 is matched there.
                mDePosition = position;
                Intent intent = new Intent(getActivity(), WeiTiePivateActivity.class);
                intent.putExtra("id", mWeiAdapter.mList.get(position).getId());
                startActivityForResult(intent, 1001);
            }

            @Override
            public void setOnLongClickListener(int position) {

            }
        });
        //发贴
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the persisted login flag, defaulting to false so a missing value sends the
                // user to the login screen.
                Boolean islogin = SPUtil.getBoolean("islogin", false);
                if (true == islogin) {
                    Intent intent1 = new Intent(getContext(), PushThinksActivity.class);
                    intent1.putExtra("type", 1);
                    // Request code 10 pairs with the check in onActivityResult, which reloads page
                    // 1 when the composer returns 200.
                    startActivityForResult(intent1, 10);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
            }
        });

        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter advances before the request, so a page that comes back empty is not
                // requested again; the next load-more asks for the following page.
                pagenum++;
                initData(pagenum);
                // Both indicators are closed right after the asynchronous request is started, not
                // when its response arrives.
                mSmart.finishLoadMore();
                mSmart.finishRefresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the response handler clear the adapter list before adding
                // rows.
                pagenum = 1;
                initData(pagenum);
                refreshLayout.finishRefresh();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 200 from the composer reloads page 1; result 1002 from the detail screen removes
        // the row at mDePosition without a network call.
        if (10 == requestCode && 200 == resultCode) {
            initData(1);//发布成功初始化数据
        }else if (1001 == requestCode && resultCode == 1002) {
            mWeiAdapter.mList.remove(mDePosition);
            mWeiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * For pagenum 2 the body is {"data":{"keyword":"","orgId":"","uid":"","pageNum":2}}, with
     * every filter sent as an empty string.
     */
    private void initData(int pagenum) {
        JSONObject jsonobj = new JSONObject();
        JSONObject json_data = new JSONObject();
        try {
            json_data.put("keyword", "");
            json_data.put("orgId", "");
            json_data.put("uid", "");
            json_data.put("pageNum", pagenum);
            jsonobj.put("data", json_data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonobj.toString());

        //获取订阅者回调对象
        Observer<ResponseBody> observer = new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                //加载接口数据成功
                try {
                    // A ResponseBody can be read only once, so the raw JSON is kept in json and
                    // parsed twice: first for returnCode and message, then by Gson into the list
                    // model.
                    String json = responseBody.string();
                    JSONObject jsonobj = new JSONObject(json);
                    String returnCode = jsonobj.getString("returnCode");
                    String message = jsonobj.getString("message");
                    Log.d(TAG, "onNext:returnCode " + returnCode);
                    // Only returnCode 6006 updates the list; 6013 clears both stored login flags
                    // and opens the login screen; any other code is ignored.
                    if ("6006".equals(returnCode)) {
                        QuestionbrowseListModel questionbrowseListModel = new Gson().fromJson(json, QuestionbrowseListModel.class);
                        if (null != questionbrowseListModel && null != questionbrowseListModel.getData() && questionbrowseListModel.getData().getResult().size() > 0) {
                            resultBeanList = questionbrowseListModel.getData().getResult();
                            // pagenum here is the initData parameter captured by this observer,
                            // not the field, so a page-1 response replaces the rows even if a
                            // load-more changed the field meanwhile.
                            if (1 == pagenum) {
                                mWeiAdapter.mList.clear();
                                mWeiAdapter.mList.addAll(resultBeanList);
                                mWeiAdapter.notifyDataSetChanged();
                            } else {
                                mWeiAdapter.mList.addAll(resultBeanList);
                                mWeiAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty page leaves the current rows untouched and only shows the
                            // server's message.
                            showToast(questionbrowseListModel.getMessage());
                        }
                    } else if ("6013".equals(returnCode)) {
                        SPUtil.putBoolean("islogin", false);
                        SPUtil.putBoolean("isHxlogin", false);
                        showToast(message);
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                } catch (Exception e) {
                    // JSON errors such as a missing returnCode or message are logged and
                    // swallowed, leaving the list as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                //加载接口数据失败
            }

            @Override
            public void onComplete() {

            }
        };

        // The request runs on a new thread and the observer runs on the main thread, so the
        // adapter is only changed on the UI thread.
        WADataService.getService().getWeiList(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    //页面统计-1
    @Override
    public void onResume() {
        super.onResume();
        // Logs the square_stickers event on every resume, then starts the page-duration tracking
        // that onPause ends.
        MobclickAgent.onEvent(getActivity(), "square_stickers");
        MobclickAgent.onResume(getActivity());
    }

    //页面统计-2
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    //可见性变化时重新加载第一页
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs both when the fragment is shown and when it is hidden, so each call reloads page 1
        // and restarts load-more paging.
        pagenum = 1;
        initData(pagenum);
    }

    @Override
    protected int getLayoutId() {
        // Layout resource that must contain the rlv, smart, search and btn views looked up in
        // initView.
        return R.layout.proguard;
    }
}
