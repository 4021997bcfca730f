/*
 * Lists the account's bound entries and its username in a RecyclerView, and lets the user unbind
 * an entry or go change the phone number. onCreate loads the list through unbinSurface. If the
 * launching intent carries both "phone" and "code" extras, it also submits them through
 * tofixPhone, and returnCode 6006 replaces the shown username with the new phone. The adapter's
 * public mList and mUserBeans are filled directly from here and redrawn with notifyDataSetChanged.
 * Unbinding posts the entry id, sets a result code from the reply and finishes.
 */
package com.privalio.myself;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.privalio.R;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.myself.adapter.RlvZhangListAdapter;
import com.privalio.myself.bean.BindListBean;
import com.privalio.utils.SPUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class NnmberSurfaceActivity extends BaseActivity {
    private ImageView mIv_back;
    /**
     * Bind entries from the last unbinSurface reply; the same objects are appended to the
     * adapter's mList.
     */
    private List<BindListBean.DataBean.ResultBean.BindWebListBean> mBindWebList;
    /**
     * Account user from unbinSurface. It stays null until that reply arrives, and update clicks do
     * nothing while it is null.
     */
    private BindListBean.DataBean.ResultBean.UserBean mUser;
    /**
     * Phone accepted by tofixPhone in this activity. It is preferred over mUser's username when
     * opening ReportPersonMessageActivity, so the edit screen starts from the newest number.
     */
    private String mChangedPhone;
    private RecyclerView mRlv;
    private RlvZhangListAdapter mAdapter;
    private static final String TAG = "NnmberSurfaceActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surface);
        // initData runs before initView creates mAdapter. This works because its reply is
        // delivered later through the main-thread scheduler, after onCreate has returned and
        // mAdapter exists.
        initData();
        initView();
        Intent intent = getIntent();
        if (intent != null) {
            String phone = intent.getStringExtra("phone");
            String code = intent.getStringExtra("code");
            Log.d(TAG, "phone: " + phone + "code:" + code);
            // Both extras must be present; with only one, no phone change is sent.
            if (phone != null && code != null) {
                tofixPhone(code, phone);
            } else {
                Log.d(TAG, "onCreate: 没数据");
            }
        }
    }

    private void tofixPhone(String code, String phone) {
        // Builds {"data":{"username":phone,"code":code}}; a JSONException is only printed, and the
        // possibly partial object is still sent.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObjectdata = new JSONObject();
        try {
            jsonObjectdata.put("username", phone);
            jsonObjectdata.put("code", code);
            jsonObject.put("data", jsonObjectdata);
            Log.d(TAG, "openid2312312: " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        WADataService.getService().tofixPhone(requestBody).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();
                            JSONObject jsonObject = new JSONObject(s);
                            String returnCode = jsonObject.getString("returnCode");
                            // message is read and toasted for every returnCode; a missing message
                            // key throws before the list update and is only printed.
                            String message = jsonObject.getString("message");
                            Log.d(TAG, "onNext: " + returnCode);
                            showToast(message);
                            // On 6006 the adapter's username list is cut down to the single new
                            // phone, and mChangedPhone records it for later update clicks.
                            if ("6006".equals(returnCode)) {
                                mAdapter.mUserBeans.clear();
                                mAdapter.mUserBeans.add(phone);
                                mChangedPhone = phone;
                                mAdapter.notifyDataSetChanged();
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

    private void initData() {
        // Loads the bind entries and username once per onCreate, on a new thread, with handling on
        // the main thread.
        WADataService.getService().unbinSurface().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: " + e.getMessage());
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            BindListBean bindListBean;
                            JSONObject jsonObject = new JSONObject(string);
                            String returnCode = jsonObject.getString("returnCode");
                            if ("6006".equals(returnCode)) {
                                bindListBean = new Gson().fromJson(string, BindListBean.class);
                                if (bindListBean != null) {
                                    // Only a non-null result updates the adapter. Bind entries go
                                    // to mList and the username to mUserBeans, then one
                                    // notifyDataSetChanged redraws both.
                                    if (bindListBean.getData().getResult() != null) {
                                        BindListBean.DataBean.ResultBean result = bindListBean.getData().getResult();
                                        mBindWebList = result.getBindWebList();
                                        if (mBindWebList != null) {
                                            // Entries are appended, not replaced; the adapter
                                            // starts empty from initView, and this runs once per
                                            // onCreate.
                                            mAdapter.mList.addAll(mBindWebList);
                                        } else {
                                            Log.d(TAG, "onNext: mBindWebList" + mBindWebList);
                                        }
                                        mUser = result.getUser();
                                        if (mUser != null) {
                                            mAdapter.mUserBeans.add(mUser.getUsername());
                                            Log.d(TAG, "onNext: " + mUser.getUsername());
                                        }
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                                Log.d(TAG, "onNext:TheraptisterAskHistoryBean " + bindListBean);
                            } else if ("6013".equals(returnCode)) {
                                // Clears both login flags and shows the server message before
                                // opening LoginActivity; this activity is not finished.
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                Log.d(TAG, "onNext: " + returnCode);
                                String message = jsonObject.getString("message");
                                showToast(message);
                                startActivity(new Intent(NnmberSurfaceActivity.this, LoginActivity.class));
                            } else {
                                Log.d(TAG, "onNext: " + returnCode);
                                String message = jsonObject.getString("message");
                                showToast(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initView() {
        mIv_back = (ImageView) findViewById(R.id.iv_back);
        mRlv = (RecyclerView) findViewById(R.id.rlv);
        mRlv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RlvZhangListAdapter();
        mRlv.setAdapter(mAdapter);
        mIv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both callbacks receive the row position from the adapter.
        mAdapter.setOnListen(new RlvZhangListAdapter.OnListen() {
            @Override
            public void setOnBindClickListener(int pos) {
                // pos indexes mList, the bind entries, and that entry's id is what unbindWeiChat
                // posts.
                String id = mAdapter.mList.get(pos).getId();
                unbindWeiChat(id);
            }

            @Override
            public void setOnUpDateClickListener(int pos) {
                if (mUser != null) {
                    // For example, after a successful tofixPhone with a new phone, that number is
                    // passed instead of the username loaded by initData.
                    String phone = mChangedPhone != null ? mChangedPhone : mUser.getUsername();
                    Intent intent = new Intent(NnmberSurfaceActivity.this, ReportPersonMessageActivity.class);
                    intent.putExtra("phone", phone);
                    // The extra "data" = 3 is passed as is to ReportPersonMessageActivity.
                    intent.putExtra("data", 3);
                    Log.d(TAG, "phone: " + phone);
                    startActivity(intent);
                } else {
                    Log.d(TAG, "setOnUpDateClickListener:mUser数据 " + mUser);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void unbindWeiChat(String id) {
        // Builds {"data":{"id":id}}; putOpt skips a null value, so a null id sends {"data":{}}.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObjectdata = new JSONObject();
        try {
            jsonObjectdata.putOpt("id", id);
            jsonObject.putOpt("data", jsonObjectdata);
            Log.d(TAG, "解绑微信: " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                jsonObject.toString());
        // The unbind request goes through the autoWeiChatLogin service call with the body built
        // above.
        WADataService.getService().autoWeiChatLogin(requestBody).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();
                            JSONObject jsonObject1 = new JSONObject(s);
                            String returnCode = jsonObject1.getString("returnCode");
                            String message = jsonObject1.getString("message");
                            Log.d(TAG, "onNext: " + returnCode);
                            showToast(message);
                            // Result code 222 is set for 6006 and 4 for any other returnCode, and
                            // the activity finishes either way. A parse failure or onError leaves
                            // it open with no result set here.
                            if ("6006".equals(returnCode)) {
                                NnmberSurfaceActivity.this.setResult(222);
                            } else {
                                NnmberSurfaceActivity.this.setResult(4);
                            }
                            NnmberSurfaceActivity.this.finish();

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
