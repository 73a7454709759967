/*
 * Pages through an array of image resource ids, building a new FirstStartFragment for each
 * position. Each fragment's arguments carry its image id, whether it is the last page, and the
 * install flag.
 */
package com.bridarex.login.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bridarex.login.ui.fragment.FirstStartFragment;

public class FirstStartAdapter extends FragmentPagerAdapter {
    private final int[] startImageRes;
    private boolean  firstInstall;
    /**
     * firstInstall is unboxed into a primitive field, so passing null throws a
     * NullPointerException.
     */
    public FirstStartAdapter(FragmentManager fm, final int[] startImageRes, Boolean firstInstall) {
        super(fm);
        this.startImageRes = startImageRes;
        this.firstInstall = firstInstall;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        int resId = startImageRes[position];
        Fragment fragment = new FirstStartFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("resId", resId);
        // Only the final page is flagged; with three images, position 2 gives true.
        bundle.putBoolean("isEnd", position == getCount() - 1);
        bundle.putBoolean("firstInstall", firstInstall);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getCount() {
        // A null array counts as zero pages instead of throwing.
        return startImageRes == null ? 0 : startImageRes.length;
    }
}
