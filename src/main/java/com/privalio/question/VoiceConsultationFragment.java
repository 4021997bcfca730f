/*
 * Shows a paged list of voice consultation orders and opens VoiceDetailsUserActivity for a tapped
 * row. initData posts searchType "doctor" and a page number to getOrderAudioorders, and its
 * observer replaces the adapter's rows for page 1 or appends them for later pages, recording the
 * page in pagenum whenever rows arrive. Refresh, onResume and becoming visible reset pagenum to 1
 * and reload, while load-more asks for pagenum + 1. getDelete shows a confirm dialog whose confirm
 * button calls setImmsgDelete, which on success removes the given row from the adapter. initData
 * subscriptions live in mDisposables and are disposed in onDestroyView.
 */
package com.privalio.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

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
import com.privalio.myself.bean.AudipprdersBean;
import com.privalio.utils.SPUtil;
import com.privalio.utils.SelectDialog;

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

public class VoiceConsultationFragment extends BaseFragment {
    private RecyclerView mRlv;
    private VoiceConsulationAdapter mListAdapter;
    private SmartRefreshLayout mSmart;
    private TextView duf_tv;
    /**
     * Last page loaded, starting at 1. Refresh, onResume and a visible setUserVisibleHint
     * reset it to 1, and each load-more that returns rows adds one.
     */
    private int pagenum = 1;
    /**
     * Holds each initData subscription so onDestroyView can dispose them together; clear() keeps
     * the container reusable when the view is recreated.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Rows of the latest non-empty reply; the rows on screen accumulate in the adapter's mList
     * instead.
     */
    private List<AudipprdersBean.DataBean.ResultBean> mResultList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_theraptister_search;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Empty-state text, swapped in for mSmart when a page-1 reply has no rows.
        duf_tv = view.findViewById(R.id.duf_tv);
        duf_tv.setText("暂无咨询消息");
        mRlv = view.findViewById(R.id.rlv);
        mSmart = view.findViewById(R.id.smart);
        mRlv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListAdapter = new VoiceConsulationAdapter(getActivity());
        mRlv.setAdapter(mListAdapter);
        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The field is left as is until onNext sees rows for the requested page, so an
                // empty page keeps pagenum and the next swipe repeats the same request. Both
                // finish calls run immediately, before the reply.
                initData(pagenum + 1);
                mSmart.finishLoadMore();
                mSmart.finishRefresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting the field makes the next load-more ask for page 2; the page-1 reply is
                // what clears and refills the adapter.
                pagenum = 1;
                initData(pagenum);
                refreshLayout.finishRefresh();
            }
        });
        mListAdapter.setOnListen(new VoiceConsulationAdapter.OnListen() {
            @Override
            public void setOnClickListener(int position) {
                // The position indexes the adapter's mList, and that row's orderId is passed as
                // the "orderId" extra.
                startActivity(new Intent(getActivity(), VoiceDetailsUserActivity.class).putExtra("orderId", mListAdapter.mList.get(position).getOrderId()));
            }

            @Override
            public void setOnLongClickListener(int position) {
            }
        });
        // The first load is sent after the click listener is attached; onResume, which follows
        // view creation, sends another page-1 request.
        initData(pagenum);
    }


    /**
     * Posts {"data":{"searchType":"doctor","pageNum":n}} and merges the reply into the adapter.
     * The parameter shadows the field, so inside the observer pagenum is the page this call asked
     * for, while VoiceConsultationFragment.this.pagenum is the field.
     */
    private void initData(int pagenum) {
        JSONObject jsonparams = new JSONObject();
        JSONObject jsondata = new JSONObject();
        try {
            jsondata.put("searchType", "doctor");
            jsondata.put("pageNum", pagenum);
            jsonparams.put("data", jsondata);
        } catch (JSONException e) {
            // JSONObject.put throws only for a null key or a non-finite number, neither of which
            // occurs with these fixed keys.
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonparams.toString());

        // Work runs on a new thread and results arrive on the main thread, where onNext updates
        // views and the adapter.
        WADataService.getService().getOrderAudioorders(body)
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
                            String jsonStr = responseBody.string();
                            JSONObject json = new JSONObject(jsonStr);

                            // getString throws when a key is absent; the catch below then drops
                            // the whole reply without touching the list.
                            String returnCode = json.getString("returnCode");
                            String msg = json.getString("message");

                            if ("6006".equals(returnCode)) {
                                Gson gson = new Gson();
                                AudipprdersBean mAudipprdersBean = gson.fromJson(jsonStr, AudipprdersBean.class);
                                // A reply with no rows never reaches the adapter, so an empty page
                                // keeps the current rows and pagenum.
                                if (mAudipprdersBean != null && mAudipprdersBean.getData().getResult() != null && mAudipprdersBean.getData().getResult().size() > 0){
                                    mResultList = mAudipprdersBean.getData().getResult();
                                    // Writing the requested page back keeps the field equal to the
                                    // last page that returned rows: after page 3, load-more calls
                                    // initData(4); a non-empty reply sets pagenum to 4, an empty
                                    // one leaves it at 3.
                                    VoiceConsultationFragment.this.pagenum = pagenum;
                                    mSmart.setVisibility(View.VISIBLE);
                                    duf_tv.setVisibility(View.GONE);
                                    if (1 == pagenum) {
                                        mListAdapter.mList.clear();
                                        mListAdapter.mList.addAll(mResultList);
                                        mListAdapter.notifyDataSetChanged();
                                    } else {
                                        mListAdapter.mList.addAll(mResultList);
                                        mListAdapter.notifyDataSetChanged();
                                    }
                                }else {
                                    // An empty page 1 replaces the list with the empty-state text;
                                    // an empty later page changes nothing on screen.
                                    if (1 == pagenum) {
                                        mSmart.setVisibility(View.GONE);
                                        duf_tv.setVisibility(View.VISIBLE);
                                    }
                                }

                            } else if ("6013".equals(returnCode)) {
                                // Clears both stored login flags before opening LoginActivity;
                                // codes other than the two handled here are ignored.
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                showToast(msg);
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Disposing before the super call stops pending list replies from reaching views that are
        // being torn down.
        mDisposables.clear();
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible reloads; being hidden leaves pagenum and the list alone.
        if (isVisibleToUser) {
            pagenum = 1;
            initData(pagenum);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        pagenum = 1;
        initData(pagenum);

    }


    /**
     * Recreated on each getDelete call; kept as a field so the two button listeners can cancel the
     * instance they belong to.
     */
    private SelectDialog selectDialog;

    /**
     * Inflates delete_zx_item into a centered dialog that a touch outside does not close. The
     * cancel button only closes it; the confirm button starts the delete for resultBean and closes
     * the dialog straight away, without waiting for the reply.
     */
    private void getDelete(AudipprdersBean.DataBean.ResultBean resultBean) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.delete_zx_item, null);
        TextView no_tv = inflate.findViewById(R.id.no_tv);
        TextView ok_tv = inflate.findViewById(R.id.ok_tv);
        no_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog.cancel();
            }
        });
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setImmsgDelete(resultBean);
                selectDialog.cancel();
            }
        });
        selectDialog = new SelectDialog(getActivity(), inflate, Gravity.CENTER);
        selectDialog.setCanceledOnTouchOutside(false);
        selectDialog.show();

    }

    /**
     * Posts a body whose data object is empty to getImmsgDelete; resultBean is used only after a
     * successful reply, to remove that row from the adapter.
     */
    private void setImmsgDelete(AudipprdersBean.DataBean.ResultBean resultBean) {
        JSONObject joall = new JSONObject();
        JSONObject jodata = new JSONObject();
        try {
            joall.put("data", jodata);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), joall.toString());
        WADataService.getService().getImmsgDelete(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    // This subscription is not added to mDisposables, so onDestroyView does not
                    // dispose it.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String jsonStr = responseBody.string();
                            JSONObject json = new JSONObject(jsonStr);
                            String returnCode = json.getString("returnCode");
                            String msg = json.getString("message");
                            // The success code shows the server message and removes the row, the
                            // 6013 code clears login state, and any other code only shows the
                            // message.
                            if ("6006".equals(returnCode)) {
                                showToast(msg);
                                // List.remove(Object) matches by equals, so nothing is removed
                                // when no element of mList equals resultBean.
                                mListAdapter.mList.remove(resultBean);
                                mListAdapter.notifyDataSetChanged();
                            } else if ("6013".equals(returnCode)) {
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                showToast(msg);
                                startActivity(new Intent(getActivity(), LoginActivity.class));
                            } else {
                                showToast(msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
