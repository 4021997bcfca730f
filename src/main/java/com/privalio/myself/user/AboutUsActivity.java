/*
 * Shows the about screen: it displays the app's version name and sends taps on three images and a
 * long press on a text view to WebView_WebActivity. Each of these passes an integer "type" extra
 * to that screen.
 */
package com.privalio.myself.user;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privalio.R;
import com.privalio.WebView_WebActivity;
import com.privalio.base.BaseActivity;
import com.privalio.utils.SPUtil;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "AboutUsActivity";
    private TextView mTvJieshao;
    private TextView tv;
    private ImageView mIvHezuo;
    private ImageView mIvCallus;
    private ImageView mIvGoodthings;
    private TextView mTvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_as);
        initView();

    }

    /**
     * Looks up views in activity_about_as, so it must run after setContentView. The version label
     * is built from SPUtil.getVersionName.
     */
    private void initView() {
        mTvVersion = findViewById(R.id.tv_version);
        mTvVersion.setText("Version Code " + SPUtil.getVersionName(this));
        mIvGoodthings = findViewById(R.id.iv_goodthings);
        mIvCallus = findViewById(R.id.iv_callus);
        mIvHezuo = findViewById(R.id.iv_hezuo);
        mTvJieshao = findViewById(R.id.tv_jieshao);
        tv = findViewById(R.id.tv);
        mIvGoodthings.setOnClickListener(this);
        mIvCallus.setOnClickListener(this);
        mIvHezuo.setOnClickListener(this);
        tv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                startActivity(new Intent(AboutUsActivity.this, WebView_WebActivity.class).putExtra("type", 13));
                // Returning false reports the long press as not consumed, so the view may still
                // handle it after the activity has been started.
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // iv_callus and iv_hezuo both send type 7 and iv_goodthings sends type 12. A view id not
        // listed here falls through with no action.
        switch (view.getId()) {
            case R.id.iv_callus:
                Intent intent = new Intent(this, WebView_WebActivity.class);
                intent.putExtra("type", 7);
                startActivity(intent);
                break;
            case R.id.iv_hezuo:
                Intent intent1 = new Intent(this, WebView_WebActivity.class);
                intent1.putExtra("type", 7);
                startActivity(intent1);
                break;
            case R.id.iv_goodthings:
                Intent intent2 = new Intent(this, WebView_WebActivity.class).putExtra("type", 12);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Opens the store details page for the given package id through a market: URI. If no app
     * handles that scheme, the ActivityNotFoundException is caught and only its stack trace is
     * printed.
     */
    private void toMarke(String pager) {
        Uri uri = Uri.parse("market://details?id=" + pager);
        Log.d(TAG, "toMarke: " + pager);

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

}
