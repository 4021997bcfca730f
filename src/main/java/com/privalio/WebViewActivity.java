package com.privalio;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.privalio.base.BaseActivity;

/**
 * 网页：loads the "url" extra (banner links, push H5 links, activity links), titled by the page.
 */
public class WebViewActivity extends BaseActivity {
    private static final String TAG = "WebViewActivity";
    private TextView mTv_back;
    protected TextView mTv_title;
    private WebView mWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        initView();
        String url = pageUrl();
        if (url != null) {
            mWeb.loadUrl(url);
        }
    }

    /**
     * The page to load: the "url" extra.
     */
    protected String pageUrl() {
        return getIntent().getStringExtra("url");
    }

    private void initView() {
        mTv_back = findViewById(R.id.web_back);
        mTv_title = findViewById(R.id.web_title);
        mWeb = findViewById(R.id.web_view);
        mWeb.getSettings().setJavaScriptEnabled(true);
        mWeb.getSettings().setDomStorageEnabled(true);
        // Links open in this page rather than in a browser.
        mWeb.setWebViewClient(new WebViewClient());
        mWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                mTv_title.setText(title);
            }
        });
        mTv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first, then closes the screen.
        if (mWeb.canGoBack()) {
            mWeb.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWeb.destroy();
        super.onDestroy();
    }
}
