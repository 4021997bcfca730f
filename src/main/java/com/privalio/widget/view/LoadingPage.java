/*
 * Overlay that switches between a loading spinner and an error panel with a retry button, both
 * found among its inflated children. The child views are looked up in onFinishInflate, so show and
 * onError only work once the layout has been inflated; before that the fields are null. onError
 * sets the message, wires the retry button, then shows the error panel. A tap on retry switches
 * back to the spinner before calling the listener, so the reload starts with the spinner showing.
 */
package com.privalio.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.privalio.R;

/**
 * 加载页面 (layout_loading): a spinner while loading, or an error message with a retry button.
 */
public class LoadingPage extends FrameLayout {

    public static final int STATUS_LOADING = 1;
    public static final int STATUS_ERROR = 2;

    private View mLoading;
    private View mError;
    private TextView mTv_error;
    private Button mBtn_reload;

    public LoadingPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // All four ids must exist inside this view's own layout; findViewById returns null for a
        // missing one, and the later setVisibility or setText calls would fail.
        mLoading = findViewById(R.id.loading_progress);
        mError = findViewById(R.id.loading_error);
        mTv_error = findViewById(R.id.loading_error_msg);
        mBtn_reload = findViewById(R.id.loading_reload);
    }

    /**
     * 显示：STATUS_ERROR shows the error part, any other status the spinner.
     */
    public void show(int status) {
        setVisibility(VISIBLE);
        if (status == STATUS_ERROR) {
            mLoading.setVisibility(GONE);
            mError.setVisibility(VISIBLE);
        } else {
            mError.setVisibility(GONE);
            mLoading.setVisibility(VISIBLE);
        }
    }

    public void dismiss() {
        setVisibility(GONE);
    }

    /**
     * 显示错误信息; the retry button shows the spinner again and calls the listener.
     */
    public void onError(String error, final OnReloadListener listener) {
        mTv_error.setText(error);
        // Each onError call replaces the previous click listener, so only the latest listener
        // receives retry taps.
        mBtn_reload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                show(STATUS_LOADING);
                // With a null listener the retry still shows the spinner, but nothing reloads.
                if (listener != null) {
                    listener.onReload();
                }
            }
        });
        show(STATUS_ERROR);
    }

    public interface OnReloadListener {
        void onReload();
    }
}
