/*
 * Feeds a ViewPager from a fragment list that setFragments replaces as a whole, while the titles
 * are fixed when the adapter is built and matched to pages by index. The page count follows only
 * the fragment list.
 */
package com.quatevex.ui.uibase.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * ViewPager adapter over a list of fragments, with optional page titles (same order).
 */
public class PagerFragmentAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private final List<T> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public PagerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public PagerFragmentAdapter(FragmentManager fm, String[] titles) {
        // A null array is handed on as a null list, so the adapter starts with no titles.
        this(fm, titles == null ? null : Arrays.asList(titles));
    }

    public PagerFragmentAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        if (titles != null) {
            mTitles.addAll(titles);
        }
    }

    public void setFragments(List<? extends T> fragments) {
        mFragments.clear();
        if (fragments != null) {
            mFragments.addAll(fragments);
        }
        // Asks the pager to read the count and items again after the list is swapped.
        notifyDataSetChanged();
    }

    @Override
    public T getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // With two titles and three fragments, page 2 gets a null title instead of an index error.
        return position < mTitles.size() ? mTitles.get(position) : null;
    }
}
