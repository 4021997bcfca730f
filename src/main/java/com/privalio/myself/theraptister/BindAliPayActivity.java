/*
 * Shows one Alipay binding, chosen by the int extra "type": either read-only with an unbind
 * button, or editable with a bind button. Type 1 reads the existing binding from the serializable
 * extra "resultBean" and fills the two fields. Type 2 reads "bean" and enables the fields for
 * input. On returnCode 6006, toBind finishes with result 100 and toUnBind with 200, so the caller
 * can tell the two apart. A 6013 reply clears the login flags and opens LoginActivity, and any
 * other code only shows the server message.
 */
package com.privalio.myself.theraptister;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.WAApplication;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.myself.bindcard.HasBindCardBean;
import com.privalio.utils.SPUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 备注  绑定支付宝
 */
public class BindAliPayActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "BindAliPayActivity";
    private Intent mIntent;
    /**
     * Screen mode from the "type" extra: 1 for viewing a binding, 2 for adding one.
     */
    private int mType;
    private TextView mTextview108;
    private TextView mTextview147;
    private TextView mTextview148;
    private TextView mTextview150;
    private TextView mTextview151;
    private TextView mTextview96;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_ali_pay);
        mIntent = getIntent();
        // A missing extra gives 0, which matches neither branch in initViews, so both fields and
        // both buttons stay as the layout inflates them.
        mType = mIntent.getIntExtra("type",0);
        initViews();
    }

    private ImageView mIvBack;
    private TextView mTvNo;

    private EditText mEtEmelorphone;
    private EditText mEtBindname;
    private TextView mTvOk;

    private void initViews() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvNo = (TextView) findViewById(R.id.tv_no);
        // mEtEmelorphone is the et_bankname field; toBind sends its trimmed text as tPayAccount.
        mEtEmelorphone = (EditText) findViewById(R.id.et_bankname);
        mEtBindname = (EditText) findViewById(R.id.et_bindname);
        mTvOk = (TextView) findViewById(R.id.tv_ok);
        // Type 1 only displays an existing binding: the fields are disabled and filled from the
        // bean, and only the unbind button is visible. mResultBean is set only here, and toUnBind
        // reads its id.
        if (1 == mType){
            mTvNo.setVisibility(View.VISIBLE);
            mTvOk.setVisibility(View.GONE);
            mResultBean = (HasBindCardBean.DataBean.ResultBean) mIntent.getSerializableExtra("resultBean");
            mEtBindname.setEnabled(false);
            mEtEmelorphone.setEnabled(false);
            mEtEmelorphone.setText(mResultBean.getTPayAccount());
            mEtBindname.setText(mResultBean.getUname());
        }else if (2 == mType){
            // Type 2 enables both fields for a new binding and shows only the bind button.
            mTvOk.setVisibility(View.VISIBLE);
            mTvNo.setVisibility(View.GONE);
            // The bean read for type 2 is stored in mBean; toBind builds its request only from the
            // two fields.
            mBean = (HasBindCardBean) mIntent.getSerializableExtra("bean");
            mEtBindname.setEnabled(true);
            mEtEmelorphone.setEnabled(true);
        }
        mIvBack.setOnClickListener(this);
        mTvNo.setOnClickListener(this);
        mTvOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // initViews shows tv_no only in type 1 and tv_ok only in type 2.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_no:
                toUnBind();
                break;
            case R.id.tv_ok:
                toBind();
                break;
        }
    }
    private HasBindCardBean.DataBean.ResultBean mResultBean;
    private HasBindCardBean mBean;

    /**
     * Sends bindType ALIPAY with the trimmed account and name; the three bank fields are sent as
     * empty strings.
     */
    private void toBind() {
        JSONObject jsonObject01 = new JSONObject();
        JSONObject jsonObject02 = new JSONObject();
        try {
            jsonObject02.put("bindType", WAApplication.ALIPAY);
            jsonObject02.put("tPayAccount",mEtEmelorphone.getText().toString().trim());
            jsonObject02.put("bankName","");
            jsonObject02.put("bankBranch","");
            jsonObject02.put("uname",mEtBindname.getText().toString().trim());
            jsonObject02.put("bankAccount","");
            jsonObject01.put("data", jsonObject02);
            Log.d(TAG, "绑定卡: " + jsonObject01.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject01.toString());
        WADataService.getService().toBind(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() consumes the body, and the single parse serves both the
                            // code and the message.
                            String result = responseBody.string();
                            JSONObject jsonObject = new JSONObject(result);
                            String returnCode = jsonObject.getString("returnCode");
                            // The message is read before the code is checked. A reply without it
                            // throws into the catch below and is only printed, even when
                            // returnCode is 6006.
                            String message = jsonObject.getString("message");
                            if ("6006".equals(returnCode)) {
                                showToast(message);
                                // Result 100 marks a new binding; the unbind reply uses 200.
                                setResult(100);
                                Log.d(TAG, "onNext:returnCode " + returnCode);
                                finish();
                            } else if ("6013".equals(returnCode)) {
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                Log.d(TAG, "onNext: " + returnCode);
                                showToast(message);
                                // Here the activity finishes before LoginActivity starts, while
                                // the 6013 branch of toUnBind starts LoginActivity without
                                // finishing.
                                finish();
                                startActivity(new Intent(BindAliPayActivity.this, LoginActivity.class));
                            } else {
                                // Any other code keeps the screen open with the entered values, so
                                // the user can correct them and try again.
                                Log.d(TAG, "onNext: " + returnCode);
                                showToast(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors show the throwable's message and leave the screen open.
                        Log.d(TAG, "onError: " + e.getMessage());
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    /**
     * Sends only the id of mResultBean, so it needs the binding that initViews sets in type 1.
     */
    private void toUnBind() {
        JSONObject jsonObject01 = new JSONObject();
        JSONObject jsonObject02 = new JSONObject();
        try {
            jsonObject02.put("id", mResultBean.getId());
            jsonObject01.put("data", jsonObject02);
            Log.d(TAG, "绑定卡: " + jsonObject01.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject01.toString());
        WADataService.getService().toUnBind(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string();
                            JSONObject jsonObject = new JSONObject(result);
                            String returnCode = jsonObject.getString("returnCode");
                            String message = jsonObject.getString("message");
                            if ("6006".equals(returnCode)) {
                                showToast(message);
                                Log.d(TAG, "onNext:returnCode " + returnCode);
                                // Result 200 tells the caller the binding was removed.
                                setResult(200);
                                finish();
                            } else if ("6013".equals(returnCode)) {
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                Log.d(TAG, "onNext: " + returnCode);
                                showToast(message);
                                startActivity(new Intent(BindAliPayActivity.this, LoginActivity.class));
                            } else {
                                Log.d(TAG, "onNext: " + returnCode);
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
    }}
