package com.privalio.myself.vp;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 收藏页（康复中心、广场微帖）：one page per fragment, in list order.
 */
public class UserCollectVpAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> mFragments;

    public UserCollectVpAdapter(@NonNull FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
