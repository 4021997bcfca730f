/*
 * Shows a paged list of voice consultation orders fetched from getOrderAudioorders with searchType
 * "doctor", and opens VoiceDetailsDoctorActivity for a tapped row. Every load goes through
 * initData, which posts a page number, parses the reply on the main thread and either replaces the
 * adapter's rows (page 1) or appends to them (later pages). Pull-to-refresh, onResume and
 * setUserVisibleHint reset pagenum to 1 and reload, while load-more asks for pagenum + 1.
 * Subscriptions are collected in mDisposables and disposed in onDestroyView, so a reply that
 * arrives after the view is gone is not delivered.
 */
package com.privalio.question;

import android.content.Intent;
import android.os.Bundle;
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

public class VoiceConsultationDoctorFragment extends BaseFragment {
    private RecyclerView mRlv;
    private VoiceConsulationDoctorAdapter mListAdapter;
    private SmartRefreshLayout mSmart;
    private TextView duf_tv;
    /**
     * Last page loaded, starting at 1. Refresh, onResume and setUserVisibleHint reset it to 1,
     * and each load-more requests the page after it, advancing it once that page's rows arrive.
     */
    private int pagenum = 1;
    /**
     * Holds every initData subscription so onDestroyView can dispose them together; clear() rather
     * than dispose() leaves the container reusable when the view is created again.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    /**
     * Rows of the latest non-empty reply only; it is replaced on each such reply, while the rows
     * shown accumulate in the adapter's mList.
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
        // Empty-state text, shown in place of mSmart when a page-1 reply has no rows.
        duf_tv = view.findViewById(R.id.duf_tv);
        duf_tv.setText("暂无咨询消息");
        mRlv = view.findViewById(R.id.rlv);
        mSmart = view.findViewById(R.id.smart);
        mRlv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListAdapter = new VoiceConsulationDoctorAdapter(getActivity());
        mRlv.setAdapter(mListAdapter);
        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // pagenum is not advanced here; onNext writes it only when the requested page
                // returns rows, so an empty or unparsable load-more leaves it unchanged and the
                // next swipe asks for the same page again. Both finish calls run at once, before
                // any reply arrives.
                initData(pagenum + 1);
                mSmart.finishLoadMore();
                mSmart.finishRefresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting the field makes the next load-more ask for page 2 again; the page-1
                // reply itself is what replaces the adapter's rows.
                pagenum = 1;
                initData(pagenum);
                refreshLayout.finishRefresh();
            }
        });

        initData(pagenum);
        mListAdapter.setOnListen(new VoiceConsulationDoctorAdapter.OnListen() {
            @Override
            public void setOnClickListener(int position) {
                // The position indexes the adapter's mList, the same list the rows are drawn from,
                // and that row's orderId goes out as the "orderId" extra.
                startActivity(new Intent(getActivity(), VoiceDetailsDoctorActivity.class).putExtra("orderId", mListAdapter.mList.get(position).getOrderId()));
            }

            @Override
            public void setOnLongClickListener(int position) {

            }
        });
    }


    /**
     * Posts {"data":{"searchType":"doctor","pageNum":n}} and merges the reply into the adapter.
     * The parameter shadows the field, so inside the observer pagenum is the page this call
     * requested; for example a load-more after page 2 calls initData(3), and only a non-empty
     * reply for page 3 writes 3 back to the field.
     */
    private void initData(int pagenum) {
        JSONObject jsonparams = new JSONObject();
        JSONObject jsondata = new JSONObject();
        try {
            jsondata.put("searchType", "doctor");
            jsondata.put("pageNum", pagenum);
            jsonparams.put("data", jsondata);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonparams.toString());

        // The request runs on a new thread and the result is delivered on the main thread, which
        // the view and adapter updates in onNext require.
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

                            // getString throws when either key is missing; the catch below then
                            // skips every list update for that reply.
                            String returnCode = json.getString("returnCode");
                            String msg = json.getString("message");

                            if ("6006".equals(returnCode)) {
                                Gson gson = new Gson();
                                AudipprdersBean mAudipprdersBean = gson.fromJson(jsonStr, AudipprdersBean.class);
                                // Only a reply with at least one row touches the list, so an empty
                                // later page leaves the shown rows and pagenum as they were.
                                if (mAudipprdersBean != null && mAudipprdersBean.getData().getResult() != null && mAudipprdersBean.getData().getResult().size() > 0){
                                    mResultList = mAudipprdersBean.getData().getResult();
                                    mSmart.setVisibility(View.VISIBLE);
                                    duf_tv.setVisibility(View.GONE);
                                    if (1 == pagenum) {
                                        mListAdapter.mList.clear();
                                        mListAdapter.mList.addAll(mResultList);
                                        mListAdapter.notifyDataSetChanged();
                                    } else {
                                        VoiceConsultationDoctorFragment.this.pagenum = pagenum;
                                        mListAdapter.mList.addAll(mResultList);
                                        mListAdapter.notifyDataSetChanged();
                                    }
                                }else {
                                    if (1 == pagenum) {
                                        mSmart.setVisibility(View.GONE);
                                        duf_tv.setVisibility(View.VISIBLE);
                                    }
                                }

                            } else if ("6013".equals(returnCode)) {
                                // Clears both stored login flags before opening LoginActivity; a
                                // returnCode other than the two handled here changes nothing.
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
        // Disposing before the super call stops pending replies from reaching views that are being
        // torn down.
        mDisposables.clear();
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads page 1 on every visibility change, whether the fragment is being shown or
        // hidden.
        pagenum = 1;
        initData(pagenum);
    }

    @Override
    public void onResume() {
        super.onResume();
        pagenum = 1;
        initData(pagenum);
    }
}
