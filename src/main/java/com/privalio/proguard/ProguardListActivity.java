/*
 * Shows the same paged post list as the square feed, filtered to one group or one user chosen by
 * the launching Intent. onCreate reads the type extra to fill orgId or uid. initView then wires
 * the list and refresh handlers, and initData sends each page request with those filters.
 * Responses are parsed on the main thread; page 1 replaces the adapter's rows and later pages are
 * appended. Opening a row remembers its position so a deletion reported by the detail screen can
 * remove it locally.
 */
package com.privalio.proguard;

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
import com.privalio.base.QuestionbrowseListModel;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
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
 * * @ClassName: ProguardListActivity
 * * @description: 小组、个人微贴列表
 */
public class ProguardListActivity extends BaseActivity {

    private static final String TAG = "ProguardFragment";
    private RecyclerView mRlv;
    private SmartRefreshLayout mSmart;
    private HomeProguardWeiTieAdapter mWeiAdapter;
    private int pagenum = 1;
    private List<QuestionbrowseListModel.DataBean.ResultBean> resultBeanList = new ArrayList<>();
    private int mDePosition;
    /**
     * A value of 1 filters by group and 2 filters by user; any other value leaves both filters
     * empty.
     */
    private int mType = 0;
    private String orgId = "";//小组ID
    private String uid = "";//个人ID
    private ImageView mIv_back;
    private TextView mTv_tool_name;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.proguard_list);
        mType = getIntent().getIntExtra("type", 0);
        // Only the extra matching mType is read; the other filter stays an empty string.
        if (1 == mType) {
            orgId = getIntent().getStringExtra("orgId");
        } else if (2 == mType) {
            uid = getIntent().getStringExtra("uid");
        }
        initView();
        initData(1);
    }

    private void initView() {
        mRlv = findViewById(R.id.rlv);
        mSmart = findViewById(R.id.smart);
        //自定义title
        mIv_back = (ImageView) findViewById(R.id.iv_back);
        mTv_tool_name = (TextView) findViewById(R.id.tv_tool_name);
        mIv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title is fixed text whether a group list or a user list is shown.
        mTv_tool_name.setText("广场微贴");
        //设置布局
        mRlv.setLayoutManager(new LinearLayoutManager(this));
        //设置适配器
        mWeiAdapter = new HomeProguardWeiTieAdapter(this, this);
        mRlv.setAdapter(mWeiAdapter);
        //条目分割样式
        mRlv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        //适配器条目监听
        mWeiAdapter.setOnListen(new HomeProguardWeiTieAdapter.OnListen() {
            @Override
            public void setOnClickListener(int position) {
                // Stored so onActivityResult can remove this row; request code 1004 is matched
                // there.
                mDePosition = position;
                Intent intent = new Intent(ProguardListActivity.this, WeiTiePivateActivity.class);
                intent.putExtra("id", mWeiAdapter.mList.get(position).getId());
                startActivityForResult(intent, 1004);
            }

            @Override
            public void setOnLongClickListener(int position) {

            }
        });
        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request, so an empty page is not asked for again by the next
                // load-more.
                pagenum++;
                initData(pagenum);
                // The indicators close as soon as the request starts, before any rows arrive.
                mSmart.finishLoadMore();
                mSmart.finishRefresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pagenum = 1;
                initData(pagenum);
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1002 for request 1004 removes the opened row locally without refetching.
        if (1004 == requestCode && resultCode == 1002) {
            mWeiAdapter.mList.remove(mDePosition);
            mWeiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * For a group list on page 1 the body is {"data":{"keyword":"","orgId":<group
     * id>,"uid":"","pageNum":1}}; a user list fills uid instead.
     */
    private void initData(int pagenum) {
        JSONObject jsonobj = new JSONObject();
        JSONObject json_data = new JSONObject();
        try {
            json_data.put("keyword", "");
            json_data.put("orgId", orgId);
            json_data.put("uid", uid);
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
                    // The raw body is read once and parsed twice, first for the return code and
                    // message, then by Gson.
                    String json = responseBody.string();
                    JSONObject jsonobj = new JSONObject(json);
                    String returnCode = jsonobj.getString("returnCode");
                    String message = jsonobj.getString("message");
                    Log.d(TAG, "onNext:returnCode " + returnCode);
                    // Unlike the feed fragment, an empty page here changes nothing and shows no
                    // message; 6013 clears the stored login flags and opens the login screen.
                    if ("6006".equals(returnCode)) {
                        QuestionbrowseListModel questionbrowseListModel = new Gson().fromJson(json, QuestionbrowseListModel.class);
                        if (null != questionbrowseListModel && null != questionbrowseListModel.getData() && questionbrowseListModel.getData().getResult().size() > 0) {
                            resultBeanList = questionbrowseListModel.getData().getResult();
                            // pagenum is initData's parameter captured by the observer, so a
                            // page-1 response clears the old rows and other pages append.
                            if (1 == pagenum) {
                                mWeiAdapter.mList.clear();
                                mWeiAdapter.mList.addAll(resultBeanList);
                                mWeiAdapter.notifyDataSetChanged();
                            } else {
                                mWeiAdapter.mList.addAll(resultBeanList);
                                mWeiAdapter.notifyDataSetChanged();
                            }
                        }
                    } else if ("6013".equals(returnCode)) {
                        SPUtil.putBoolean("islogin", false);
                        SPUtil.putBoolean("isHxlogin", false);
                        showToast(message);
                        startActivity(new Intent(ProguardListActivity.this, LoginActivity.class));
                    }
                } catch (Exception e) {
                    // Any parse failure is logged and the list is left unchanged.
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

        // Network work runs on a new thread, and the observer receives the result on the main
        // thread.
        WADataService.getService().getWeiList(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    //页面统计-1
    @Override
    public void onResume() {
        super.onResume();
        // Logs the same square_stickers event as the feed fragment, then starts the page tracking
        // that onPause stops.
        MobclickAgent.onEvent(this, "square_stickers");
        MobclickAgent.onResume(this);
    }

    //页面统计-2
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
