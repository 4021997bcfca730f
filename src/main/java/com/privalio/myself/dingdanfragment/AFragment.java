/*
 * Shows the user's orders as a paged list loaded from the server, filtered by the "id" argument,
 * which is sent as searchType. initData posts a page request and, on the main thread, replaces or
 * appends rows in mMessage, the same list RlvAdapter draws from, then switches between the list
 * and an empty placeholder. Pull-to-refresh restarts at page 1 and load-more advances mPage; a
 * failed load-more rolls mPage back. Row buttons open payment, open the reply screen by caseId, or
 * confirm and send a cancel request whose success removes that row locally.
 */
package com.privalio.myself.dingdanfragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hyphenate.easeui.model.TakeAskBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.privalio.R;
import com.privalio.base.BaseFragment;
import com.privalio.data.okhttp.WADataService;
import com.privalio.question.PayActivity;
import com.privalio.question.takeresovequestion.ResolveQuestionSayThinksActivity;
import com.privalio.utils.Logger;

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

public class AFragment extends BaseFragment {
    private static final String TAG = "AFragment";
    /**
     * Rows of the latest successful list response, kept only between Gson parsing and the append
     * into mMessage.
     */
    private List<TakeAskBean.DataBean.OrderBean> mResult;
    /**
     * Handed to RlvAdapter by reference, so every add, clear or remove here must be followed by
     * notifyDataSetChanged for the screen to match the list.
     */
    private ArrayList<TakeAskBean.DataBean.OrderBean> mMessage = new ArrayList<>();
    private RecyclerView mRlv;
    private RlvAdapter mAdapter;
    private ImageView mIv_nullcontent;
    private TextView mTv_nullmessage;
    /**
     * Search type read from the "id" argument; null when there are no arguments or no such key,
     * and then the request carries no searchType at all.
     */
    private String mId;
    /**
     * Page number of the most recent load-more; starts at 1 and refresh sets it back to 1.
     */
    private int mPage=1;
    private SmartRefreshLayout mSmart;
    private String mType;


    @Override
    protected int getLayoutId() {
        return R.layout.a;
    }


    /**
     * Runs when arguments are attached, so mId is already set when onViewCreated sends the first
     * request.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args!= null){

            mId = args.getString("id");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first page is requested before the views below are looked up. The response is
        // delivered through AndroidSchedulers.mainThread, so its handler cannot run until this
        // method has returned and mRlv, the placeholders and mAdapter are all set.
        initData(1,mId);
        //输入数据，容错
        mRlv = view.findViewById(R.id.rlv);
        mIv_nullcontent = view.findViewById(R.id.iv_nullcontent);
        mTv_nullmessage = view.findViewById(R.id.tv_nullmessage);
        mSmart = (SmartRefreshLayout)view.findViewById(R.id.smart);
        mRlv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets mMessage itself, not a copy, so the changes made in initData and
        // toCancelOrder are exactly what it shows.
        mAdapter = new RlvAdapter(getActivity(),mMessage);
        mRlv.setAdapter(mAdapter);
        mRlv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mAdapter.setOnListen(new RlvAdapter.OnListen() {
            @Override
            public void setOnClickListener(int position) {

            }

            @Override
            public void toPlayClickListener(int position) {
                // The position comes from the adapter's bind and indexes the shared list. putExtra
                // only compiles for this object as a Serializable or Parcelable, so the whole
                // order travels under the key "order".
                TakeAskBean.DataBean.OrderBean orderBean = mMessage.get(position);

                Intent intent = new Intent(getContext(), PayActivity.class);
                intent.putExtra("order",orderBean);
                startActivity(intent);
            }

            @Override
            public void toSayWhatClickListener(int position) {
                // Only the order's caseId is passed, under the key "caseId".
                TakeAskBean.DataBean.OrderBean orderBean = mMessage.get(position);
                Intent intent = new Intent(getContext(), ResolveQuestionSayThinksActivity.class);
                intent.putExtra("caseId",orderBean.getcaseId());
                startActivity(intent);
            }

            @Override
            public void toReturnClickListener(int position) {
                // The negative button, labelled "确定", is the one that sends the cancel request;
                // the positive button, labelled "取消", only dismisses the dialog.
                AlertDialog.Builder builder  = new AlertDialog.Builder(getContext());
                builder.setMessage("是否取消该订单？").setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        toCancelOrder(position);
                    }
                }).setPositiveButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();

            }


            @Override
            public void setOnLongClickListener(int position) {
            }
        });
        // With no search type the list is hidden and the placeholder is shown, but initData has
        // already sent a request without searchType, and rows it returns show the list again.
        if (mId == null){
            mRlv.setVisibility(View.GONE);
            mIv_nullcontent.setVisibility(View.VISIBLE);
            mTv_nullmessage.setVisibility(View.VISIBLE);
        }

        //刷新设置
        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before it is requested. If the request fails or returns a
                // non-success code, initData decrements mPage again, e.g. 2 → 3 fails → back to 2,
                // so the next load-more asks for page 3 again.
                mPage++;
                initData(mPage,mId);
                // The indicator closes at once, since initData only starts an asynchronous request
                // and returns before any response.
                mSmart.finishLoadMore();//加载完成的标记
                mSmart.finishRefresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Paging is reset and the list emptied before the page-1 request, so the screen
                // stays blank until the response arrives; initData's page-1 branch clears again
                // before appending.
                mPage = 1;
                mMessage.clear();
                mAdapter.notifyDataSetChanged();
                initData(mPage,mId);
                refreshLayout.finishRefresh();
            }
        });
    }


    /**
     * Sends {"data":{"id":<order id>}}. On success only the local row for that order is removed, and
     * the list is not reloaded.
     */
    private void toCancelOrder(int position) {
        //id从客户订单信息里取出
        final TakeAskBean.DataBean.OrderBean order = mMessage.get(position);
        // The order is captured above so that success removes it with ArrayList.remove(Object)
        // rather than by position, which could point at another row if the list changed while the
        // request was in flight; if the object is no longer in the list, nothing is removed.
        JSONObject jsonObject = new JSONObject();

        org.json.JSONObject data = new org.json.JSONObject();
        try {
            // A JSONException here is only logged and the request is still sent with whatever was
            // built.
            data.putOpt("id",mMessage.get(position).getId()  );
            jsonObject.putOpt("data",data);
            Log.d(TAG, "用户我的订单: "+  jsonObject.toString());
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // The request runs on a new thread and the observer on the main thread, so mMessage and
        // the adapter are only touched on the UI thread.
        WADataService.getService().toCancelOrder(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String json_result = responseBody.string();
                            Log.d(TAG, "onNext:返回 " + json_result);
                            org.json.JSONObject jsonObject = new org.json.JSONObject(json_result);
                            String code = jsonObject.getString("returnCode");
                            String message = jsonObject.getString("message");
                            // Only returnCode "6006" counts as success; any other code shows the
                            // server's message and leaves the list as it was.
                            if ("6006".equals(code)) {
                                mMessage.remove(order);
                                Log.d(TAG, "onNext: 取消订单ok");

                                mAdapter.notifyDataSetChanged();
                                showToast(message);

                            } else {
                                Log.d(TAG, "onNext: " + code + "数据咋了:" + message);
                                showToast(message);
                            }
                        } catch (Exception e) {
                            // A missing returnCode or message key, or an unreadable body, ends
                            // here with a generic failure toast.
                            e.printStackTrace();
                            showToast("取消订单失败");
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
     * Builds {"data":{"searchType":type,"pageNum":page}}; putOpt skips null values, so a null type
     * leaves searchType out. The callbacks capture page, so each response knows which page it
     * answers even if mPage has since changed.
     */
    private void initData(int page,String type) {
        //用户类型和页面
        JSONObject jsonObject = new JSONObject();
        org.json.JSONObject data = new org.json.JSONObject();
        try {
            data.putOpt("searchType",type);
            data.putOpt("pageNum",page);

            jsonObject.putOpt("data", data);
            Log.d(TAG, "用户我的订单: "+  jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        WADataService.getService().userOrdersData(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            Log.d(TAG, "onNext:type " + type);
                            String json_result = responseBody.string();
                            Log.d(TAG, "onNext:返回 " + json_result);
                            org.json.JSONObject jsonObject = new org.json.JSONObject(json_result);
                            String code = jsonObject.getString("returnCode");
                            String message = jsonObject.getString("message");
                            // The body is parsed twice: with org.json to read returnCode and
                            // message, then with Gson into OrderBean for the rows.
                            if ("6006".equals(code)) {
                                OrderBean message_bean = new Gson().fromJson(json_result, OrderBean.class);
                                // A success reply without data or without a result list takes the
                                // else branch below, showing the placeholder and the server
                                // message.
                                if (message_bean.getData() != null && message_bean.getData().getResult() != null) {
                                    OrderBean.DataBean data = message_bean.getData();
                                    mResult = data.getResult();
                                    if (mResult != null) {
                                        if (mAdapter != null){
                                            // Page 1 replaces and other pages append: with 20 rows
                                            // shown, a page-1 reply of 10 rows leaves 10, while a
                                            // page-3 reply of 10 rows leaves 30.
                                            if (1==page){
                                                mMessage.clear();
                                            }
                                            mMessage.addAll(mResult);
                                            // Any non-null result, even an empty one, shows the
                                            // list and hides the placeholder, including when mId
                                            // was null and the placeholder was shown at view
                                            // creation.
                                            mRlv.setVisibility(View.VISIBLE);
                                            mIv_nullcontent.setVisibility(View.GONE);
                                            mTv_nullmessage.setVisibility(View.GONE);
                                            Log.d(TAG, "onViewCreated:适配器数据 " + mMessage.toString());
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }else{
                                        mRlv.setVisibility(View.GONE);
                                        mIv_nullcontent.setVisibility(View.VISIBLE);
                                        mTv_nullmessage.setVisibility(View.VISIBLE);
                                        Log.d(TAG, "onCreate: data  没数据");
                                    }
                                    Log.d(TAG, "onNext我的订单: " + message_bean.toString()+code);

                                } else {
                                    mRlv.setVisibility(View.GONE);
                                    mIv_nullcontent.setVisibility(View.VISIBLE);
                                    mTv_nullmessage.setVisibility(View.VISIBLE);
                                Logger.d("%code%" + code);
                                    showToast(message);
                                    Log.d(TAG, "onNext: " + code);
                                }
                            }else{
                                // The increment is undone only if this reply is for the newest
                                // load-more: page 3 failing while mPage is 3 sets it to 2, a late
                                // page-2 failure after mPage became 3 leaves it alone, and page 1
                                // never decrements.
                                if (page > 1 && page == mPage) mPage--;
                                Log.d(TAG, "onNext: " + code + "数据咋了:" + message);
                                showToast(message);
                            }
                        } catch (Exception e) {
                            // Parse errors are only logged, with no toast and no paging rollback.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and HTTP errors roll the page back under the same rule as a
                        // non-success code.
                        if (page > 1 && page == mPage) mPage--;
                        Log.d(TAG, "onError: "+e.getMessage());
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
