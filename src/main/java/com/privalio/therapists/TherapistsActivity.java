/*
 * Shows a paged list of entries fetched from the search service, plus a header with the first
 * entry's name, address, consult count and a cover image. onCreate calls initView first, which
 * wires the views, the adapter and the refresh layout, and then calls initData for page 1.
 * initData posts a JSON request, runs it on a new thread and handles the reply on the main thread,
 * where each successful page is appended to the adapter's list and the header is updated.
 * Pull-to-refresh resets mPage to 1 and clears the list, and load-more increments mPage.
 * Subscriptions are collected in mDisposables and cleared in onDestroy.
 */
package com.privalio.therapists;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.login.bean.SearchTheraptisBean;
import com.privalio.theraptiester.MeshResultBean;
import com.privalio.search.SearchActivity;
import com.privalio.utils.SPUtil;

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

public class TherapistsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "TherapistsActivity";
    private RecyclerView mRlvTherapts;
    /**
     * Holds only the most recently parsed page. The accumulated rows live in mAdapter.mList.
     */
    private SearchTheraptisBean mTheraptis;
    private TherapisteAdapter mAdapter;
    private ImageView mIvBgtopTherapists;
    private ImageView mIvBack2;
    private ImageView mIvDingwei;
    private ImageView mIvResearch;
    private TextView mTextView;
    private CheckBox mIvXialaMore;
    private TextView mTvInstitutioName;
    private TextView mTvInstitutioAddress;

    private SmartRefreshLayout mSmart;
    /**
     * The page number of the next or last request. It starts at 1, load-more increments it,
     * refresh resets it, and onError steps it back.
     */
    private int mPage =1;
    private TextView mTvConsultNum;
    /**
     * Every request's Disposable is added here in onSubscribe, so onDestroy can stop all replies
     * that are still pending.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Holds the popup shown while the drop-down checkbox is checked, so unchecking can dismiss
     * that same instance.
     */
    private PopupWindow mPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_therapistscenter_face);

        // initView must run before initData, because the reply handler uses mAdapter and the
        // header views that initView assigns.
        initView();
        initData(mPage);

    }
    @Override
    protected void onResume() {
        super.onResume();

        if (mAdapter!=null){
            // Rebinds the visible rows each time the activity returns to the foreground.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // clear disposes every pending request, so onNext cannot touch views after destruction.
        // Unlike dispose, it leaves the container usable.
        mDisposables.clear();
        super.onDestroy();
    }

    private void initData(int pagenum) {

        // For page 2, the request body is {"data":{"keyword":"","pageNum":2}}.
        JSONObject body = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("keyword", "");
            data.put("pageNum", pagenum);
            body.put("data", data);
            Log.d(TAG, "康复机构列表 " + body.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());

        // subscribeOn moves the call off the main thread, and observeOn delivers the callbacks on
        // the main thread. This matters because onNext updates views directly.
        WADataService.getService().tosearchTherapts(requestBody)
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

                            // Reads the whole body as one string. This string is parsed twice,
                            // once by JSONObject and once by Gson.
                            String response = responseBody.string();
                            JSONObject jsonObject = new JSONObject(response);

                            // getString throws if returnCode or message is absent. The catch at
                            // the end then shows the error.
                            String returnCode = jsonObject.getString("returnCode");
                            String message = jsonObject.getString("message");
                            Log.d(TAG, "onNext:response " + response.toString());
                            // Only returnCode "6006" is treated as data. "6013" triggers the login
                            // path, and any other code is only logged.
                            if ("6006".equals(returnCode)) {

                                mTheraptis = new Gson().fromJson(response, SearchTheraptisBean.class);//介绍康复机构

                                if (mTheraptis != null && mTheraptis.getData() != null) {
                                    // addAll appends, so pages pile up in request order. Only
                                    // onRefresh empties the list. If getResult returns null,
                                    // addAll throws and the catch below shows the message.
                                    mAdapter.mList.addAll(mTheraptis.getData().getResult());
                                    // The first id is logged only when the page has results.
                                    if (!mTheraptis.getData().getResult().isEmpty()) {
                                        Log.d(TAG, "onNext:id: " + mTheraptis.getData().getResult().get(0).getId());
                                    }
                                    Log.d(TAG, "onNext: " + mAdapter.mList.size() + ":" + mAdapter.mList);
                                    mAdapter.notifyDataSetChanged();

                                    dismissLoadingPage();

                                    Log.d(TAG, "onNext: ");
                                    // The header text comes from index 0 of the accumulated list.
                                    // After pages 1 and 2 have loaded, that is still the first
                                    // entry of page 1.
                                    if (mAdapter.mList.size() != 0 && mAdapter.mList != null) {

                                        Log.d(TAG, "onNext: image" + WAApplication.DEFOULTPICAILURL + "/" + mAdapter.mList.get(0).getCoverImage());
                                        Log.d(TAG, "onNext:  image " + mAdapter.mList.get(0).getCoverImage());
                                        Glide.with(TherapistsActivity.this).load(WAApplication.DEFOULTPICAILURL + "/" + mAdapter.mList.get(0).getCoverImage()).into(mIvBgtopTherapists);//展示的数据。
                                        Log.d(TAG, "onNext:图片地址： " + WAApplication.DEFOULTPICAILURL + "/" + mAdapter.mList.get(0).getCoverImage());
                                        mTvInstitutioName.setText(mAdapter.mList.get(0).getName());
                                        mTvInstitutioAddress.setText(mAdapter.mList.get(0).getAddress());
                                        mTvConsultNum.setText(mAdapter.mList.get(0).getConsultNum());
                                    } else {
                                        Log.d(TAG, "onNext: mAdapter.mList.size()  null");
                                    }

                                    // 顶部背景图：找带封面图的机构，都没有时用默认图
                                    List<SearchTheraptisBean.DataBean.ResultBean> mlist = mAdapter.mList;
                                    // Scans the whole accumulated list for the first non-null
                                    // cover and loads it into the header. That new load replaces
                                    // the one started above for the same view. For example, with
                                    // covers [null, "a.png"], i=0 is skipped because it is not the
                                    // last index, and i=1 loads "a.png" and breaks. With an empty
                                    // list the loop does not run and the header image is left
                                    // unchanged.
                                    for (int i = 0; i < mlist.size(); i++) {

                                        if (mlist.get(i).getCoverImage() != null) {

                                            Glide.with(TherapistsActivity.this).load(WAApplication.DEFOULTPICAILURL + "/" + mlist.get(i).getCoverImage()).into(mIvBgtopTherapists);//展示的数据。
                                            break;
                                        } else {
                                            if (i == mlist.size() - 1) {
                                                // Clearing first stops an earlier Glide load into
                                                // this view from later overwriting the default
                                                // image.
                                                Glide.with(TherapistsActivity.this).clear(mIvBgtopTherapists);
                                                mIvBgtopTherapists.setImageResource(WAApplication.DEFOULTPIC);
                                            }
                                        }

                                    }

                                } else {
                                    // Reached when the response parses but carries no data object.
                                    // Nothing is appended in this case.
                                    Log.d(TAG, "onNext:康复机构 " + returnCode + ":" + message);
                                }
                            } else if ("6013".equals(returnCode)) {
                                // Both login flags are stored as false, the message is shown, and
                                // LoginActivity is started on top of this activity without
                                // finishing it.
                                SPUtil.putBoolean("islogin",false);
                                SPUtil.putBoolean("isHxlogin",false);

                                Log.d(TAG, "onNext: " + returnCode);
                                showToast(message);
                                Intent intent = new Intent(TherapistsActivity.this, LoginActivity.class);
                                startActivity(intent);
                            } else {
                                Log.d(TAG, "onNext: " + returnCode);
                            }
                        } catch (Exception e) {
                            // Catches missing JSON keys, body read failures and Gson parse errors,
                            // and shows the exception's message as a toast.
                            e.printStackTrace();
                            showToast(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        Log.d(TAG, "onError: " + e.getMessage());
                        // After onError the observer gets nothing more for this request, so the
                        // page is not appended. On load-more, the increment of mPage is undone
                        // so the same page is requested next time.
                        if (pagenum > 1) {
                            mPage = pagenum - 1;
                        }
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void initView() {


        mRlvTherapts = findViewById(R.id.rlv);//展示item表格的布局
        mIvBgtopTherapists = findViewById(R.id.iv_bgtop_therapists);
        mIvBack2 = findViewById(R.id.iv_back2);
        mIvDingwei = findViewById(R.id.iv_dingwei);
        mIvResearch = findViewById(R.id.iv_research);
        mTextView = findViewById(R.id.textView);
        mIvXialaMore = findViewById(R.id.iv_xiala_more);
        mTvInstitutioName = findViewById(R.id.tv_institutio_name);//机构名字
        mTvInstitutioAddress = findViewById(R.id.tv_institutio_address);//机构地址
        mTvConsultNum = findViewById(R.id.tv_consultNum);


        mSmart = findViewById(R.id.smart);

        mIvBgtopTherapists.setOnClickListener(this);
        mIvBack2.setOnClickListener(this);
        mIvDingwei.setOnClickListener(this);
        mIvResearch.setOnClickListener(this);
        mTextView.setOnClickListener(this);
        mIvXialaMore.setOnClickListener(this);
        mTvInstitutioAddress.setOnClickListener(this);
        mIvBgtopTherapists.setOnClickListener(this);

        // Uses a vertical linear list with a divider between rows.
        mRlvTherapts.setLayoutManager(new LinearLayoutManager(this));//默认的线性效果
        mAdapter = new TherapisteAdapter(this);
        mRlvTherapts.setAdapter(mAdapter);
        mRlvTherapts.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));//分割线

        mAdapter.setOnListen(new TherapisteAdapter.OnListen() {

            @Override
            public void setOnClickListener(int position) {

                mAdapter.mList.get(position).getOrgAdmin();
                Log.d(TAG, "setOnClickListener: ");

                // Opens the detail screen with a new MeshResultBean carrying only the clicked
                // entry's id. Because it goes through putExtra, that bean must be Serializable or
                // Parcelable.
                if (mAdapter.mList != null && mAdapter.mList.size() != 0) {
                    Intent intent = new Intent(TherapistsActivity.this, TherapistsPrivate_WebActivity.class);
                    SearchTheraptisBean.DataBean.ResultBean resultBean = mAdapter.mList.get(position);
                    String theraptisID = resultBean.getId();
                    Log.d(TAG, "setOnClickListener: " + theraptisID + "对象：" + resultBean);
                    MeshResultBean meshResultBean = new MeshResultBean();
                    meshResultBean.setId(theraptisID);
                    intent.putExtra("resultBean", meshResultBean);
                    startActivity(intent);
                } else {
                    Log.d(TAG, "setOnClickListener: 康复机构没数据");
                }

            }

            // Long presses reach this method but have no effect, although the adapter still
            // consumes them.
            @Override
            public void setOnLongClickListener(int position) {//长按事件


            }
        });
        Log.d(TAG, "initView: ");
        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                //加载更多
                mPage ++;
                initData(mPage);

                // Both indicators are stopped as soon as the request is sent. The new rows appear
                // later, when onNext runs.
                mSmart.finishLoadMore();
                mSmart.finishRefresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets to page 1 and empties the list, notifying the adapter before the request
                // so old rows disappear at once. onNext then appends page 1.
                mPage = 1;
                mAdapter.mList.clear();
                mAdapter.notifyDataSetChanged();
                initData(mPage);
                refreshLayout.finishRefresh();

            }
        });
        // A transparent button drawable hides the checkbox's default check box.
        mIvXialaMore.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));

        mIvXialaMore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Inflates a new popup on every check change, including unchecking. Only the
                // checked branch shows it and stores it in mPop.
                View inflate = LayoutInflater.from(TherapistsActivity.this).inflate(R.layout.pop, null, false);
                final PopupWindow disanpop = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                if (buttonView.isChecked()) {
                    disanpop.setOutsideTouchable(true);
                    disanpop.setTouchable(true);

                    // Shows the popup below the checkbox, shifted 26 px right and 4 px down from
                    // its bottom-left corner.
                    disanpop.showAsDropDown(mIvXialaMore, 26, 4);
                    mPop = disanpop;

                } else {


                    if (mPop != null) {
                        mPop.dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back and search views have cases. The other views registered in initView fall
        // through with no action.
        switch (v.getId()){

            case R.id.iv_back2://返回按钮
                finish();
                break;
            case R.id.iv_research:
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }
    }
}
