/*
 * Shows a bank card form in one of two modes chosen by the "type" extra and sends bind or unbind
 * requests for it. Type 1 expects a serialized HasBindCardBean ResultBean, locks the fields and
 * offers the tv_no button, which posts the card id to toUnBind. Type 2 unlocks the fields and
 * offers tv_ok, which posts the typed card data to toBind. Both requests run through WADataService
 * on a new thread and report on the main thread. They treat returnCode 6006 as success and 6013 as
 * an expired login that sends the user to LoginActivity.
 */
package com.privalio.myself;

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
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class BindCardPayActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "BindCardPayActivity";
    private ImageView mIvBack;
    private TextView mTvNo;
    private TextView mTvOk;
    private EditText mEtName;
    private EditText mEtBankname;
    private EditText mEtCardnum;
    private ImageView mIvToselect;
    private int mType;
    private TextView mTextview96;
    private TextView mTextview108;
    private TextView mTextview146;
    private TextView mTextview147;
    private TextView mTextview148;
    private TextView mTextview149;
    private TextView mTextview150;
    private TextView mTextview152;
    private TextView mTextview154;
    /**
     * Only set when mType is 1. toUnBind reads its id, so unbinding requires the screen to have
     * been opened in mode 1.
     */
    private HasBindCardBean.DataBean.ResultBean mResultBean;
    /**
     * Tracks both requests so onDestroy can cancel any still running.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card_pay);
        Intent intent = getIntent();
        // A missing extra yields 0, which matches neither mode in initViews. The layout's default
        // visibility and enabled state then stay, and mResultBean stays null.
        mType = intent.getIntExtra("type", 0);
        if(1 == mType){
             // The extra must hold that bean type, or the cast throws ClassCastException here in
             // onCreate.
             mResultBean = (HasBindCardBean.DataBean.ResultBean) intent.getSerializableExtra("resultBean");
        }
        initViews();


    }

    @Override
    protected void onDestroy() {
        // clear() disposes pending requests so their callbacks cannot start activities or show
        // toasts after this screen is gone.
        mDisposables.clear();
        super.onDestroy();
    }

    private void initViews() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvNo = (TextView) findViewById(R.id.tv_no);
        mEtBankname = (EditText)findViewById( R.id.et_bankname );
        mTvOk = (TextView) findViewById(R.id.tv_ok);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtCardnum = (EditText) findViewById(R.id.et_cardnum);
        mIvToselect= (ImageView)findViewById( R.id.iv_toselect );
        mIvBack.setOnClickListener(this);
        mTvNo.setOnClickListener(this);
        mTvOk.setOnClickListener(this);

        // Mode 1 shows the card read-only: the three EditTexts are disabled and only the unbind
        // button is visible.
        if(1 == mType){//修改，1显示银行卡数据
            mEtBankname.setEnabled(false);
            mEtCardnum.setEnabled(false);
            mEtName.setEnabled(false);
            mTvNo.setVisibility(View.VISIBLE);
            mTvOk.setVisibility(View.GONE);

        }else if( 2 == mType){//添加
            // Mode 2 is the reverse: fields are editable and only the confirm button is visible.
            mTvNo.setVisibility(View.GONE);
            mTvOk.setVisibility(View.VISIBLE);
            mEtBankname.setEnabled(true);
            mEtCardnum.setEnabled(true);
            mEtName.setEnabled(true);
        }

    }

    @Override
    public void onClick(View v) {

        // Only the three views registered in initViews route here; other ids fall to default and
        // are ignored.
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

            default:
                break;
        }
    }

    private void toUnBind() {

        JSONObject jsonObjectout = new JSONObject();
        JSONObject jsonObectindata = new JSONObject();
        try {
            // Only the card id is sent, giving {"data":{"id":...}}.
            jsonObectindata.put( "id", mResultBean.getId() );
            jsonObjectout.put( "data", jsonObectindata );
            Log.d( TAG, "解绑: " + jsonObjectout.toString() );
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MediaType JSON = MediaType.parse( "application/json; charset=utf-8" );
        RequestBody requestBody = RequestBody.create( JSON, jsonObjectout.toString() );
        // Runs on a new thread and reports on the main thread, where the toast, setResult and
        // finish calls must be made.
        WADataService.getService()
                .toUnBind( requestBody )
                .subscribeOn( Schedulers.newThread() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added so onDestroy can cancel the request.
                        mDisposables.add( d );
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();
                            JSONObject jb = new JSONObject( s );
                            // getString throws if either key is missing. The catch only prints the
                            // stack trace, so the user sees nothing in that case.
                            String returnCode = jb.getString( "returnCode" );
                            String message = jb.getString( "message" );
                            if ("6006".equals( returnCode )) {
                                showToast(message);
                                Log.d( TAG, "onNext:returnCode " + returnCode );
                                // Success returns result code 500 without an intent, delivered to
                                // the caller by the finish() that follows.
                                setResult( 500  );
                                finish();
                            } else if ("6013".equals( returnCode )) {
                                // An expired login clears both stored login flags and opens
                                // LoginActivity without finishing this screen.
                                SPUtil.putBoolean( "islogin", false );
                                SPUtil.putBoolean( "isHxlogin", false );
                                Log.d( TAG, "onNext: " + returnCode );
                                showToast(message);
                                Intent loginIntent = new Intent( BindCardPayActivity.this, LoginActivity.class );
                                startActivity( loginIntent );
                            } else {
                                // Any other code only logs and toasts the server message, and the
                                // screen stays open for a retry.
                                Log.d( TAG, "onNext: " + returnCode );
                                showToast(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d( TAG, "onError: " + e.getMessage() );
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                } );
    }

    private void toBind() {

        JSONObject jsonObjectout = new JSONObject();
        JSONObject jsonObectindata = new JSONObject();
        try {
            // bindType takes the WAApplication.CARD constant; tPayAccount and bankBranch are
            // always sent as empty strings.
            jsonObectindata.put( "bindType", WAApplication.CARD );
            jsonObectindata.put( "tPayAccount", "" );
            // Fields are trimmed of surrounding whitespace and sent as they are, so " 6222 "
            // becomes "6222". No field is checked for being filled before the request.
            jsonObectindata.put( "bankName", mEtBankname.getText().toString().trim());
            jsonObectindata.put( "bankBranch", "" );
            jsonObectindata.put( "uname", mEtName.getText().toString().trim() );
            jsonObectindata.put( "bankAccount", mEtCardnum.getText().toString().trim() );
            jsonObjectout.put( "data", jsonObectindata );
            Log.d( TAG, "绑定" );
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MediaType JSON = MediaType.parse( "application/json; charset=utf-8" );
        // okhttp encodes the JSON text as UTF-8, as the media type names.
        RequestBody requestBody = RequestBody.create( JSON, jsonObjectout.toString() );
        WADataService.getService()
                .toBind( requestBody )
                .subscribeOn( Schedulers.newThread() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add( d );
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String s = responseBody.string();
                            JSONObject jb = new JSONObject( s );
                            String returnCode = jb.getString( "returnCode" );
                            String message = jb.getString( "message" );
                            // On success this screen stays open and PrivateYanToTakeMoneyActivity
                            // starts on top of it; no result is set.
                            if ("6006".equals( returnCode )) {
                              showToast(message);
                                Intent intent = new Intent( BindCardPayActivity.this,PrivateYanToTakeMoneyActivity.class );
                                startActivity( intent );
                                Log.d( TAG, "onNext:returnCode " + returnCode );
                            } else if ("6013".equals( returnCode )) {
                                // Same expired-login handling as in toUnBind.
                                SPUtil.putBoolean( "islogin", false );
                                SPUtil.putBoolean( "isHxlogin", false );
                                Log.d( TAG, "onNext: " + returnCode );
                                showToast(message);
                                Intent loginIntent = new Intent( BindCardPayActivity.this, LoginActivity.class );
                                startActivity( loginIntent );
                            } else {
                                Log.d( TAG, "onNext: " + returnCode );
                                showToast(message);
                            }
                        } catch (Exception e) {
                            // Parse failures are only printed, and no toast reaches the user.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request failures reach here instead of onNext and are shown as a toast
                        // of the exception message.
                        Log.d( TAG, "onError: " + e.getMessage() );
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                } );
    }


}
