// Stand-in for the lzj gallery library's BannerViewPager: a ViewPager of image URLs (loaded with Glide) with gallery look, timer, dots and tap callback.
package com.lzj.gallery.library.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzj.gallery.library.transformer.CornerTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * Configured by a chain: initBanner, the add* settings, finishConfig (which builds the pages),
 * then addBannerListener.
 */
public class BannerViewPager extends FrameLayout {

    public interface OnClickBannerListener {
        void onBannerClick(int position);
    }

    private static final float GALLERY_SIDE_SCALE = 0.85f;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private List<String> mUrls = new ArrayList<>();
    private boolean mGallery;
    private int mPageMarginDp;
    private int mSideDp;
    private int mTimerSeconds;
    private int mPointBottomDp = 8;
    private int mCornerDp;
    private OnClickBannerListener mListener;
    private boolean mConfigured;

    private final Runnable mNextPage = new Runnable() {
        @Override
        public void run() {
            int count = mUrls.size();
            if (count > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
                mHandler.postDelayed(this, mTimerSeconds * 1000L);
            }
        }
    };

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setClipToPadding(false);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setGravity(Gravity.CENTER);
        addView(mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelectedDot(position);
            }
        });
    }

    /**
     * @param urls      image addresses, one page each
     * @param isGallery true shows the neighbouring pages, smaller, at both sides
     */
    public BannerViewPager initBanner(List<String> urls, boolean isGallery) {
        mUrls = urls == null ? new ArrayList<String>() : urls;
        mGallery = isGallery;
        return this;
    }

    /**
     * @param pageMarginDp gap between pages
     * @param sideDp       how much of the neighbouring pages shows at each side (gallery look)
     */
    public BannerViewPager addPageMargin(int pageMarginDp, int sideDp) {
        mPageMarginDp = pageMarginDp;
        mSideDp = sideDp;
        return this;
    }

    /** Turns the pages every given number of seconds; 0 keeps them still. */
    public BannerViewPager addStartTimer(int seconds) {
        mTimerSeconds = seconds;
        return this;
    }

    /** Distance of the indicator dots from the bottom, in dp. */
    public BannerViewPager addPointBottom(int bottomDp) {
        mPointBottomDp = bottomDp;
        return this;
    }

    /** Corner radius of the images, in dp. */
    public BannerViewPager addRoundCorners(int cornerDp) {
        mCornerDp = cornerDp;
        return this;
    }

    /**
     * Applies the settings and shows the pages.
     */
    public BannerViewPager finishConfig() {
        mConfigured = true;
        mViewPager.setPageMargin(dp(mPageMarginDp));
        if (mGallery) {
            mViewPager.setPadding(dp(mSideDp), 0, dp(mSideDp), 0);
            mViewPager.setOffscreenPageLimit(2);
            mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
                @Override
                public void transformPage(@NonNull View page, float position) {
                    // position is measured from the padded start, so the centred page is at 0
                    // only after subtracting the side padding's share.
                    float offset = position - (float) mViewPager.getPaddingLeft() / Math.max(1, page.getWidth());
                    float distance = Math.min(1f, Math.abs(offset));
                    float scale = 1f - (1f - GALLERY_SIDE_SCALE) * distance;
                    page.setScaleX(scale);
                    page.setScaleY(scale);
                }
            });
        } else {
            mViewPager.setPadding(0, 0, 0, 0);
        }
        mViewPager.setAdapter(new UrlPagerAdapter(new ArrayList<String>(mUrls)));

        mIndicator.removeAllViews();
        if (mUrls.size() > 1) {
            for (int i = 0; i < mUrls.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
                lp.leftMargin = dp(3);
                lp.rightMargin = dp(3);
                mIndicator.addView(dot, lp);
            }
        }
        LayoutParams lp = (LayoutParams) mIndicator.getLayoutParams();
        lp.bottomMargin = dp(mPointBottomDp);
        mIndicator.setLayoutParams(lp);
        showSelectedDot(mViewPager.getCurrentItem());
        startTimer();
        return this;
    }

    public BannerViewPager addBannerListener(OnClickBannerListener listener) {
        mListener = listener;
        return this;
    }

    private void startTimer() {
        stopTimer();
        if (mConfigured && mTimerSeconds > 0 && mUrls.size() > 1 && isAttachedToWindow()) {
            mHandler.postDelayed(mNextPage, mTimerSeconds * 1000L);
        }
    }

    private void stopTimer() {
        mHandler.removeCallbacks(mNextPage);
    }

    private void showSelectedDot(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? Color.WHITE : 0x88888888);
            mIndicator.getChildAt(i).setBackground(circle);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The timer pauses while a finger is on the banner.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopTimer();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startTimer();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopTimer();
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class UrlPagerAdapter extends PagerAdapter {
        private final List<String> mPageUrls;

        UrlPagerAdapter(List<String> urls) {
            mPageUrls = urls;
        }

        @Override
        public int getCount() {
            return mPageUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (mCornerDp > 0) {
                Glide.with(container.getContext()).load(mPageUrls.get(position))
                        .apply(RequestOptions.bitmapTransform(new CornerTransform(container.getContext(), mCornerDp)))
                        .into(imageView);
            } else {
                Glide.with(container.getContext()).load(mPageUrls.get(position)).into(imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onBannerClick(position);
                    }
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
