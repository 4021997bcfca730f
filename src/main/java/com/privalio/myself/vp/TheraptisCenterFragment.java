/*
 * Shows a pull-to-refresh, paged list of the user's collected entries of associated type 2, and
 * opens a web page for a tapped row. initView wires up the list, adapter and refresh layout.
 * Refresh and load-more both go through initData, which posts the page number and, when stored,
 * the device coordinates, then appends each page's rows to the adapter's list on the main thread.
 * Every subscription goes into mDisposables, which onDestroyView clears, so pending replies are
 * dropped once the view is gone. The field pageNum is the page last requested and is rolled back
 * by one when a load-more request fails.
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
import com.privalio.home.bean.DataBean;
import com.privalio.login.LoginActivity;
import com.privalio.myself.bean.CollectBean;
import com.privalio.therapists.TherapistsPrivate_WebActivity;
import com.privalio.therapists.bean.CollectionTherapisteAdapters;
import com.privalio.theraptiester.MeshResultBean;
import com.privalio.utils.SPUtil;
import com.privalio.utils.StringUtil;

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

public class TheraptisCenterFragment extends BaseFragment {


    private RecyclerView mRlv;
    private static final String TAG = "TheraptisCenterFragment";
    /**
     * Rows of the latest response only. The adapter list holds the accumulated data.
     */
    private List<DataBean.OrgsBean> mResult;
    private int mPage = 1;
    private SmartRefreshLayout mSmart;
    private CollectionTherapisteAdapters mAdapters;

    private View errdate;

    /**
     * Collects the disposable of each request so that all calls still in flight can be cancelled
     * together.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected boolean isNeedToAddBackStack() {
        return false;
    }

    private CollectBean mCollectBean;
    /**
     * Last page requested: refresh resets it to 1, load-more increments it, and onError decrements
     * it again when that page failed.
     */
    private int pageNum = 1;

     @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
         initView(view);

         initData(1);

    }

    @Override
    public void onDestroyView() {
        // Cleared before the view is torn down, so no late reply reaches onNext and touches
        // errdate, mSmart or the adapter of a destroyed view. clear() still lets the composite
        // accept new subscriptions if the view is created again.
        mDisposables.clear();
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_center;
    }


    private void initView(final View view) {

        mRlv = view.findViewById(R.id.rlv);
        mSmart = view.findViewById(R.id.smart);

        errdate = view.findViewById(R.id.errdate);
        mRlv.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapters = new CollectionTherapisteAdapters(getContext());

        mRlv.setAdapter(mAdapters);

        mAdapters.setOnListen(new CollectionTherapisteAdapters.OnListen() {

            @Override
            public void setOnClickListener(int position) {
                //跳转网页
                MeshResultBean bean = new MeshResultBean();
                // Only the id of the tapped row is set on the MeshResultBean, which is passed to
                // the web screen as the extra "resultBean".
                bean.setId(mAdapters.mList.get(position).getId());
                Intent intent = new Intent(getContext(),
                        TherapistsPrivate_WebActivity.class);
                intent.putExtra("resultBean",bean);
                startActivity(intent);
            }

            /**
             * 长按事件
             * @param position
             */
            @Override
            public void setOnLongClickListener(int position) {

            }
        });

        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The field is raised first, so the failure handler can tell whether this request
                // is still the latest one.
                pageNum++;
                initData(pageNum);
                // Both indicators stop as soon as the request starts, because initData returns
                // before the reply arrives.
                mSmart.finishLoadMore();
                mSmart.finishRefresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                // The old rows are cleared so the page-1 response replaces them. The RecyclerView
                // is notified at once and again when that response arrives.
                mAdapters.mList.clear();
                mAdapters.notifyDataSetChanged();
                initData(pageNum);
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * 最新的  收藏数据
     * @param pageNum
     */
    private void initData(int pageNum) {


        // The body looks like {"data":{"associatedType":2,"pageNum":1,"bdlng":...,"bdlat":...}}.
        // The parameter hides the field pageNum, and the callbacks below use each one on purpose.
        JSONObject json = new JSONObject();
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("associatedType", 2);
            mJSONObject.put("pageNum", pageNum);
            json.put("data", mJSONObject);
            // Coordinates come from shared preferences as strings, and both must be non-blank or
            // neither is sent. They are put into the same inner object already placed under
            // "data", so they appear in the serialized request.
            String bdlat = SPUtil.getString("Latitude","");
            String bdlng = SPUtil.getString("Longitude", "");
            if (!StringUtil.isBlank(bdlat)&&!StringUtil.isBlank(bdlng)){
                mJSONObject.put("bdlng", Double.valueOf(bdlng));
                mJSONObject.put("bdlat", Double.valueOf(bdlat));
            }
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
                        // Registering the disposable here ties the request to the view's lifetime
                        // through onDestroyView.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            // The body is read once into text, which is logged, parsed for
                            // returnCode and then handed to Gson.
                            String string = value.string();
                            Log.d(TAG, "onNext: "+string);
                            JSONObject object = new JSONObject(string);
                            String returnCode = object.getString("returnCode");
                            // 6006 carries data, 6013 means the session has ended, and anything
                            // else shows the server's message.
                            if ("6006".equals(returnCode)){
                                //这里用场GSon 把Json解析成javabean
                                mCollectBean = (new Gson()).fromJson(string, CollectBean.class);
                                if (mCollectBean!=null){
                                    mResult = mCollectBean.getData().getResult();

                                    if (mResult!=null && mResult.size()>0){
                                        // Only this response's page is appended to
                                        // mAdapters.mList, which keeps the running total.
                                        mAdapters.mList.addAll(mResult);
                                        mAdapters.notifyDataSetChanged();

                                    }else {
                                        // An empty reply hides the list behind the empty view only
                                        // for page 1. An empty later page, for example page 3,
                                        // keeps what is shown, and pageNum stays at 3.
                                        if (TheraptisCenterFragment.this.pageNum == 1){
                                            errdate.setVisibility(View.VISIBLE);
                                            mSmart.setVisibility(View.GONE);
                                            mAdapters.mList.clear();
                                            mAdapters.notifyDataSetChanged();
                                        }
                                    }

                                    // Logs the accumulated row count, not just the size of this
                                    // page.
                                    Log.d(TAG, "onNext:收藏 "+mAdapters.mList.size());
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
                            // Parse failures, such as a missing returnCode or message, are only
                            // printed.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError:user数据: "+e.getMessage());
                        // Rolls back only a failed load-more that is still the latest request. If
                        // page 3 fails while the field is 3, the field becomes 2 and the next
                        // load-more asks for page 3 again. A failed page 1 is never rolled back,
                        // and if a refresh has since reset the field to 1, it no longer equals 3
                        // and nothing changes.
                        if (pageNum > 1 && TheraptisCenterFragment.this.pageNum == pageNum) {
                            TheraptisCenterFragment.this.pageNum--;
                        }

                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



}
