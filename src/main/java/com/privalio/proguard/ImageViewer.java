/*
 * Builds a full-screen picture viewer entirely in code, with no layout file. The static load
 * method and the chained setters only record options. start then builds a black FrameLayout
 * holding a ViewPager and a bottom TextView, puts it in a Dialog and shows it. Each page is an
 * ImageView created on demand and filled through the GlideImageLoader. start also replaces the
 * activity's requested orientation, and the dialog's dismiss listener puts the earlier value back.
 */
package com.privalio.proguard;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen picture viewer: a dialog with a pager over the pictures, opened at the selected one,
 * with a "2/5" indicator. A tap on a picture closes it. While it shows, the screen keeps the
 * requested orientation (portrait unless ORIENTATION_LANDSCAPE is asked for).
 */
public class ImageViewer {
    /**
     * Filled once by the constructor. ArrayList.addAll copies the element references into this
     * list, so later changes to the caller's list do not reach the viewer.
     */
    private final List<Object> mImages = new ArrayList<>();
    /**
     * Stored without a range check; start clamps it to the list's bounds.
     */
    private int mSelection;
    private boolean mShowIndicator;
    private GlideImageLoader mImageLoader = new GlideImageLoader();
    /**
     * Passed straight to the Dialog constructor; the default of 0 makes Dialog use the context's
     * default dialog theme.
     */
    private int mTheme;
    /**
     * Only ORIENTATION_LANDSCAPE is tested in start; any other value, including
     * ORIENTATION_UNDEFINED, locks the screen to portrait.
     */
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * A null list leaves mImages empty, and start then returns without showing anything.
     */
    private ImageViewer(List<?> images) {
        if (images != null) {
            mImages.addAll(images);
        }
    }

    public static ImageViewer load(List<?> images) {
        return new ImageViewer(images);
    }

    /**
     * Any int is accepted here, including negatives or values past the end.
     */
    public ImageViewer selection(int position) {
        mSelection = position;
        return this;
    }

    public ImageViewer indicator(boolean show) {
        mShowIndicator = show;
        return this;
    }

    public ImageViewer imageLoader(GlideImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public ImageViewer theme(int theme) {
        mTheme = theme;
        return this;
    }

    public ImageViewer orientation(int orientation) {
        mOrientation = orientation;
        return this;
    }

    public void start(final Activity activity) {
        // With no pictures there is no dialog, no listeners and no change to the activity's
        // orientation.
        if (mImages.isEmpty()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, mTheme);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(activity);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final TextView indicator = new TextView(activity);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Converts 24 dp to pixels for the current screen; for example, a density of 2.0 gives a
        // 48 px bottom margin.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, activity.getResources().getDisplayMetrics());
        FrameLayout.LayoutParams indicatorLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorLp.bottomMargin = margin;
        root.addView(indicator, indicatorLp);
        // A single picture hides the indicator even when indicator(true) was set, because "1/1"
        // gives no information.
        indicator.setVisibility(mShowIndicator && mImages.size() > 1 ? View.VISIBLE : View.GONE);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page key is the ImageView itself, as instantiateItem returns the view it
                // added.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The loader runs every time the pager recreates a page, so scrolling back to a
                // dropped page starts a new Glide load.
                mImageLoader.loadImage(imageView, mImages.get(position));
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Undoes the addView in instantiateItem; the pager passes back the same ImageView
                // it received as the key.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The pager counts from 0 and the label from 1, so position 1 of 5 pictures reads
                // "2/5".
                indicator.setText((position + 1) + "/" + mImages.size());
            }
        });
        // Clamps the selection into 0 to size-1; for example, a selection of 9 with 5 pictures
        // becomes 4 ("5/5"), and -3 becomes 0.
        int start = Math.max(0, Math.min(mSelection, mImages.size() - 1));
        // Jumps without animation. When the page is already 0, the pager does not report a page
        // change, which is why the label is set directly on the next line.
        pager.setCurrentItem(start, false);
        indicator.setText((start + 1) + "/" + mImages.size());

        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            // Runs after setContentView so that the window already exists. Stretching the window
            // to match its parent makes the viewer fill the screen instead of using the dialog's
            // default size.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Captured before the change below, so that onDismiss can restore exactly what the
        // activity had requested.
        final int previousOrientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(mOrientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                activity.setRequestedOrientation(previousOrientation);
            }
        });
        // Every way the dialog is dismissed, including a tap on any page, runs the orientation
        // restore above.
        dialog.show();
    }
}
