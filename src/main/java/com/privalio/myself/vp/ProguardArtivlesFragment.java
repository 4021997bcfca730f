/*
 * Shows a pull-to-refresh, paged list of the user's collected entries of associated type 1, and
 * opens a detail screen for a tapped row. initView wires up the list, its adapter and the refresh
 * layout. Each refresh or load-more calls initData, which posts the page number as JSON, moves the
 * reply to the main thread and appends the parsed rows to the adapter's own list. The field
 * pageNum holds the last requested page and is shared by the refresh callbacks and the response
 * handler, which uses it to decide whether an empty reply means the whole list is empty.
 */
package com.privalio.myself.vp;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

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
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.myself.bean.Collect2Bean;
import com.privalio.proguard.WeiTiePivateActivity;
import com.privalio.proguard.proguargdbean.ResultBean;
import com.privalio.therapists.RlvGuangchangWeiTieAdapter;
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

public class ProguardArtivlesFragment extends BaseFragment {
    /**
     * Holds the rows of the most recent response only; the adapter's list keeps the running total.
     */
    private List<ResultBean> mResult;
    /**
     * Recreated at the start of each initData call and filled with one page before that page is
     * copied into the adapter.
     */
    private ArrayList<ResultBean> mList;
    private RecyclerView mRlv;
    private static final String TAG = "ProguardArtivlesFragmen";
    private SmartRefreshLayout mSmart;
    private View errdate;

    @Override
    protected boolean isNeedToAddBackStack() {
        return false;
    }

    private int mPage = 1;
    /**
     * Last page requested: it starts at 1, load-more increments it and refresh resets it to 1.
     */
    private int pageNum = 1;
    private RlvGuangchangWeiTieAdapter mAdapters;
    private Collect2Bean mCollect2Bean;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);

        initData(1);

    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_center;
    }

    private void initView(View view) {

        mRlv = view.findViewById(R.id.rlv);
        mSmart = view.findViewById(R.id.smart);

        errdate = view.findViewById(R.id.errdate);
        mRlv.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapters = new RlvGuangchangWeiTieAdapter(getContext());

        mRlv.setAdapter(mAdapters);
        mAdapters.setOnListen(new RlvGuangchangWeiTieAdapter.OnListen() {
            //关注
            @Override
            public void setOnAttutedListener(int position) {

            }

            //跳转去私密详情
            @Override
            public void setOnItemClickListener(int position) {
                // Reads the row at the tapped position from the adapter's list and passes that
                // row's id as the extra "id".
                startActivity(new Intent(getContext(), WeiTiePivateActivity.class)
                        .putExtra("id", mAdapters.mList.get(position).getId()));
            }
            @Override
            public void setOnClickListener(int position) {

            }
            //点赞
            @Override
            public void setOnLoveClickListener(int position) {

            }
            @Override
            public void setOnLongClickListener(int position) {

            }
        });
        // Load-more asks for the next page; refresh starts again from page 1.
        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The field is raised before the request, so the response handler sees the new
                // page number.
                pageNum++;
                initData(pageNum);
                // Both indicators stop as soon as the request is started, not when its reply
                // arrives, because initData returns before the network call completes.
                mSmart.finishLoadMore();
                mSmart.finishRefresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                // The old rows are cleared before page 1 is requested, so the response replaces
                // them.
                mAdapters.mList.clear();
                mAdapters.notifyDataSetChanged();
                initData(pageNum);
                // As with load-more, this runs before the page-1 reply is back.
                refreshLayout.finishRefresh();
            }
        });
    }
    /**
     * Builds a body such as {"data":{"associatedType":1,"pageNum":2}}, sends it on a new thread
     * and handles the reply on the main thread, where views can be touched. The parameter hides
     * the field pageNum, so the handler reads the field through ProguardArtivlesFragment.this.
     */
    private void initData(int pageNum) {

        mList = new ArrayList<>();


        JSONObject json = new JSONObject();
        JSONObject mJSONObject = new JSONObject();
        // A JSONException here is only printed, and the request still goes out with whatever was
        // put before it.
        try {
            mJSONObject.put("associatedType", 1);
            mJSONObject.put("pageNum", pageNum);
            json.put("data", mJSONObject);
            Log.d(TAG, "请求数据 "+json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                ,json.toString());
        WADataService.getService().getCollentData(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            // An OkHttp body can be read only once, so the text is kept and parsed
                            // twice: into a JSONObject for returnCode, and by Gson into
                            // Collect2Bean.
                            String string = value.string();
                            JSONObject object = new JSONObject(string);
                            String returnCode = object.getString("returnCode");
                            // 6006 carries page data, 6013 sends the user to log in, and any other
                            // code only shows the server's message.
                            if ("6006".equals(returnCode)){
                                //这里用场GSon 把Json解析成javabean
                                mCollect2Bean = (new Gson()).fromJson(string, Collect2Bean.class);
                                if (mCollect2Bean!=null){
                                    mResult = mCollect2Bean.getData().getResult();

                                    // A page with rows is appended and never replaces earlier
                                    // pages; after a refresh the adapter list was already cleared,
                                    // so page 1 becomes the whole list.
                                    if (mResult!=null && mResult.size()!=0 && !mResult.toString().isEmpty()){
                                        mList.addAll(mResult);
                                        mAdapters.mList.addAll(mList);
                                        mAdapters.notifyDataSetChanged();

                                    }else {
                                        // An empty reply counts as "no data" only on the first
                                        // page, where the empty view then replaces the refresh
                                        // layout. An empty later page, for example page 4 after
                                        // three full ones, leaves the list and pageNum as they
                                        // are.
                                        if (ProguardArtivlesFragment.this.pageNum == 1){
                                            errdate.setVisibility(View.VISIBLE);
                                            mSmart.setVisibility(View.GONE);
                                            mAdapters.mList.clear();
                                            mAdapters.notifyDataSetChanged();
                                        }
                                    }

                                    Log.d(TAG, "onNext:收藏 "+mResult.size());
                                    Log.d(TAG, "onNext:收藏 "+object.toString());
                                }


                            }else if ("6013".equals(returnCode)){//跳转登录页
                                // Both login flags are set to false before the login screen opens.
                                SPUtil.putBoolean("islogin",false);
                                SPUtil.putBoolean("isHxlogin",false);
                                Log.d(TAG, "onNext: "+returnCode);
                                String message = object.getString("message");
                                showToast(message);
                                startActivity(new Intent(getContext(), LoginActivity.class));
                            }else{
                                String message = object.getString("message");
                                Log.d(TAG, "onNext:user数据 "+returnCode);
                                showToast(message);
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Transport errors only log the throwable's message and show it as a toast.
                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError:user数据: "+e.getMessage());

                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
