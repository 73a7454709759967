/*
 * Pages through guide screens with one VideoGuideFragment per image resource in the given array.
 * Each fragment's arguments carry the resource under "resId", and "isEnd" is true only on the last
 * page. A null array gives zero pages.
 */
package com.bridarex.video.tab.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bridarex.video.tab.fragment.VideoGuideFragment;

public class VideoGuideAdapter extends FragmentPagerAdapter{

    private final int[] startImageRes ;

    public VideoGuideAdapter(FragmentManager fm, int[] startImageRes) {
        super(fm);
        this.startImageRes = startImageRes;
    }

    @Override
    public Fragment getItem(int position) {
        int img = startImageRes[position];
        Fragment fragment = new VideoGuideFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("resId", img);
        // With three images, only position 2 gets isEnd true.
        bundle.putBoolean("isEnd", position == getCount() - 1);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return startImageRes == null ? 0 : startImageRes.length;
    }
}
