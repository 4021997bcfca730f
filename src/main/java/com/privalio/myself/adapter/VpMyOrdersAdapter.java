/*
 * Supplies one AFragment page per title to a ViewPager and passes the id at the same index as the
 * fragment's "id" argument. The constructor rejects lists of different lengths, so every page
 * index has both a title and an id.
 */
package com.privalio.myself.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.privalio.myself.dingdanfragment.AFragment;

import java.util.ArrayList;

public class VpMyOrdersAdapter extends FragmentPagerAdapter {
    private ArrayList<String> mTitles;
    public ArrayList<String> ids = new ArrayList<>();


    public VpMyOrdersAdapter(@NonNull FragmentManager fm, ArrayList<String> ids, ArrayList<String> mTitles) {
        super(fm);
        // Example: 3 ids and 2 titles throw IllegalArgumentException before any field is assigned.
        if (ids.size() != mTitles.size()) {
            throw new IllegalArgumentException("传入的ids 和 titles 长度不一致");
        }
        this.ids = ids;
        this.mTitles = mTitles;

    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on every call, and the id reaches it only through the arguments
        // Bundle.
        AFragment aFragment = new AFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", ids.get(position));
        aFragment.setArguments(bundle);
        return aFragment;
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
