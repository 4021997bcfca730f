/*
 * Shows a list of therapists for the user to pick when asking a question, then checks with the
 * server whether a conversation with the chosen one may start. The list comes from one of two
 * sources: a doctors object passed in the "doctors" extra fills the adapter at once, otherwise
 * initData fetches page mPage and appends it when the reply arrives. Tapping a preloaded row first
 * calls isHaveNoPayOrder, which either shows a dialog leading to MainActivity's fragment 2 or goes
 * on to toAskIsCanCommunicationWith; tapping a fetched row goes straight to that check, which
 * opens TakeResolveQuestionActivity when allowed. Every request runs on a new thread, delivers its
 * reply on the main thread and registers its Disposable in mDisposables, which onDestroy disposes.
 */
package com.privalio.question.takeresovequestion;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.privalio.MainActivity;
import com.privalio.R;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.question.bean.IsCanCommunicationBean;
import com.privalio.therapists.bean.TheraptisPrivateBean;
import com.privalio.theraptiester.KangFuSHiBean1;
import com.privalio.theraptiester.ResultBean;
import com.privalio.theraptiester.RlvTheraptiesterListAdapter;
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

public class ResolveQuestionToChanceTheraptisterActivity extends BaseActivity {

    private static final String TAG = "ResolveQuestionToChance";
    private ImageView mIvBack;
    private TextView mTvName;
    private RecyclerView mRlvTheraptisterChangeList;
    private RlvTheraptiesterListAdapter mAdapter;
    /**
     * Page number sent by initData; nothing in this class changes it from 1, so only the first
     * page is ever requested.
     */
    private int mPage = 1;
    /**
     * Parsed reply of the list request; in fetched mode a row position indexes its result list, so
     * it must be set before any row can be tapped.
     */
    private KangFuSHiBean1 mKangFuSHiBean1;
    private int mType;
    /**
     * When non-null the screen runs in preloaded mode and makes no list request.
     */
    private TheraptisPrivateBean.DataBean.OrgDetailsBean.DoctorsBean mDoctors;
    /**
     * Collects the subscription of every request so that onDestroy can cancel them all at once.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resolve_question_to_chance_theraptister1);
        Intent intent = getIntent();
        mType = intent.getIntExtra("type", 0);
        mDoctors = (TheraptisPrivateBean.DataBean.OrgDetailsBean.DoctorsBean) intent.getSerializableExtra("doctors");
        // initData runs before initViews creates mAdapter; this works because the reply is posted
        // through the main-thread scheduler and so runs only after onCreate has returned, when the
        // adapter exists.
        if (mDoctors == null) {
            initData();
        }else{
            Log.d(TAG, "onCreate: "+mDoctors.toString());
        }
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops any reply still in flight from toasting, starting
        // activities or touching the adapter of a finished screen.
        mDisposables.dispose();
        super.onDestroy();
    }

    //初始化控件
    private void initViews() {
        mIvBack = findViewById(R.id.iv_back);
        mTvName = findViewById(R.id.tv_name);
        mRlvTheraptisterChangeList = findViewById(R.id.rlv_theraptister_change_list);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRlvTheraptisterChangeList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RlvTheraptiesterListAdapter(this);

        if (mDoctors != null) {
            List<ResultBean> doctorList = mDoctors.getDoctorList();
            // The list is filled before setAdapter is called, so no notifyDataSetChanged is needed
            // for these rows.
            mAdapter.mList.addAll(doctorList);
            Log.d(TAG, "initViews: "+mDoctors.toString() );
        }

        Log.d(TAG, "initViews: "+ mAdapter.mList.size());
        mRlvTheraptisterChangeList.setAdapter(mAdapter);
        mAdapter.setOnListen(new RlvTheraptiesterListAdapter.OnListen() {
            @Override
            public void setOnClickListener(int position) {
                if (mDoctors != null) {
                    // Positions match mDoctors' list because the adapter list was filled from it
                    // in the same order.
                    ResultBean resultBean = mDoctors.getDoctorList().get(position);

                    // A tap on a row whose isForeign equals 10 does nothing.
                    if (10 != resultBean.getIsForeign()) {
                        isHaveNoPayOrder(resultBean);
                    }
                } else {
                    // Positions match the first page's result list, since that is the only content
                    // added to the adapter in this mode.
                    ResultBean resultBean = mKangFuSHiBean1.getData().getResult().get(position);
                    toAskIsCanCommunicationWith(resultBean);
                }
            }

            @Override
            public void setOnLongClickListener(int position) {
            }
        });
    }

    /**
     * Posts a request whose data object is empty; on code 6006 the boolean data.checkObject
     * chooses between the consultation dialog (true) and the communication check (false).
     */
    private void isHaveNoPayOrder(ResultBean resultBean) {
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            jsonObject.putOpt("data", data);
            Log.d(TAG, "请求data: " + jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        WADataService.getService().isHaveNoPayOrder(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        String result = null;
                        try {
                            result = value.string();
                            JSONObject jsonObject = new JSONObject(result);
                            String returnCode = jsonObject.getString("returnCode");
                            Log.d(TAG, "returnCode " + returnCode);
                            // Only code 6006 reads the data object; any other code goes to one of
                            // the branches below.
                            if ("6006".equals(returnCode)) {

                                JSONObject data = jsonObject.getJSONObject("data");
                                boolean checkObject = data.getBoolean("checkObject");
                                if (checkObject) {
                                    showPrimressy();
                                } else {
                                    toAskIsCanCommunicationWith(resultBean);
                                }
                            } else if ("6013".equals(returnCode)) {
                                // Code 6013 clears both login flags and opens LoginActivity; this
                                // screen is not finished and stays on the back stack.
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                Log.d(TAG, "onNext: " + returnCode);
                                String message = jsonObject.getString("message");
                                showToast(message);
                                startActivity(new Intent(ResolveQuestionToChanceTheraptisterActivity.this, LoginActivity.class));
                            } else {
                                Log.d(TAG, "onNext: " + returnCode);
                                // Any other code just shows the server's message.
                                String message = jsonObject.getString("message");
                                showToast(message);
                            }
                        } catch (Exception e) {
                            // A body that cannot be read, JSON that does not parse or a missing
                            // key all end here, and the user sees nothing.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: " + e.getMessage());
                        // Transport failures reach onError instead of onNext and show the
                        // exception message as a toast.
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Asks the user about the consultation in progress; the negative button switches
     * MainActivity's static instance to fragment 2 and closes this screen, so that instance must
     * be non-null, while the positive button only dismisses.
     */
    private void showPrimressy() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您正在与该康复师进行咨询服务")
                .setNegativeButton("查看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.instance.changeFragment(2);
                        finish();
                    }
                });
        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Sends the row's id as doctorId; on code 6006 the reply is parsed with Gson and
     * data.allowCreate decides whether the question screen opens or the pending-order notice is
     * shown.
     */
    private void toAskIsCanCommunicationWith(ResultBean resultBean) {
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("doctorId", resultBean.getId());
            jsonObject.putOpt("data", data);
            Log.d(TAG, "请求data: " + jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        WADataService.getService().isCanChange(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        String result = null;
                        try {
                            result = value.string();
                            Log.d(TAG, "onNext: 能否聊天" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String returnCode = jsonObject.getString("returnCode");
                            Log.d(TAG, "returnCode " + returnCode);
                            if ("6006".equals(returnCode)) {
                                Gson gson = new Gson();
                                IsCanCommunicationBean isCanCommunicationBean = gson.fromJson(result, IsCanCommunicationBean.class);
                                boolean canCommunication = isCanCommunicationBean.getData().isAllowCreate();
                                if (canCommunication) {
                                    //跳准备提问的界面
                                    Intent intent = new Intent(ResolveQuestionToChanceTheraptisterActivity.this, TakeResolveQuestionActivity.class);
                                    // The "resultBean" extra carries only the uid, not the bean
                                    // itself; the id travels separately under "id".
                                    intent.putExtra("resultBean", resultBean.getUid());
                                    intent.putExtra("id", resultBean.getId());
                                    startActivity(intent);
                                    // Finishing means Back from the question screen skips this
                                    // picker.
                                    finish();
                                } else {
                                    Toast.makeText(ResolveQuestionToChanceTheraptisterActivity.this, "还有未结束的订单", Toast.LENGTH_LONG).show();
                                    // The toast and the dialog appear together.
                                    showPrimressyToMake();
                                }
                            } else if ("6013".equals(returnCode)) {
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                Log.d(TAG, "onNext: " + returnCode);
                                String message = jsonObject.getString("message");
                                showToast(message);
                                startActivity(new Intent(ResolveQuestionToChanceTheraptisterActivity.this, LoginActivity.class));
                            } else {
                                Log.d(TAG, "onNext: " + returnCode);
                                String message = jsonObject.getString("message");
                                showToast(message);
                            }
                        } catch (Exception e) {
                            // Parsing failures, including a reply missing data, are printed and
                            // swallowed without feedback.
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

    //还有未结束的订单
    private void showPrimressyToMake() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您还有未结束的订单")
                .setNegativeButton(" ", null);
        builder.setPositiveButton(" ", null).show();
    }

    //初始化数据
    private void initData() {
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("keyword", "");
            data.put("pageNum", mPage);
            jsonObject.put("data", data);
            Log.d(TAG, "康复师: " + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        WADataService.getService().getTheraptisterList(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        String result = null;
                        try {
                            result = value.string();
                            Log.d(TAG, "onNext: response" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            String returnCode = jsonObject.getString("returnCode");
                            if ("6006".equals(returnCode)) {

                                Gson gson = new Gson();
                                // Gson returns null for an empty body, which the next check guards
                                // against.
                                mKangFuSHiBean1 = gson.fromJson(result, KangFuSHiBean1.class);
                                // A reply without data leaves the list unchanged and only logs the
                                // code and message.
                                if (mKangFuSHiBean1 != null && mKangFuSHiBean1.getData() != null) {
                                    mAdapter.mList.addAll(mKangFuSHiBean1.getData().getResult());
                                    Log.d(TAG, "onNext: " + mAdapter.mList.size()+":"+mAdapter.mList);
                                    // Rows are added after the adapter was attached, so a refresh
                                    // is needed here, unlike the preloaded path.
                                    mAdapter.notifyDataSetChanged();
                                    // dismissLoadingPage runs only on this path; error branches
                                    // leave it untouched.
                                    dismissLoadingPage();
                                } else if (mKangFuSHiBean1 != null) {
                                    Log.d(TAG, "onNext: " + mKangFuSHiBean1.getReturnCode() + mKangFuSHiBean1.getMessage());
                                }
                            } else if ("6013".equals(returnCode)) {
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                Log.d(TAG, "onNext: " + returnCode);
                                String message = jsonObject.getString("message");
                                showToast(message);
                                startActivity(new Intent(ResolveQuestionToChanceTheraptisterActivity.this, LoginActivity.class));
                            } else {
                                Log.d(TAG, "onNext: " + returnCode);
                                showToast(jsonObject.getString("message"));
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
