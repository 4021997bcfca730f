// Stand-in for SmartRefreshLayout 1.x: the 1.x class name over the served SmartRefreshLayout kernel, which does the pulling, refreshing and loading.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * The kernel's layout under its 1.x name. The only 1.x-shaped call is
 * setOnRefreshLoadMoreListener, whose listener gets the 1.x RefreshLayout; it is handed on to the
 * kernel, so a pull (or autoRefresh/autoLoadMore) calls the app's listener. Like 1.x, a layout
 * that names no header or footer gets default ones (here a line of text each), without which
 * the kernel cannot load more.
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The library's method with null just clears its listeners, while this stub still wraps null,
     * so a later pull would throw.
     */
    public RefreshLayout setOnRefreshLoadMoreListener(final OnRefreshLoadMoreListener listener) {
        super.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                listener.onRefresh(SmartRefreshLayout.this);
            }

            @Override
            public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                listener.onLoadMore(SmartRefreshLayout.this);
            }
        });
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        // SmartRefreshLayout 1.x falls back to an animated radar header and a ball-pulse footer;
        // this stub puts in plain lines of text instead.
        if (getRefreshHeader() == null) {
            setRefreshHeader(new TextHeader(getContext()));
        }
        if (getRefreshFooter() == null) {
            setRefreshFooter(new TextFooter(getContext()));
        }
        super.onAttachedToWindow();
    }

    /** A line of text that follows the pull; the kernel tells it each state. */
    private abstract static class TextComponent extends SimpleComponent {
        final TextView mText;

        TextComponent(Context context, String text) {
            super(context, null, 0);
            mSpinnerStyle = SpinnerStyle.Translate;
            mText = new TextView(context);
            mText.setGravity(Gravity.CENTER);
            mText.setTextColor(Color.GRAY);
            mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
            mText.setPadding(0, padding, 0, padding);
            mText.setText(text);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(mText, lp);
        }
    }

    private static class TextHeader extends TextComponent implements RefreshHeader {
        TextHeader(Context context) {
            super(context, "下拉刷新");
        }

        @Override
        public void onStateChanged(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout,
                                   @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            if (newState == RefreshState.ReleaseToRefresh) {
                mText.setText("释放立即刷新");
            } else if (newState == RefreshState.Refreshing || newState == RefreshState.RefreshReleased) {
                mText.setText("正在刷新...");
            } else if (newState == RefreshState.RefreshFinish) {
                mText.setText("刷新完成");
            } else if (newState == RefreshState.None || newState == RefreshState.PullDownToRefresh) {
                mText.setText("下拉刷新");
            }
        }
    }

    private static class TextFooter extends TextComponent implements RefreshFooter {
        private boolean mNoMoreData;

        TextFooter(Context context) {
            super(context, "上拉加载更多");
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            mNoMoreData = noMoreData;
            mText.setText(noMoreData ? "没有更多数据了" : "上拉加载更多");
            return true;
        }

        @Override
        public void onStateChanged(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout,
                                   @NonNull RefreshState oldState, @NonNull RefreshState newState) {
            if (mNoMoreData) {
                return;
            }
            if (newState == RefreshState.ReleaseToLoad) {
                mText.setText("释放立即加载");
            } else if (newState == RefreshState.Loading || newState == RefreshState.LoadReleased) {
                mText.setText("正在加载...");
            } else if (newState == RefreshState.None || newState == RefreshState.PullUpToLoad) {
                mText.setText("上拉加载更多");
            }
        }
    }
}
