/*
 * Entry screen that routes the user to the intro or main screen after an optional ly_show panel
 * and a remote config check that may require an invite code. On first run ly_show is visible; noTv
 * stores isPop and fetches config, while okTv just closes the screen. getAppConfigBean posts the
 * channel and version and, on a success code, either proceeds through toastDisplay or shows
 * iv_show. When iv_show is showing, confirm passes the typed code to getInpVipNum, which checks it
 * against SPUtil.mStrArr, records islogined and proceeds. toastDisplay picks BuautifulActivity on
 * its first call ever and MainActivity after that.
 */
package com.privalio.welcome;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.privalio.MainActivity;
import com.privalio.R;
import com.privalio.WebView_WebActivity;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.WADataService;
import com.privalio.myself.bean.AppConfigBean;
import com.privalio.utils.SPUtil;
import com.umeng.analytics.AnalyticsConfig;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class WelconeActivity extends BaseActivity {

    private static final String TAG = WelconeActivity.class.getSimpleName();
    private SharedPreferences mPreferences;
    private RelativeLayout iv_show;
    private int time = 1;
    private LinearLayout ly_show;
    private EditText code;
    private TextView confirm;
    private TextView okTv;
    private TextView noTv;
    private TextView title_o;
    private TextView title_t;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcone);
        iv_show = findViewById(R.id.iv_show);
        code = findViewById(R.id.code);
        confirm = findViewById(R.id.confirm);
        ly_show = findViewById(R.id.ly_show);
        okTv = findViewById(R.id.ok_tv);
        noTv = findViewById(R.id.no_tv);
        title_o = findViewById(R.id.title_o);
        title_t = findViewById(R.id.title_t);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        // isPop is true only after the user tapped noTv on an earlier launch, so the panel is
        // skipped and config is fetched at once; otherwise nothing is fetched until noTv is
        // tapped.
        if (SPUtil.getBoolean("isPop", false)) {
            ly_show.setVisibility(View.GONE);
            getAppConfigBean();
        } else {
            ly_show.setVisibility(View.VISIBLE);
        }

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed so that whitespace-only input counts as empty and shows the prompt
                // instead of being checked.
                String number = code.getText().toString().trim();
                if ("".equals(number))
                    showToast("请输入您的专属邀请码");
                else
                    getInpVipNum(number);
            }
        });

        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // okTv closes the screen without storing isPop, so the panel appears again on the
                // next launch.
                ly_show.setVisibility(View.GONE);
                finish();
            }
        });

        noTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ly_show.setVisibility(View.GONE);
                // Stored before the fetch so later launches skip the panel even if this request
                // fails.
                SPUtil.putBoolean("isPop", true);
                getAppConfigBean();
            }
        });
        title_o.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WelconeActivity.this, WebView_WebActivity.class);
                // WebView_WebActivity reads the type extra; title_o passes 8 and title_t passes 9.
                intent.putExtra("type", 8);
                startActivity(intent);
            }
        });
        title_t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WelconeActivity.this, WebView_WebActivity.class);
                intent.putExtra("type", 9);
                startActivity(intent);
            }
        });
    }


    private void toastDisplay() {
        mPreferences = getSharedPreferences("count", MODE_PRIVATE);
        int count = mPreferences.getInt("count", 0);
        // Only the first call ever sees 0: it writes 1 with commit, which writes synchronously,
        // before opening the intro. So the first launch goes to BuautifulActivity and the second,
        // reading 1, goes to MainActivity.
        if (count == 0) {
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putInt("count", 1);
            editor.commit();
            startActivity(new Intent(this, BuautifulActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Finishing in both branches keeps this screen off the back stack.
        finish();
    }


    private void getAppConfigBean() {
        String sPVers = SPUtil.getVersionName(WelconeActivity.this);
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObjectData = new JSONObject();
        try {
            // putOpt leaves the key out when the value is null, so a missing channel gives data
            // with only version.
            jsonObjectData.putOpt("channel", AnalyticsConfig.getChannel(WelconeActivity.this));
            jsonObjectData.putOpt("version", sPVers);
            jsonObject.putOpt("data", jsonObjectData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent as {"data":{"channel":...,"version":...}}.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // The request runs on a new thread and the callbacks run on the main thread, because
        // onNext and onError change view visibility.
        WADataService.getService().appConfig(body).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody value) {
                try {
                    // The response body can be read only once, so the text is kept in res and
                    // parsed both as JSONObject and by Gson.
                    String res = value.string();
                    JSONObject jsonObject = new JSONObject(res);
                    // getString throws when returnCode or message is missing; the catch below then
                    // shows iv_show.
                    String returnCode = jsonObject.getString("returnCode");
                    String message = jsonObject.getString("message");
                    // Only returnCode 6006 is acted on; any other code shows iv_show and the user
                    // stays here.
                    if ("6006".equals(returnCode)) {
                        Gson gson = new Gson();
                        AppConfigBean appConfigBean = gson.fromJson(res, AppConfigBean.class);
                        if (appConfigBean != null) {
                            String vipInvite = appConfigBean.getData().getVipInvite();  //是否需要填写邀请码    Y/N
                            // wiki is stored whether or not an invite code is required.
                            SPUtil.putString("wiki", appConfigBean.getData().getWiki());
                            if ("Y".equals(vipInvite)) {
                                // islogined is set by getInpVipNum after a matching code, so a
                                // user who entered one earlier goes straight through.
                                if (Boolean.valueOf(SPUtil.getBoolean("islogined", false))) {
                                    toastDisplay();
                                } else {
                                    // Stays on this screen; from here the user moves on only
                                    // through confirm and getInpVipNum.
                                    iv_show.setVisibility(View.VISIBLE);
                                }
                            } else {
                                toastDisplay();
                            }
                        } else {
                            iv_show.setVisibility(View.VISIBLE);
                        }
                    } else {
                        iv_show.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse or read failure, including a response without data, ends the same
                    // way as a rejected code.
                    iv_show.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A network failure shows iv_show just as a rejected response does.
                iv_show.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void getInpVipNum(String num) {
        //我们可以利用Arrays.aslist把数组转为list
        List list = Arrays.asList(SPUtil.mStrArr);
        // Linear scan; the first match ends the method, so duplicate entries make no difference.
        for (int i = 0, len = list.size(); i < len; i++) {
            // The typed code is upper-cased first, so entering abc matches an entry ABC.
            if(num.toUpperCase().equals(list.get(i))){
                // Stored so that later launches with vipInvite Y skip the code step.
                SPUtil.putBoolean("islogined", true);
                toastDisplay();
                return;
            }
        }
        // Reached only when no entry matches; the user stays on the screen to try again.
        showToast("您输入的邀请码无效，请核实后再输入");
    }

}
