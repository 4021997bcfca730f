/*
 * Lets the user withdraw part of the balance passed in the launching intent to one of their bound
 * accounts. onCreate starts loading the bound-account list from WADataService and builds the
 * views; the result fills RlvCardAdapter, or shows the bind layout when the list is empty or
 * missing. Checking a list item stores that account in mResultBean, which the confirm button needs
 * before it opens PrivateYanToTakeMoneyActivity with the account and the amount typed.
 * onActivityResult reloads the list after a bind or unbind, and finishes with result 44 once the
 * next screen reports success. The list load's subscription is kept in mDisposables and disposed
 * in onDestroy.
 */
package com.privalio.myself;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.privalio.R;
import com.privalio.WebView_WebActivity;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.myself.bindcard.HasBindCardBean;
import com.privalio.myself.takemoney.RlvCardAdapter;
import com.privalio.myself.theraptister.BindAliPayActivity;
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

/**
 * 提取现金
 */
public class TakemoneyActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private ImageView mIvWhat;
    private ImageView mIvTakesure;
    /**
     * Request code for PrivateYanToTakeMoneyActivity; onActivityResult matches it against result
     * 200.
     */
    private static final int TOUNBIND = 0x001;
    private static final int TOBIND = 0x002;
    private static int  TAKEMONEYYAN=30;
    private EditText mEtYuan;
    private TextView mTvTakeall;
    private TextView mTv_yuan;
    private String mYuan;
    private RecyclerView mRlv;
    private ArrayList<String> mList;
    private RlvCardAdapter mCardAdapter;
    /**
     * Withdrawable balance from the "amount" extra, 0.0 when the extra is absent; boxed, so it is
     * unboxed in each comparison.
     */
    private Double mAmount;
    private HasBindCardBean mBean;
    /**
     * Same list object the adapter rows were filled from, so a row position indexes it directly.
     */
    private List<HasBindCardBean.DataBean.ResultBean> mResult;
    private ConstraintLayout mCl2;
    private ConstraintLayout mCl;
    private ImageView mIv_tobindalipay;
    /**
     * Account chosen through the row check callback; null until one is checked and reset to null
     * after an unbind.
     */
    private HasBindCardBean.DataBean.ResultBean mResultBean;
    private String mId;
    /**
     * Request code for the first row's BindAliPayActivity screen (type 1).
     */
    private int UNBINDALIPAY=9;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takemoney);
        Intent intent = getIntent();
        mAmount = intent.getDoubleExtra("amount", 0.00);
        mId = intent.getStringExtra("id");
       // Called before initViews, yet the callbacks can still use mCardAdapter and the views:
       // observeOn(mainThread) posts onNext to the main looper, which runs only after onCreate
       // returns.
       initHasTakeMoneyList();
        initViews();
    }



    //已绑定的提现账号列表信息
    private void initHasTakeMoneyList() {
        WADataService.getService().getHasBindCardList().subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(ResponseBody value) {
                 try {
                     String string = value.string();
                     JSONObject jsonObject = new JSONObject(string);
                     String returnCode = jsonObject.getString("returnCode");
                     // Only this code fills the list; 6013 clears both login flags and opens
                     // LoginActivity; any other code changes nothing on screen.
                     if ("6006".equals(returnCode)) {
                         mBean = new Gson().fromJson(string, HasBindCardBean.class);
                         if (mBean != null && mBean.getData().getResult() != null) {
                             mResult = mBean.getData( ).getResult();
                             Log.d(TAG, "onNext:康复师 " + mResult.toString());
                             // The adapter's list is cleared and refilled rather than replaced, so
                             // the adapter keeps its reference. The list is then shown with the
                             // bind button disabled, and switched back to the bind layout if the
                             // result was empty.
                             mCardAdapter.mList.clear();
                             mCardAdapter.mList.addAll(mResult);
                             mCardAdapter.notifyDataSetChanged();
                                 mRlv.setVisibility(View.VISIBLE);
                                 mIv_tobindalipay.setEnabled(false);
                             if(mCardAdapter.mList.size()==0){
                                 mRlv.setVisibility(View.GONE);
                                 mCl.setVisibility(View.VISIBLE);
                                 mIv_tobindalipay.setEnabled(true);
                             }
                             // The loading page is dismissed only on this path; the missing-data
                             // and other-code paths leave it as it is.
                             dismissLoadingPage();
                         } else {
                             mRlv.setVisibility(View.GONE);
                             mCl.setVisibility(View.VISIBLE);
                             mIv_tobindalipay.setEnabled(true);
                             showToast("没有数据 theraptisterAskHistoryBean");
                         }
                         Log.d(TAG, "onNext:TheraptisterAskHistoryBean " + mBean);


                      } else if ("6013".equals(returnCode)) {
                         SPUtil.putBoolean("islogin", false);
                         SPUtil.putBoolean("isHxlogin", false);
                         Log.d(TAG, "onNext: " + returnCode);
                         String message = jsonObject.getString("message");
                         showToast(message);
                         startActivity(new Intent(TakemoneyActivity.this, LoginActivity.class));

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

    private void initViews() {
        mIvBack = findViewById(R.id.iv_back);
        mIvWhat = findViewById(R.id.iv_what);
        mEtYuan = findViewById(R.id.et_yuan);
        mTvTakeall = findViewById(R.id.tv_takeall);
        mTv_yuan = findViewById(R.id.tv_yuan);
        mIvTakesure = findViewById(R.id.iv_takesure);
        mRlv = findViewById(R.id.rlv);
        mCl = findViewById(R.id.cl);
        mCl2 = findViewById(R.id.cl2);
        mIv_tobindalipay = findViewById(R.id.iv_tobindalipay);
        mIv_tobindalipay.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mIvWhat.setOnClickListener(this);
        mTvTakeall.setOnClickListener(this);
        mIvTakesure.setOnClickListener(this);
        mTv_yuan.setText(mAmount + "");
        mIvTakesure.setClickable(true);
        //为recyclerview设置适配器
        mRlv.setLayoutManager(new LinearLayoutManager(this));
        // Built before any list result is delivered, since onNext writes straight into
        // mCardAdapter.mList.
        mCardAdapter = new RlvCardAdapter( );
        mRlv.setAdapter(mCardAdapter);
        //为recyclerview item设置监听事件
        mCardAdapter.setOnListen(new RlvCardAdapter.OnListen( ) {

            @Override
            public void setOnCheckListener(int position) {
                // Selecting a row only records the account; no request runs until the confirm
                // button is pressed.
                mResultBean = mResult.get(position);
                Log.d( TAG, "setOnCheckListener: "+mResultBean );
            }

            @Override
            public void setOnCardClickListener(int position) {
                mResult.get(0).getBindType();
                // Only the first row opens BindAliPayActivity with type 1 and that row's account;
                // its result comes back under UNBINDALIPAY.
                if (position==0){
                    Intent intent = new Intent(TakemoneyActivity.this, BindAliPayActivity.class);
                    intent.putExtra("type",1);
                    intent.putExtra("resultBean",mResult.get(position));
                    startActivityForResult(intent,UNBINDALIPAY);
                }

            }

            @Override
            public void setOnLongClickListener(int position) {

           }

        });
        // Same action as the iv_tobindalipay button: type 2 with the whole loaded bean, request
        // code 100.
        mCl2.setOnClickListener(new View.OnClickListener( ) {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TakemoneyActivity.this, BindAliPayActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("bean", mBean);
                startActivityForResult(intent, 100);
            }
        });
    }

    private static final String TAG = "TakemoneyActivity";

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_tobindalipay:

                Intent intent = new Intent(this, BindAliPayActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("bean", mBean);
                startActivityForResult(intent, 100);
                break;
            case R.id.iv_what:
                Intent intent2 = new Intent( this, WebView_WebActivity.class );
                intent2.putExtra("type",10);
                startActivity( intent2 );
                break;
            case R.id.tv_takeall:
                // Copies the balance shown in mTv_yuan into the input, so a balance of 250 puts
                // "250.0" in the field.
                double parseDouble = Double.parseDouble(mTv_yuan.getText().toString().trim());
                mEtYuan.setText(parseDouble + "");
                break;
            case R.id.iv_takesure:
                mYuan = mEtYuan.getText().toString().trim();
                if ("".equals(mYuan)) {
                    showToast("请输入可提现金额");
                    return;
                }
                float yuan;
                try {
                    yuan = Float.parseFloat(mYuan);
                } catch (NumberFormatException e) {
                    showToast("请输入可提现金额");
                    return;
                }
                // Refused only when both the balance and the entry are under 100: balance 80 with
                // entry 50 is refused, while balance 150 with entry 50 passes this check.
                if (100>mAmount&&100>yuan){
                    showToast("可提现金额需大于100元");
                    return;
                }
                // Compared as float. An entry larger than the balance is refused with a
                // message. An unparsable entry such as "." was already refused above.
                if (yuan <= mAmount.floatValue()) {
                    // A checked account is required. Without one the user gets a prompt and
                    // nothing starts.
                    if (mResultBean != null) {

                        Intent intent1=new Intent( this,PrivateYanToTakeMoneyActivity.class );
                        intent1.putExtra("bean",mResultBean);
                        // Passes the trimmed text as typed, not the parsed float, so "120.50"
                        // arrives unchanged.
                        intent1.putExtra("price",mYuan);
                        startActivityForResult( intent1, TAKEMONEYYAN );
                    } else {
                        showToast("请选择提现账户");
                    }
                } else {
                    showToast("提现金额不能大于可提现金额");
                }
                break;
        }
    }

    /**
     * Posts {"data":{"price","abcid","code"}}; price is parsed again from the input and abcid
     * comes from mResultBean, so an account must be selected first.
     */
    private void toRequestTakeMoney(String code) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        String amount = mEtYuan.getText( ).toString( ).trim( );
        try {
            jsonObject2.put("price",Double.parseDouble( amount ));
            jsonObject2.put("abcid",mResultBean.getId());
            jsonObject2.put("code",code);
            jsonObject.put("data",jsonObject2);
            Log.d(TAG, "账单记录: "+jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace( );
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        WADataService.getService().toTakeMonyTiX(requestBody).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    String string = value.string( );
                    JSONObject object1 = new JSONObject( string );
                    String returnCode = object1.getString( "returnCode" );
                    String message = object1.getString( "message" );

                    // Every branch shows the server's message; only 6013 also clears the login
                    // flags and opens LoginActivity.
                    if ("6006".equals( returnCode )) {
                        showToast( message );
                    } else if ("6013".equals( returnCode )) {
                        SPUtil.putBoolean( "islogin", false );
                        SPUtil.putBoolean( "isHxlogin", false );
                        Log.d( TAG, "onNext: " + returnCode );
                        showToast( message );
                        startActivity( new Intent( TakemoneyActivity.this, LoginActivity.class ));

                    } else {
                        Log.d( TAG, "onNext: " + returnCode );
                        showToast( message);
                    }
                } catch (Exception e) {
                    e.printStackTrace( );
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d( TAG, "onError: " + e.getMessage( ) );
                showToast( e.getMessage( ) );
            }

            @Override
            public void onComplete() {

        }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success from the withdrawal screen is passed up as result 44 and this screen closes.
        if (requestCode==TAKEMONEYYAN&&resultCode==200){
            setResult( 44 );
            finish();
        }
        if (requestCode==UNBINDALIPAY&&resultCode==200){
            // The unbound account may have been the selected one, so the selection is cleared
            // before the list reloads.
            mResultBean = null;
            initHasTakeMoneyList();
            mCl2.setVisibility( View.VISIBLE );
        }
        // A bind screen started with request code 100 reloads the list only when it returns result
        // 100.
        if (100 == requestCode && 100 == resultCode) {
            initHasTakeMoneyList();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a list load still in flight so its callbacks don't touch views after
        // destruction.
        mDisposables.dispose();
        super.onDestroy();
    }

}
