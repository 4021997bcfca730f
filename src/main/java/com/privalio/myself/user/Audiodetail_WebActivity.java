/*
 * Hosts a consultation order's web page in a WebView and bridges it to native screens. onCreate
 * reads orderId and caseId from the launching intent and the stored utype, and initView puts
 * orderId and utype into the page URL's query. Links on the page's own host over https stay in the
 * WebView, and other non-web schemes go to any installed app that claims them. The page calls
 * goEvaluate or goSuggest through the JavaScript object AndroidFunction. goSuggest opens a dialog
 * whose confirm button posts the typed text with both ids, then reloads the page, opens login or
 * just shows the reply message, depending on the reply code.
 */
package com.privalio.myself.user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.privalio.R;
import com.privalio.base.BaseActivity;
import com.privalio.data.okhttp.WADataService;
import com.privalio.login.LoginActivity;
import com.privalio.question.takeresovequestion.ResolveQuestionSayThinksActivity;
import com.privalio.utils.SPUtil;
import com.privalio.utils.SelectDialog;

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

public class Audiodetail_WebActivity extends BaseActivity {

    private static final String TAG = "ThersptiersPrivateActiv";
    /**
     * Starts as the site base, and initView appends the page path and query once. isSiteUrl reads
     * only this value's host, so the appended part does not change link checks.
     */
    private String mUrl = "https://www.consult-host.example";
    private WebView mWeb;
    private String orderId;
    private String caseId;
    private ImageView mIvBack2;
    private int uType;
    /**
     * Set by getDoctorServe before the dialog is shown, and read by that dialog's close and
     * confirm listeners to dismiss it.
     */
    private SelectDialog selectDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audiodetail_hist);

        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        caseId = intent.getStringExtra("caseId");
        // utype is 0 when nothing was stored.
        uType = SPUtil.getInt("utype", 0);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the page on every resume, for example after coming back from the evaluation or
        // login screen.
        if (mWeb != null) {
            mWeb.reload();
        }
    }

    private void initView() {
        // Example: orderId "A1" and uType 2 give base +
        // /wsite/.../WaitForVoiceOrder.html?orderId=A1&uType=2. A missing orderId extra puts the
        // text null into the query.
        mUrl += "/wsite/views/active/pages/consultation/WaitForVoiceOrder.html?orderId=" + orderId + "&uType=" + uType;
        mWeb = findViewById(R.id.web);
        mIvBack2 = findViewById(R.id.iv_back2);
        mIvBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "shouldOverrideUrlLoading: " + url);
                // Returning true for every URL means the WebView never navigates on its own. Site
                // links are loaded explicitly, and any other URL is either opened in another app
                // or dropped.
                if (isSiteUrl(url)) {
                    view.loadUrl(url);
                } else {
                    openApp(url);
                }
                return true;
            }

            private boolean openApp(String url) {
                if (TextUtils.isEmpty(url))
                    return false;
                try {
                    // Only non-web schemes are offered to other apps, so an http, https or ftp URL
                    // off the site is ignored.
                    if (!url.startsWith("http") && !url.startsWith("https") && !url.startsWith("ftp")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // The intent is started only if at least one activity resolves it. Any
                        // exception while parsing or starting is caught, so an unhandled scheme
                        // leaves the page unchanged.
                        List<ResolveInfo> resolves = getApplication().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_ALL);
                        if (resolves.size() > 0) {
                            startActivity(intent);
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;

            }
        });
        JsInterface ji = new JsInterface(this);
        mWeb.getSettings().setJavaScriptEnabled(true);
        // WebView content debugging is enabled only for debuggable builds on API 19 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // The bridge is added before loadUrl so the page's scripts can reach AndroidFunction from
        // the first load.
        mWeb.addJavascriptInterface(ji, "AndroidFunction");
        mWeb.loadUrl(mUrl);
    }

    private boolean isSiteUrl(String url) {
        if (TextUtils.isEmpty(url))
            return false;
        Uri uri = Uri.parse(url);
        String host = Uri.parse(mUrl).getHost();
        return host != null && host.equalsIgnoreCase(uri.getHost())
                && "https".equalsIgnoreCase(uri.getScheme());
    }

    private class JsInterface {

        Context mContext;

        JsInterface(Context context) {
            this.mContext = context;
        }

        @JavascriptInterface
        public void goEvaluate() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent =  new Intent(Audiodetail_WebActivity.this, ResolveQuestionSayThinksActivity.class);
                    // Only caseId is passed to the evaluation screen.
                    intent.putExtra("caseId", caseId);
                    startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void goSuggest() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getDoctorServe();
                }
            });
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: requestCode" + requestCode + "resultCode :" + resultCode + "data:" + data);
    }

    /**
     * Inflates advice_suggestions_dialog and shows it centred, with outside touches ignored. The
     * dialog closes only through the close area, or through confirm with non-empty text.
     */
    private void getDoctorServe() {
        final View view = LayoutInflater.from(this).inflate(R.layout.advice_suggestions_dialog, null);
        LinearLayout cloce_ly = view.findViewById(R.id.cloce_ly);//关闭
        final EditText edit_info = view.findViewById(R.id.edit_info);
        Button ok_but = view.findViewById(R.id.ok_but);
        cloce_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectDialog.cancel();
            }
        });
        ok_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String edit_st = edit_info.getText().toString().trim();
                // Input made only of whitespace is empty after trim. It shows a prompt toast and
                // keeps the dialog open.
                if ("".equals(edit_st)) {
                    showToast("请输入咨询建议");
                } else {
                    getProposalSave(edit_info.getText().toString().trim());
                    selectDialog.cancel();
                }
            }
        });
        selectDialog = new SelectDialog(this, view, Gravity.CENTER);
        selectDialog.setCanceledOnTouchOutside(false);
        selectDialog.show();
    }

    /**
     * Sends {"data":{"orderId","caseId","content"}} as a UTF-8 JSON body. If building the JSON
     * throws, the exception is only printed and the body is sent with whatever was added before
     * the failure.
     */
    private void getProposalSave(String content) {
        JSONObject requestJson = new JSONObject();
        JSONObject requestBody2 = new JSONObject();
        try {
            requestBody2.put("orderId", orderId);
            requestBody2.put("caseId", caseId);
            requestBody2.put("content", content);
            requestJson.put("data", requestBody2);
            Log.d(TAG, "请求数据 " + requestJson.toString());
        } catch (JSONException e) {
            e.printStackTrace();

        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestJson.toString());

        // The request runs on a new thread and its result arrives on the main thread, which
        // showToast, reload and startActivity need.
        WADataService.getService().getProposalSave(requestBody)
                .subscribeOn(Schedulers.newThread())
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
                            String message = jsonObject.getString("message");

                            // On "6006" the page is reloaded and the message shown. On "6013" the
                            // message is shown and the login screen opened. Any other code only
                            // shows the message. A missing returnCode or message field throws
                            // JSONException, which is caught and printed.
                            if ("6006".equals(returnCode)) {
                                if (null != mWeb)
                                    mWeb.reload();
                                showToast(message);
                            } else if ("6013".equals(returnCode)) {
                                showToast(message);
                                startActivity(new Intent(Audiodetail_WebActivity.this, LoginActivity.class));
                            } else {
                                Log.d(TAG, "onNext:user数据 " + returnCode);
                                showToast(message);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors raised by the service call end here and are shown as a toast with
                        // the throwable's message.
                        Log.d(TAG, "onError:user数据: " + e.getMessage());
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
