/*
 * Shows a list of therapists, filled either from a "doctors" extra when the "type" extra is 1 or
 * from the server in pages. onCreate builds the views and adapter in initView, then calls
 * initData, which posts a JSON body with a sort key and page number and appends each successful
 * page to the adapter's list. Pull-to-refresh and the sort popup reset mPage to 1 and empty the
 * list first, while load-more just asks for the next page. Tapping a row opens
 * ThersptiersPrivate_WebActivity with the therapist's ids unless that row is filtered out.
 */
package com.privalio.theraptiester;

import android.content.DialogInterface;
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
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.privalio.R;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.search.AllSearchActivity;
import com.privalio.therapists.bean.TheraptisPrivateBean;
import com.privalio.theraptiester.im.ChatActivity;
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

/*
 * 康复师列表
 * */
public class TheraptiesterListFaceActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private ImageView mIvSousuo;
    private TextView mTextView3;
    private ConstraintLayout mConstraintLayout;
    private RecyclerView mRlvTheraptiesterlist;
    private ArrayList<KangFuShiListBean> mDatas;
    private CheckBox mIv_change_xiala;
    private SmartRefreshLayout mSmart;
    private static final String TAG = "TheraptiesterListFaceAc";
    private String mMsg;
    /**
     * Number of the next page to request; initData post-increments it, so after a reset the
     * request sends 1 and leaves 2 for the following load-more.
     */
    private int mPage = 1;
    private RlvTheraptiesterListAdapter mAdapter;
    /**
     * Last parsed server page; stays null when the list comes from the Intent, because only the
     * server path assigns it.
     */
    private KangFuSHiBean1 mKangfushi;
    /**
     * Read from the "type" extra with 0 as default; only the value 1 selects the Intent-supplied
     * list in initData.
     */
    private int mType;
    /**
     * Collects the subscriptions of the list requests so onDestroy can dispose them and no
     * response reaches a destroyed activity.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onDestroy() {
        // clear() disposes every collected subscription before the activity is torn down.
        mDisposables.clear();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.therapists_list);
        mMsg = getIntent().getStringExtra("mag");
        Intent intent = getIntent();
        mType = intent.getIntExtra("type", 0);
        // This copy of the extra is only logged; initData reads the extra again when mType is 1.
        TheraptisPrivateBean.DataBean.OrgDetailsBean.DoctorsBean doctors = (TheraptisPrivateBean.DataBean.OrgDetailsBean.DoctorsBean) intent.getSerializableExtra("doctors");
        Log.d("TheraptiesterListFaceAc", "onCreate: " + doctors);
        initView();
        // Must follow initView, since initData writes into mAdapter, which initView creates.
        initData("");
    }

    /*
     * 初始化康复师列表:
     * mType 为 1 时使用 Intent 传入的康复师列表,
     * 否则从服务器分页获取康复师列表
     */
    private void initData(String search) {
        if (1 == mType) {
            Intent intent = getIntent();
            TheraptisPrivateBean.DataBean.OrgDetailsBean.DoctorsBean doctors = (TheraptisPrivateBean.DataBean.OrgDetailsBean.DoctorsBean) intent.getSerializableExtra("doctors");

            // Precondition for this path: the caller must pass a "doctors" extra, because
            // getDoctorList is called on it without a null check.
            List<ResultBean> doctorList = doctors.getDoctorList();
            // Clearing before addAll replaces the contents instead of appending; paging and mPage
            // play no part on this path.
            mAdapter.mList.clear();
            mAdapter.mList.addAll(doctorList);
            mAdapter.notifyDataSetChanged();

            Log.d(TAG, "initData: " + mAdapter.mList.toString());
        } else {
            JSONObject jsonObject = new JSONObject();
            JSONObject dataJson = new JSONObject();
            try {
                // The sort key passed by the caller: an empty string for the first load, refresh
                // and load-more, or one of the popup's keys such as "consultNum".
                dataJson.put("orderByPram", search);
                dataJson.put("keyword", "");
                dataJson.put("orgId", "");
                // Post-increment example: after a refresh mPage is 1, this request sends pageNum 1
                // and mPage becomes 2, so the next load-more asks for page 2.
                dataJson.put("pageNum", mPage++);

                jsonObject.put("data", dataJson);
                Log.d(TAG, "康复师: " + jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody json = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());


            // 获取康复师列表
            WADataService.getService().getTheraptisterList(json).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Registering here lets onDestroy cancel a request that is still in flight.
                    mDisposables.add(d);
                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    String response = null;
                    try {
                        // string() reads and consumes the body, so it is read once and the text is
                        // reused for both JSON parsing and Gson.
                        response = responseBody.string();
                        Log.d(TAG, "onNext: response" + response);

                        JSONObject jsonObject = new JSONObject(response);
                        String returnCode = jsonObject.getString("returnCode");
                        // On 6006 the page's results are appended, not swapped in, so pages
                        // accumulate; callers that want a fresh list clear mList before calling
                        // initData.
                        if ("6006".equals(returnCode)) {

                            mKangfushi = new Gson().fromJson(response, KangFuSHiBean1.class);
                            if (mKangfushi != null && mKangfushi.getData() != null) {
                                mAdapter.mList.addAll(mKangfushi.getData().getResult());
                                Log.d(TAG, "onNext: " + mAdapter.mList.size() + ":" + mAdapter.mList);
                                mAdapter.notifyDataSetChanged();
                                dismissLoadingPage();
                            } else {
                                showToast("康复列表" + mKangfushi.getMessage());
                                Log.d(TAG, "onNext: " + mKangfushi.getReturnCode() + mKangfushi.getMessage());
                            }
                        } else if ("6013".equals(returnCode)) {
                            SPUtil.putBoolean("islogin", false);
                            SPUtil.putBoolean("isHxlogin", false);
                            Log.d(TAG, "onNext: " + returnCode);
                            String msg = jsonObject.getString("message");
                            showToast(msg);

                            startActivity(new Intent(TheraptiesterListFaceActivity.this, LoginActivity.class));

                        } else {
                            Log.d(TAG, "onNext: " + returnCode);
                            String message = jsonObject.getString("message");
                            showToast(message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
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

    }

    private void initData2() {
    }

    /**
     * Posts the therapist's id to isCanChange. On 6006 it reads data.allowCreate: false shows the
     * ongoing-consultation dialog, and true opens the same web screen as a row click, with docId
     * and uId. Codes 6013 and others are handled as in initData.
     */
    private void isHaveNoPayOrder(ResultBean resultBean) {
        JSONObject jsonObject = new JSONObject();
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("doctorId", resultBean.getId());
            jsonObject.putOpt("data", dataJson);
            Log.d(TAG, "请求data: " + jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody json = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        WADataService.getService().isCanChange(json).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                String response;
                try {
                    response = responseBody.string();
                    JSONObject jsonObject = new JSONObject(response);
                    String returnCode = jsonObject.getString("returnCode");
                    Log.d(TAG, "returnCode " + returnCode);
                    if ("6006".equals(returnCode)) {
                        // getJSONObject and getBoolean throw when the field is missing, which
                        // lands in the catch below, so nothing is shown.
                        JSONObject data = jsonObject.getJSONObject("data");
                        boolean allowCreate = data.getBoolean("allowCreate");
                        Log.d(TAG, "onNext: 选择" + allowCreate);
                        if (!allowCreate) {
                            //不允许咨询
                            showPrimressy();
                        } else {
                            Log.d(TAG, "setOnClickListener:resultBean1 " + String.valueOf(resultBean));
                            Intent intent = new Intent(TheraptiesterListFaceActivity.this, ThersptiersPrivate_WebActivity.class);
                            intent.putExtra("docId", resultBean.getId());
                            intent.putExtra("uId", resultBean.getUid());
                            startActivity(intent);
                        }
                    } else if ("6013".equals(returnCode)) {
                        SPUtil.putBoolean("islogin", false);
                        SPUtil.putBoolean("isHxlogin", false);
                        Log.d(TAG, "onNext: " + returnCode);
                        String msg = jsonObject.getString("message");
                        showToast(msg);

                        startActivity(new Intent(TheraptiesterListFaceActivity.this, LoginActivity.class));

                    } else {
                        Log.d(TAG, "onNext: " + returnCode);
                        String msg = jsonObject.getString("message");
                        showToast(msg);

                    }


                } catch (Exception e) {
                    e.printStackTrace();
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
     * The negative button opens ChatActivity with "what" set to 3 and finishes this activity; the
     * positive button only dismisses the dialog.
     */
    private void showPrimressy() {
        new AlertDialog.Builder(this).setMessage("您正在与该康复师进行咨询服务").setNegativeButton("查看", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent(TheraptiesterListFaceActivity.this, ChatActivity.class);
                intent.putExtra("what", 3);
                startActivity(intent);
                finish();

            }
        }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }


    /**
     * Binds the views, wires the back and search clicks, the sort popup, the refresh and load-more
     * callbacks and the row click handler, and creates mAdapter.
     */
    private void initView() {
        mTextView3 = (TextView) findViewById(R.id.textView3);
        mConstraintLayout = (ConstraintLayout) findViewById(R.id.constraintLayout);
        mRlvTheraptiesterlist = (RecyclerView) findViewById(R.id.rlv);
        mSmart = (SmartRefreshLayout) findViewById(R.id.smart);
        mIv_change_xiala = (CheckBox) findViewById(R.id.iv_change_xiala);
        mIvSousuo = findViewById(R.id.iv_sousuo);
        mIvBack = findViewById(R.id.iv_back);

        //设置点击事件
        mIvSousuo.setOnClickListener(this);
        mIvBack.setOnClickListener(this);

        boolean checked = mIv_change_xiala.isChecked();
        // A transparent drawable replaces the checkbox's default check mark.
        mIv_change_xiala.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        mIv_change_xiala.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.d(TAG, "onCheckedChanged: ");
                // Only a change to checked opens the popup; the next tap unchecks the box without
                // showing it.
                if (buttonView.isChecked()) {

                    // The layout is inflated without a parent; its size comes from the
                    // WRAP_CONTENT values given to the PopupWindow.
                    View inflate = LayoutInflater.from(TheraptiesterListFaceActivity.this).inflate(R.layout.pop, null, false);
                    final PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    View.OnClickListener sortListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Every option resets the page to 1 and empties the list before
                            // fetching, so the sorted results replace the old rows instead of
                            // being appended.
                            mPage = 1;
                            mAdapter.mList.clear();
                            // Each of the five ids maps to one sort key passed to initData; the
                            // notifyDataSetChanged after it shows the emptied list right away,
                            // because the response arrives later.
                            switch (v.getId()) {
                                case R.id.tv_zhinengsort:
                                    popupWindow.dismiss();
                                    initData("default");
                                    if (mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    break;
                                case R.id.tv_guanzhuliangsort:
                                    popupWindow.dismiss();

                                    initData("associateNum");
                                    if (mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    break;
                                case R.id.tv_zixunliangsort:
                                    popupWindow.dismiss();

                                    initData("consultNum");
                                    if (mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    break;
                                case R.id.tv_haopinsort:
                                    popupWindow.dismiss();

                                    initData("evaLevel");
                                    if (mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    break;
                                case R.id.tv_huoyuezhisort:
                                    popupWindow.dismiss();

                                    initData("avName");
                                    if (mAdapter != null) {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    break;
                            }
                        }
                    };
                    inflate.findViewById(R.id.tv_zhinengsort).setOnClickListener(sortListener);
                    inflate.findViewById(R.id.tv_guanzhuliangsort).setOnClickListener(sortListener);
                    inflate.findViewById(R.id.tv_zixunliangsort).setOnClickListener(sortListener);
                    inflate.findViewById(R.id.tv_haopinsort).setOnClickListener(sortListener);
                    inflate.findViewById(R.id.tv_huoyuezhisort).setOnClickListener(sortListener);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setTouchable(true);
                    // Shown below the checkbox, shifted by the given x and y pixel offsets.
                    popupWindow.showAsDropDown(mIv_change_xiala,26,4);
                }
            }
        });

        mRlvTheraptiesterlist.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RlvTheraptiesterListAdapter(this);
        mRlvTheraptiesterlist.setAdapter(mAdapter);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mRlvTheraptiesterlist.addItemDecoration(itemDecoration);
        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                initData("");

                mSmart.finishLoadMore();
                mSmart.finishRefresh();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Refresh restarts from page 1 with an empty list, then fetches that page with an
                // empty sort key.
                mPage = 1;
                mAdapter.mList.clear();
                mAdapter.notifyDataSetChanged();
                initData("");
                refreshLayout.finishRefresh();
            }
        });

        mAdapter.setOnListen(new RlvTheraptiesterListAdapter.OnListen() {
            @Override
            public void setOnClickListener(int position) {
                // 从 Intent 传入列表时 mKangfushi 未赋值
                if (mKangfushi != null && mKangfushi.getData() != null) {
                    Log.d(TAG, "setOnClickListener: " + mKangfushi.getData().getResult().toString());
                }
                Log.d(TAG, "setOnClickListener:size " + mAdapter.mList.size());

                // Returns early when the list is empty, so a click during a reset does nothing.
                if (mAdapter.mList.size() == 0 || mAdapter.mList == null) return;
                // Rows whose orgAdmin is 2, or whose isForeign is 10, ignore clicks.
                if (2 == mAdapter.mList.get(position).getOrgAdmin()) {
                    return;
                }
                if (10 == mAdapter.mList.get(position).getIsForeign()) {
                    return;
                }

                // Passes the row's id and uid as "docId" and "uId" to the web screen.
                ResultBean resultBean = mAdapter.mList.get(position);
                Log.d(TAG, "setOnClickListener:resultBean1 " + resultBean);
                Intent intent = new Intent(TheraptiesterListFaceActivity.this, ThersptiersPrivate_WebActivity.class);
                intent.putExtra("docId", resultBean.getId());
                intent.putExtra("uId", resultBean.getUid());
                startActivity(intent);
            }

            @Override
            public void setOnLongClickListener(int position) {

            }
        });
    }



    /*
     * 点击事件
     * */
    @Override
    public void onClick(View v) {
        // Back finishes the activity; search opens AllSearchActivity with "type" set to 2.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_sousuo:
                Intent intent = new Intent(this, AllSearchActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
        }
    }
}
