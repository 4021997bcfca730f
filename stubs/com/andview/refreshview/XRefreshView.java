// Stand-in for XRefreshView: a container that pulls its list down to refresh and up to load more, and tells its XRefreshViewListener.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds one content view (the child given in the layout) between a header, shown while pulling
 * down, and a footer, shown while pulling up. Releasing far enough calls the listener; the app
 * ends the state with stopRefresh / stopLoadMore when its data has arrived.
 */
public class XRefreshView extends LinearLayout {

    public interface XRefreshViewListener {
        /** @param isPullDown true when the user pulled the list down */
        void onRefresh(boolean isPullDown);

        /** @param isSilence true when loading started by itself at the end of the list */
        void onLoadMore(boolean isSilence);
    }

    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override
        public void onRefresh(boolean isPullDown) {
        }

        @Override
        public void onLoadMore(boolean isSilence) {
        }
    }

    private static final int NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;
    private static final int IGNORED = 3;

    private final FrameLayout mHeader;
    private final TextView mFooter;
    private final int mTouchSlop;
    private final int mTriggerPx;
    private View mContent;
    private XRefreshViewListener mListener;

    private int mPinnedTime;
    private boolean mMoveForHorizontal;
    private boolean mPullLoadEnable;
    private boolean mAutoLoadMore;
    private boolean mReleaseToLoadMore;
    private boolean mRecyclerViewPullUp = true;
    private boolean mRefreshing;
    private boolean mLoading;

    private int mGesture = NONE;
    private float mDownX;
    private float mDownY;

    private final Runnable mHideHeader = new Runnable() {
        @Override
        public void run() {
            setHeight(mHeader, 0);
            mRefreshing = false;
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerPx = dp(60);
        // The header starts as an empty container, so until setCustomHeaderView is called a pull
        // down opens only blank space, whereas the library fills the header with a default view of
        // its own.
        mHeader = new FrameLayout(context);
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setText("上拉加载更多");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
        if (mContent != null) {
            mContent.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
            if (mContent instanceof RecyclerView) {
                ((RecyclerView) mContent).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (mAutoLoadMore && mPullLoadEnable && dy > 0 && !recyclerView.canScrollVertically(1)) {
                            startLoadMore(true);
                        }
                    }
                });
            }
        }
        addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /** How long (ms) the header stays after stopRefresh before it closes. */
    public void setPinnedTime(int pinnedTime) {
        mPinnedTime = pinnedTime;
    }

    /** true leaves sideways gestures to the content (e.g. a horizontal list inside). */
    public void setMoveForHorizontal(boolean isForHorizontalMove) {
        mMoveForHorizontal = isForHorizontalMove;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
    }

    /** true starts loading more by itself when the list is scrolled to its end. */
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    public void setCustomHeaderView(View header) {
        mHeader.removeAllViews();
        mHeader.addView(header, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** true loads more only when the pulled-up footer is let go; false as soon as it shows enough. */
    public void enableReleaseToLoadMore(boolean enable) {
        mReleaseToLoadMore = enable;
    }

    /** Whether a RecyclerView content may be pulled up at its end. */
    public void enableRecyclerViewPullUp(boolean enable) {
        mRecyclerViewPullUp = enable;
    }

    /**
     * Nothing here marks the list as completely loaded, so pulling up stays possible whatever is
     * passed.
     */
    public void enablePullUpWhenLoadCompleted(boolean enable) {
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        mListener = listener;
    }

    public void stopRefresh() {
        removeCallbacks(mHideHeader);
        if (mPinnedTime > 0) {
            postDelayed(mHideHeader, mPinnedTime);
        } else {
            mHideHeader.run();
        }
    }

    public void stopLoadMore() {
        mLoading = false;
        setHeight(mFooter, 0);
        mFooter.setText("上拉加载更多");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mGesture = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mGesture == NONE) {
                    mGesture = pickGesture(ev.getX() - mDownX, ev.getY() - mDownY);
                }
                return mGesture == PULL_DOWN || mGesture == PULL_UP;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mGesture == NONE) {
                    mGesture = pickGesture(ev.getX() - mDownX, dy);
                }
                if (mGesture == PULL_DOWN) {
                    setHeight(mHeader, (int) Math.max(0, dy / 2));
                } else if (mGesture == PULL_UP) {
                    int shown = (int) Math.max(0, -dy / 2);
                    setHeight(mFooter, shown);
                    mFooter.setText(shown >= mTriggerPx ? "松开加载更多" : "上拉加载更多");
                    if (!mReleaseToLoadMore && shown >= mTriggerPx) {
                        mGesture = IGNORED;
                        startLoadMore(false);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mGesture == PULL_DOWN) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && heightOf(mHeader) >= mTriggerPx) {
                        mRefreshing = true;
                        setHeight(mHeader, Math.max(mTriggerPx, mHeader.getChildCount() > 0 ? mHeader.getChildAt(0).getHeight() : 0));
                        if (mListener != null) {
                            mListener.onRefresh(true);
                        }
                    } else {
                        setHeight(mHeader, 0);
                    }
                } else if (mGesture == PULL_UP) {
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && heightOf(mFooter) >= mTriggerPx) {
                        startLoadMore(false);
                    } else {
                        setHeight(mFooter, 0);
                    }
                }
                mGesture = NONE;
                return true;
            default:
                return true;
        }
    }

    private int pickGesture(float dx, float dy) {
        if (Math.abs(dx) < mTouchSlop && Math.abs(dy) < mTouchSlop) {
            return NONE;
        }
        if ((mMoveForHorizontal && Math.abs(dx) > Math.abs(dy)) || mRefreshing || mLoading || mContent == null) {
            return IGNORED;
        }
        if (dy > 0 && !mContent.canScrollVertically(-1)) {
            return PULL_DOWN;
        }
        if (dy < 0 && mPullLoadEnable && !mContent.canScrollVertically(1)
                && (mRecyclerViewPullUp || !(mContent instanceof RecyclerView))) {
            return PULL_UP;
        }
        return IGNORED;
    }

    private void startLoadMore(boolean isSilence) {
        if (mLoading || mRefreshing) {
            return;
        }
        mLoading = true;
        setHeight(mFooter, mTriggerPx);
        mFooter.setText("正在加载...");
        if (mListener != null) {
            mListener.onLoadMore(isSilence);
        }
    }

    private void setHeight(View view, int height) {
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
    }

    private int heightOf(View view) {
        return view.getLayoutParams().height;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
