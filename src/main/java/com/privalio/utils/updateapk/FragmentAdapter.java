/*
 * Backs a ViewPager with a caller-supplied fragment list: getCount is the list size and getItem
 * returns the fragment at that index, so pages follow list order.
 */
package com.privalio.utils.updateapk;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Fragment分页：one page per fragment, in list order.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> mFragments;

    public FragmentAdapter(@NonNull FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        // The list is held by reference, not copied, so the caller's later edits to it reach
        // getCount and getItem.
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A position outside 0..size-1 makes ArrayList.get throw IndexOutOfBoundsException.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
