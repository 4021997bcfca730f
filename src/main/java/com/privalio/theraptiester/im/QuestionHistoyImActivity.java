/*
 * Shows a paged chat history between the two ids passed in the launching intent, fetched as JSON
 * from a remote service. onCreate reads the ids, wires the views and requests page 1. Each
 * pull-down advances the shared page counter and requests the next page, whose rows are placed
 * before the ones already listed. The response callback runs on the main thread and fills the list
 * and title, switches to an empty-state text, opens the login screen, or shows a message. Empty or
 * failed later pages roll the counter back, and subscriptions are gathered so onDestroy can drop
 * them.
 */
package com.privalio.theraptiester.im;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.hyphenate.easeui.model.HistImMsgBeam;
import com.hyphenate.easeui.model.ImPayloadBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.privalio.R;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.utils.SPUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionHistoyImActivity extends BaseActivity {
    private static final String TAG = "ResolveQuestionHistoyAc";

    /**
     * Empty-state text, made visible in place of the list only when page 1 returns no rows.
     */
    private TextView mTv_nullcon;
    private ImageView mIvBack;
    private TextView title_tv;
    private ListView mRlvHistory;
    private ImMsgAdapter mHistoryAdapter;
    private SmartRefreshLayout mSmart;
    /**
     * Page counter shared by the pull-down handler and the response callback, starting at 1.
     */
    private int mPage = 1;
    private String fromId, toId;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Scratch list used only to build the merged list for a later page. It is cleared before each
     * use.
     */
    private List<HistImMsgBeam.DataBean.ResultBean> result = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_histoy_im);
        // Missing extras give null here, and org.json's put drops a null value, so the request
        // then omits that key.
        fromId = getIntent().getStringExtra("fromId");
        toId = getIntent().getStringExtra("toId");
        initView();
        initData(mPage);
    }


    private void initView() {
        mTv_nullcon = findViewById(R.id.tv_nullcon);

        mIvBack = findViewById(R.id.iv_back);
        title_tv = findViewById(R.id.title_tv);
        title_tv.setText("历史消息");

        mRlvHistory = findViewById(R.id.list_view);
        // The adapter is attached to the list only when page 1 arrives with rows, so an empty or
        // failed first page leaves the list without one.
        mHistoryAdapter = new ImMsgAdapter(this, this);
        mSmart = (SmartRefreshLayout) findViewById(R.id.smart);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Load-more is switched off, so only the pull-down path requests pages beyond the first.
        mSmart.setEnableLoadMore(false);
        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Resets to the first page and requests it again.
                mPage = 1;
                initData(mPage);
                mSmart.finishLoadMore();
                mSmart.finishRefresh();
            }

            @Override
            //下拉刷新
            public void onRefresh(RefreshLayout refreshLayout) {
                // The field is advanced before the request. The callback rolls it back if that
                // page comes back empty or fails.
                mPage += 1;
                initData(mPage);
                // The refresh indicator is closed at once, not when the response arrives.
                refreshLayout.finishRefresh();

            }
        });
    }



    /**
     * The parameter shadows the field. Checks in the callback see this captured page number, while
     * rollbacks change the field.
     */
    private void initData(int mPage) {
        JSONObject sendObj = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            dataObj.put("fromId", fromId);
            dataObj.put("toId", toId);
            // For page 2 the body is {"data":{"fromId":…,"toId":…,"pageNum":2}}.
            dataObj.put("pageNum", mPage);
            sendObj.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //RequestBody格式化发送的json
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , sendObj.toString());
        WADataService.getService().getImHistroy(body)
                //在这里，我们传入了一个 Schedulers.newThread()，代表会在新的子线程中进行请求，
                // 同时在调用 observeOn() 时传入了 AndroidSchedulers.mainThread()，
                // 这样我们就可以在响应结束后的 onNext() 回调中进行 UI 的操作了。
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that onDestroy can dispose a request that is still in flight.
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The body can be read only once, so the string is kept and parsed
                            // twice: first as a JSONObject, then by Gson.
                            String result = responseBody.string();
                            JSONObject jsonObject = new JSONObject(result);
                            String code = jsonObject.getString("returnCode");
                            String msg = jsonObject.getString("message");
                            // Only this returnCode is treated as a page of history. Any other code
                            // ends in a toast and a rollback.
                            if ("6006".equals(code)) {
                                Gson gson = new Gson();
                                HistImMsgBeam chatHistoryBean = gson.fromJson(result, HistImMsgBeam.class);
                                // A null or empty result ends the handling here, so neither the
                                // title nor the list changes.
                                if ((chatHistoryBean.getData().getResult() == null) || (chatHistoryBean.getData().getResult().size() <= 0)) {
                                    if (1 == mPage) {
                                        mRlvHistory.setVisibility(View.GONE);
                                        mTv_nullcon.setVisibility(View.VISIBLE);
                                    } else {
                                        // The explicit outer reference is needed because a plain
                                        // mPage here means the captured parameter.
                                        QuestionHistoyImActivity.this.mPage--;
                                    }
                                    return;
                                } else {
                                    // The title is taken from the payload of the first row as
                                    // returned, before any reversal. When utype is 1, a
                                    // messageType of 2 selects the org name and anything else
                                    // selects the doctor name.
                                    int utype = SPUtil.getInt("utype", 0);
                                    ImPayloadBean payload = new Gson().fromJson(chatHistoryBean.getData().getResult().get(0).getPayload(), ImPayloadBean.class);
                                    if (1 == utype) {
                                        if (2 == chatHistoryBean.getData().getResult().get(0).getMessageType()) {
                                            title_tv.setText("与 " + payload.getExt().getOrgName() + " 历史消息");
                                        } else {
                                            title_tv.setText("与 " + payload.getExt().getDoctorName() + " 历史消息");
                                        }
                                    } else {
                                        title_tv.setText("与 " + payload.getExt().getName() + " 历史消息");
                                    }
                                }
                                // On page 1 the reversed rows are appended, the adapter is
                                // attached and the list scrolls to its last row.
                                if (1 == mPage) {
                                    QuestionHistoyImActivity.this.result.clear();
                                    List<HistImMsgBeam.DataBean.ResultBean> beans = chatHistoryBean.getData().getResult();
                                    Collections.reverse(beans);
                                    mHistoryAdapter.mMsgList.addAll(beans);
                                    mRlvHistory.setAdapter(mHistoryAdapter);
                                    mRlvHistory.setSelection(mHistoryAdapter.getCount() - 1);
                                    mHistoryAdapter.notifyDataSetChanged();
                                }else {
                                    QuestionHistoyImActivity.this.result.clear();
                                    List<HistImMsgBeam.DataBean.ResultBean> beans = chatHistoryBean.getData().getResult();
                                    Collections.reverse(beans);
                                    QuestionHistoyImActivity.this.result.addAll(beans);
                                    // The reversed new page goes in front of the rows already
                                    // shown. For example, shown [c,d] and fetched [b,a] give
                                    // [a,b,c,d].
                                    QuestionHistoyImActivity.this.result.addAll(mHistoryAdapter.mMsgList);
                                    mHistoryAdapter.mMsgList.clear();
                                    mHistoryAdapter.mMsgList.addAll(QuestionHistoyImActivity.this.result);
                                    mHistoryAdapter.notifyDataSetChanged();
                                }
                            } else if ("6013".equals(code)) {
                                // Clears both login flags and opens the login screen. This
                                // activity stays on the back stack.
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                showToast(msg);
                                Intent intent = new Intent(QuestionHistoyImActivity.this, LoginActivity.class);
                                startActivity(intent);
                                stepBackFrom(mPage);

                            } else {
                                showToast(msg);
                                stepBackFrom(mPage);
                            }


                        } catch (Exception e) {
                            // Parse or JSON errors are printed and shown, the page is rolled
                            // back, and the list and title stay as they were.
                            e.printStackTrace();
                            showToast(e.getMessage());
                            stepBackFrom(mPage);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: "+e.getMessage());
                        showToast(e.getMessage());
                        stepBackFrom(mPage);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /** A later page that failed is asked for again by the next pull. */
    private void stepBackFrom(int page) {
        // Page 1 is never rolled back, so a failed first page cannot move the counter to 0.
        if (page > 1) {
            mPage--;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing disposes every pending subscription, so no callback reaches the views after
        // destruction.
        mDisposables.clear();
        mHistoryAdapter.stop();
    }

}
