/*
 * Shows a feedback web page: a WebView with JavaScript and DOM storage enabled loads the page by
 * POSTing fixed form fields, and the back key steps through the WebView history before it leaves
 * the activity.
 */
package com.privalio.myself;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.privalio.R;

/**
 * 问题反馈
 */

public class QuestionReturnActivity extends AppCompatActivity {

    private WebView mWeb;
    private ImageView mIv_back;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_return);
        mWeb = (WebView) findViewById(R.id.web);

        WebSettings settings = mWeb.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // A plain WebViewClient keeps link navigation inside this WebView.
        mWeb.setWebViewClient(new WebViewClient());
        mWeb.setWebChromeClient(new WebChromeClient(){}
        );

        StringBuffer sb = new StringBuffer();
        // Form body of nickname, avatar and openid, with each value appended exactly as written
        // and no encoding.
        sb.append("nickname=").append("海星numberOne").append("&avatar=").append("https://tucao.qq.com/static/desktop/img/products/def-product-logo.png").append("&openid=").append("超级海星");
        String params = sb.toString();
        mWeb.postUrl("https://support.qq.com/product/YOUR_PRODUCT_ID", params.getBytes());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, back goes to the previous page; otherwise the default
        // handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWeb.canGoBack()) {
            mWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
