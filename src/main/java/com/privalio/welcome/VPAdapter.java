/*
 * Feeds a fixed list of prebuilt views to a ViewPager, using each view itself as the page key.
 * instantiateItem attaches the view at a position and returns it, and destroyItem detaches that
 * same view, so pages are reused rather than rebuilt.
 */
package com.privalio.welcome;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class VPAdapter extends PagerAdapter {

    private ArrayList<View> mImages;

    public VPAdapter(ArrayList<View> images) {
        mImages = images;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        container.addView(mImages.get(position));
        return mImages.get(position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(mImages.get(position));
    }

    @Override
    public int getCount() {
        return mImages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }
}
