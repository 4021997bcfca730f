/*
 * Adds nothing to FragmentAdapter: the constructor passes the manager and the fragment list
 * straight on, so all paging behaviour lives there.
 */
package com.privalio.myself.vp;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.privalio.utils.updateapk.FragmentAdapter;

import java.util.ArrayList;

/**
 * 收藏页（康复中心、广场微帖）：one page per fragment, in list order.
 */
public class UserCollectVpAdapter extends FragmentAdapter {

    public UserCollectVpAdapter(@NonNull FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm, fragments);
    }
}
