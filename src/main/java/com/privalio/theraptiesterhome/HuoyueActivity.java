/*
 * Shows an activity-score screen built from two independent server requests. onCreate sets up both
 * lists first. Then intiData fetches the rules and the user's score totals, and initNavitionNum
 * fetches one page of the user's activity records. Each request posts a JSON body wrapped in a
 * "data" object, and each callback runs on the main thread and appends parsed rows to its own
 * adapter, so the two responses may arrive in either order without touching each other's list.
 * Return code "6006" marks success; intiData also handles "6013" by clearing the saved login flags
 * and opening LoginActivity.
 */
package com.privalio.theraptiesterhome;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.privalio.R;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.theraptiesterhome.adapter.RlvHUoyueAdapter;
import com.privalio.theraptiesterhome.adapter.RlvMyNativeAdapter;
import com.privalio.theraptiesterhome.bean.HuoyueNumBean;
import com.privalio.theraptiesterhome.bean.MyHuoYueBean;
import com.privalio.utils.SPUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HuoyueActivity extends BaseActivity {

    private static final String TAG = "HuoyueActivity";
    private TextView mTvHuoAnim, mNown_acvity_num, mNown_acvity_num2;
    private RecyclerView mRlvGonglue;
    private RecyclerView mRlvMyhuo;
    private ArrayList<String> mHuoyuegonglues;
    /**
     * Adapter for the rules list, filled by intiData.
     */
    private RlvHUoyueAdapter mAdapter;
    /**
     * Adapter for the activity-record list, filled by initNavitionNum.
     */
    private RlvMyNativeAdapter mNativeAdapter;
    private TextView mTvTodayAddnum;
    private ImageView mIv_back;
    /**
     * Page sent to initNavitionNum; nothing in this class changes it, so only page 1 is requested.
     */
    private int mPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bar);
        // Views and adapters are created before either request is sent, since both callbacks write
        // into the adapters; the callbacks run on the main thread after onCreate returns.
        initViews();
        intiData();
        initNavitionNum(mPage);
    }


    /**
     * Sends an empty data object, so the request carries no parameters; the success response is
     * read for both the rule list (avRules) and the score totals (myAv).
     */
    private void intiData() {
        //初始化json
        JSONObject jstr = new JSONObject();
        JSONObject jdata = new JSONObject();
        try {
            jstr.put("data", jdata);
            Log.d(TAG, "openid: " + jstr.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MediaType JSONTYPE = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSONTYPE, jstr.toString());
        WADataService.getService().getHuoyueNum(requestBody)
                .subscribeOn(Schedulers.newThread())		//其中 保证Observable(被观察者) 运行在 新的线程 里
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            // A failure while reading or parsing, including a null data or myAv
                            // object, is caught below and only printed.
                            String json = value.string();
                            JSONObject jsonObject = new JSONObject(json);
                            String returnCode = jsonObject.getString("returnCode");
                            if ("6006".equals(returnCode)){
                                MyHuoYueBean bean = new Gson().fromJson(json, MyHuoYueBean.class);
                                if(bean != null){
                                    List<MyHuoYueBean.DataBean.AvRulesBean> rulesBeans = bean.getData().getAvRules();
                                    // Rows are appended, not replaced, so each successful response
                                    // adds to the rules list; onCreate calls this method once.
                                    mAdapter.mList.addAll(rulesBeans);
                                    mAdapter.notifyDataSetChanged();
                                    // Concatenating with an empty string passes text to setText,
                                    // so the number is never taken as a string resource id; the
                                    // today value gets a leading plus, e.g. 5 shows as "+5".
                                    mNown_acvity_num2.setText(bean.getData().getMyAv().getAvNum()+"");
                                    mTvTodayAddnum.setText("+"+bean.getData().getMyAv().getTodayAvNum());
                                    Log.d(TAG, "onNext  数据展示: "+json);
                                    Log.d(TAG, "onNext: "+mNativeAdapter.mList.size() + mNativeAdapter.mList.toString());
                                }else{
                                    // If Gson yields null, the server message is shown instead of
                                    // data.
                                    String message = jsonObject.getString("message");
                                    showToast(message);
                                    Log.d(TAG, "活跃 "+returnCode);
                                }
                            }else if ("6013".equals(returnCode)) {
                                // Code "6013" clears both saved login flags, shows the server
                                // message and opens LoginActivity; this screen is not finished.
                                SPUtil.putBoolean("islogin", false);//退出登录
                                SPUtil.putBoolean("isHxlogin", false);

                                Log.d(TAG, "onNext: "+returnCode);
                                String message = jsonObject.getString("message");
                                showToast(message);

                                startActivity(new Intent(HuoyueActivity.this, LoginActivity.class));
                            }else {
                                // Any other code only shows the server message.
                                Log.d(TAG, "onNext: "+returnCode);
                                String message = jsonObject.getString("message");
                                showToast(message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or HTTP failures show the error message and leave both lists as
                        // they are.
                        showToast(e.getMessage());
                        Log.d(TAG, "onError: "+e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Posts {"data":{"pageNum":n}} to fetch one page of the user's activity records.
     */
    private void initNavitionNum(int pageNum) {
        //初始化json
        JSONObject jstr = new JSONObject();
        JSONObject jdata = new JSONObject();
        try {
            jdata.put("pageNum",pageNum);
            jstr.put("data",jdata);
            Log.d(TAG, "openid: " + jstr.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MediaType JSONTYPE = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSONTYPE,jstr.toString());
        WADataService.getService().getHuoyueList(requestBody)
                .subscribeOn(Schedulers.newThread())		//其中 保证Observable(被观察者) 运行在 新的线程 里
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody value) {
                        try {
                            String json = value.string();
                            JSONObject jsonObject = new JSONObject(json);
                            String returnCode = jsonObject.getString("returnCode");
                            if ("6006".equals(returnCode)){
                                // On "6006" the result rows are appended to the record adapter;
                                // e.g. a first page of 10 rows grows the list from 0 to 10.
                                HuoyueNumBean bean = new Gson().fromJson(json, HuoyueNumBean.class);
                                if(bean != null){
                                    List<HuoyueNumBean.DataBean.ResultBean> resultBeans = bean.getData().getResult();
                                    mNativeAdapter.mList.addAll(resultBeans);
                                    mNativeAdapter.notifyDataSetChanged();
                                    Log.d(TAG, "onNext  数据展示: "+json);
                                    Log.d(TAG, "onNext: "+mNativeAdapter.mList.size() + mNativeAdapter.mList.toString());
                                }else if ("6013".equals(returnCode)) {
                                    SPUtil.putBoolean("islogin", false);//退出登录
                                    SPUtil.putBoolean("isHxlogin", false);

                                    Log.d(TAG, "onNext: "+returnCode);
                                    String message = jsonObject.getString("message");
                                    showToast(message);

                                    startActivity(new Intent(HuoyueActivity.this, LoginActivity.class));
                                }else {
                                    String message = jsonObject.getString("message");
                                    showToast(message);
                                    Log.d(TAG, "活跃 "+returnCode);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows the error message and leaves the record list
                        // unchanged.
                        showToast(e.getMessage());
                        Log.d(TAG, "onError: "+e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Binds the views, makes the back arrow close the screen, and sets up both vertical lists with
     * divider lines.
     */
    private void initViews() {
        mTvTodayAddnum  = (TextView) findViewById(R.id.tv_today_addnum);
        mTvHuoAnim = (TextView) findViewById(R.id.tv_huo_anim);
        mNown_acvity_num = (TextView) findViewById(R.id.nown_acvity_num);
        mRlvGonglue = (RecyclerView)findViewById(R.id.rlv_gonglue);
        mRlvMyhuo = (RecyclerView)findViewById(R.id.rlv_myhuo);
        mIv_back = (ImageView)findViewById(R.id.iv_back);
        mNown_acvity_num2 = (TextView)findViewById(R.id.nown_acvity_num2);

        mIv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //滑动texview
        TranslateAnimation animationup = new TranslateAnimation(0, 0, 0, 1);
        // The animation built above moves the text from 0 to 1 pixel downward with no horizontal
        // movement, and is attached here with setAnimation rather than started directly.
        mTvHuoAnim.setAnimation(animationup);
        //攻略
        mRlvGonglue.setLayoutManager(new LinearLayoutManager(this));
        // The rules adapter is given the context; the record adapter below is created without one.
        mAdapter = new RlvHUoyueAdapter(this);
        mRlvGonglue.setAdapter(mAdapter);
        mRlvGonglue.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        //我的活跃
        mRlvMyhuo.setLayoutManager(new LinearLayoutManager(this));
        mNativeAdapter = new RlvMyNativeAdapter();
        Log.d(TAG, "initViews: "+mAdapter.mList.size());
        mRlvMyhuo.setAdapter(mNativeAdapter);
        mRlvMyhuo.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
    }

}
