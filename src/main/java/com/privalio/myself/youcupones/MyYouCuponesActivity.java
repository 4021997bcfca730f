/*
 * Lists the user's coupons. When opened with a nonzero "type" extra, it also lets the user apply
 * one to the order passed in the "resultBean" extra. onCreate reads both extras and builds the
 * views and adapter. It then requests page mPage of coupons, sending the order's ids only when
 * type is nonzero. Each coupon's snapshot JSON is parsed into a YouCuponsePrivateBean kept at the
 * same index as the coupon in the adapter, and the apply step later reads it to label the
 * discount. Applying a coupon whose status is 1 posts the order and coupon ids; on success the
 * updated order is handed back through setResult and the screen closes.
 */
package com.privalio.myself.youcupones;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hyphenate.easeui.model.TakeAskBean;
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

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class MyYouCuponesActivity extends BaseActivity {

    private ImageView mIv_back;
    private TextView mTv_tool_name;
    private TextView mTextView48;
    private ImageView mIv;
    private RecyclerView mRlv;
    /**
     * Holds the last parsed coupon-list response.
     */
    private YouCuponseBean mYouCuponseBean;
    private int mPage = 1;
    private RlvYouCuPonseAdapter mAdapter;
    /**
     * Zero means browse-only: taps on coupons do nothing.
     */
    private int type;
    /**
     * The order the coupon would apply to; read only when type is nonzero.
     */
    private TakeAskBean.DataBean.OrderBean mResultBean;
    private static final String TAG = "MyYouCuponesActivity";
    /**
     * Collects the coupon-list subscriptions so onDestroy can cancel them and no callback touches
     * views after the activity is gone.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_you_cupones);
        Intent intent = getIntent();
        // Defaults to 0 when the extra is absent.
        type = intent.getIntExtra("type", 0);
        mResultBean = (TakeAskBean.DataBean.OrderBean) intent.getSerializableExtra("resultBean");
        // initView must run first because the response handler writes to mAdapter, mTextView48,
        // mIv and mRlv, which initView assigns.
        initView();
        if (null != intent && 0 != type) {
            // A nonzero type relies on the "resultBean" extra being present, since its ids are
            // read here.
            initData(mResultBean.getId(), mResultBean.getDoctorServeId());
        } else {
            initData("", "");
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests before the activity is torn down.
        mDisposables.dispose();
        super.onDestroy();
    }

    /**
     * Builds {"data":{"pageNum":mPage,"doctorId":orderId,"doctorServeId":doctorServeId}}. In
     * browse mode both ids are empty strings and are still sent, since putOpt only skips null
     * values.
     */
    private void initData(String orderId, String doctorServeId) {

        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.putOpt("pageNum", mPage);
            data.putOpt("doctorId", orderId);
            data.putOpt("doctorServeId", doctorServeId);
            json.putOpt("data", data);
            Log.d(TAG, "我的优惠卷: " + json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // The request runs on a new thread, and results come back on the main thread because every
        // callback updates views or starts activities.
        WADataService.getService().userYouhuiListData(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            // The body can be read only once, so the text is kept and reused for
                            // both the returnCode check and the Gson parse.
                            String response = body.string();
                            Log.d(TAG, "onNext: " + "response" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            String returnCode = jsonObject.getString("returnCode");
                            // The "6006" branch is the one that fills the list; every other code
                            // shows the server's message instead.
                            if ("6006".equals(returnCode)) {
                                mYouCuponseBean = new Gson().fromJson(response, YouCuponseBean.class);
                                if (null != mYouCuponseBean && null != mYouCuponseBean.getData()) {
                                    List<YouCuponseBean.DataBean.ResultBean> result = mYouCuponseBean.getData().getResult();
                                    mTextView48.setText("您有" + mYouCuponseBean.getData().getAvableNum() + "张可用优惠券");
                                    // Keeps mYouCuponsePrivateBeans and mList parallel: both are
                                    // appended in the same order from the same response, so index
                                    // i in one matches index i in the other. toreRequrstYouChance
                                    // depends on this when it reads the discount by position.
                                    for (int i = 0; i < result.size(); i++) {
                                        String discountRuleJson = mYouCuponseBean.getData().getResult().get(i).getCouponSnapshot();
                                        YouCuponsePrivateBean mYouCuponsePrivateBean = new Gson().fromJson(discountRuleJson, YouCuponsePrivateBean.class);
                                        mAdapter.mYouCuponsePrivateBeans.add(mYouCuponsePrivateBean);
                                    }

                                    // Appends rather than replaces, so a later response adds rows
                                    // after the existing ones.
                                    mAdapter.mList.addAll(result);
                                    mAdapter.notifyDataSetChanged();
                                    dismissLoadingPage();
                                    Log.d(TAG, "onNext: 优惠卷:" + result.toString());
                                    mIv.setVisibility(View.GONE);
                                    mRlv.setVisibility(View.VISIBLE);
                                } else {
                                    // A response without data shows the placeholder image in place
                                    // of the list.
                                    mIv.setVisibility(View.VISIBLE);
                                    mRlv.setVisibility(View.GONE);
                                }

                            } else if ("6013".equals(returnCode)) {
                                // The "6013" branch clears both login flags, shows the server
                                // message and opens LoginActivity; this screen is not finished.
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                Log.d(TAG, "onNext: " + returnCode);
                                String message = jsonObject.getString("message");
                                showToast(message);
                                startActivity(new Intent(MyYouCuponesActivity.this, LoginActivity.class));
                            } else {
                                // For any other code the message is shown as a toast and the list
                                // is left unchanged.
                                Log.d(TAG, "onNext: " + returnCode);
                                String message = jsonObject.getString("message");
                                showToast(message);
                                if ("6013".equals(returnCode)) {
                                    SPUtil.putBoolean("islogin", false);
                                    SPUtil.putBoolean("isHxlogin", false);
                                    startActivity(new Intent(MyYouCuponesActivity.this, LoginActivity.class));
                                }
                            }
                        } catch (Exception e) {
                            // Any failure while reading or parsing, such as a missing returnCode
                            // or message key, ends here with a generic toast.
                            e.printStackTrace();
                            showToast("优惠券加载失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onError: " + e.getMessage());
                        // Network or stream errors show the throwable's own message.
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initView() {
        mIv_back = findViewById(R.id.iv_back);
        mTv_tool_name = findViewById(R.id.tv_tool_name);

        mIv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTv_tool_name.setText("我的优惠卷");
        mTextView48 = findViewById(R.id.tv);
        mIv = findViewById(R.id.iv);
        mRlv = findViewById(R.id.rlv);
        mRlv.setLayoutManager(new LinearLayoutManager(MyYouCuponesActivity.this));
        // The adapter starts empty; the first successful response fills it.
        mAdapter = new RlvYouCuPonseAdapter();
        mRlv.setAdapter(mAdapter);
        mAdapter.setOnListen(new RlvYouCuPonseAdapter.OnListen() {
            @Override
            public void setOnClickListener(int position) {
                // Only selection mode reacts to taps. A coupon with status 1 is applied, and any
                // other status shows a toast.
                if (0 != type && null != mAdapter.mList) {
                    if (1 == mAdapter.mList.get(position).getStatus()) {
                        toreRequrstYouChance(mAdapter.mList.get(position), position);
                    } else {
                        showToast("优惠券不可用");
                    }
                }
            }

            @Override
            public void setOnLongClickListener(int position) {

            }
        });

        // The placeholder shows until a successful response hides it and reveals the list.
        if (mAdapter.mList.size() <= 0) {
            mIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 使用优惠券
     *
     * @param resultBean 选中的优惠券
     * @param position   下标
     */

    private void toreRequrstYouChance(YouCuponseBean.DataBean.ResultBean resultBean, final int position) {
        // Sends the order's id as "id" and the chosen coupon's own id as "couponUserId".
        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.putOpt("id", mResultBean.getId());
            data.putOpt("couponUserId", resultBean.getId());
            json.putOpt("data", data);
            Log.d(TAG, "openid2312312: " + json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        WADataService.getService().chanceYouhui(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        try {
                            String str = body.string();
                            JSONObject jsonObject = new JSONObject(str);
                            String returnCode = jsonObject.getString("returnCode");
                            String message = jsonObject.getString("message");
                            if ("6006".equals(returnCode)) {

                                String moneyType = "";
                                // position indexes the parsed snapshots, which stay parallel to
                                // mList.
                                int discountType = mAdapter.mYouCuponsePrivateBeans.get(position).getDiscountType();
                                // 折扣类型，1 折扣金额，2 折扣比例
                                if (1 == discountType) {
                                    // A money discount of 10 gives the label "10元".
                                    moneyType = mAdapter.mYouCuponsePrivateBeans.get(position).getDiscountMoney() + "元";
                                } else if (2 == discountType) {
                                    // A discount rule of 8 gives "8折". Any other type leaves the
                                    // label empty.
                                    moneyType = mAdapter.mYouCuponsePrivateBeans.get(position).getDiscountRule() + "折";
                                }
                                Log.d(TAG, "onNext: 优惠卷生效");
                                // The updated order from the same response carries the discount
                                // label. It is returned as the "youhui" extra with result code 0
                                // to the activity that started this one for a result, and the
                                // screen closes.
                                YhqXzModel youhuixx = new Gson().fromJson(str, YhqXzModel.class);
                                YhqXzModel.DataBean.OrderBean order = youhuixx.getData().getOrder();
                                order.setMoneyType(moneyType);
                                Intent data = new Intent();
                                data.putExtra("youhui", order);
                                setResult(0, data);
                                finish();

                            } else if ("6013".equals(returnCode)) {
                                // Same handling as in the list request: clear both login flags,
                                // show the message and open LoginActivity.
                                SPUtil.putBoolean("islogin", false);
                                SPUtil.putBoolean("isHxlogin", false);
                                Log.d(TAG, "onNext: " + returnCode);
                                showToast(message);
                                startActivity(new Intent(MyYouCuponesActivity.this, LoginActivity.class));
                            } else {
                                Log.d(TAG, "onNext: " + returnCode);
                                showToast(message);
                            }
                        } catch (Exception e) {
                            // A parsing failure leaves the screen open with a generic toast, so
                            // the user can pick again.
                            e.printStackTrace();
                            showToast("优惠券使用失败");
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
