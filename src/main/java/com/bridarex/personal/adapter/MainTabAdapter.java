package com.bridarex.personal.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.bridarex.parenting.model.CommonBean;
import com.quatevex.ui.uibase.adapter.PagerFragmentAdapter;

import java.util.List;

/**
 * Tab pages of the personal/expert screens: page i is fragments[i] under titles[i]. With
 * setCommonDatas, page i also gets commonList[i] as its "CommonBean" argument (as QaTabAdapter
 * does for the QA tabs).
 */
public class MainTabAdapter extends PagerFragmentAdapter<Fragment> {

    private List<CommonBean> mCommonLists;

    public MainTabAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, titles);
        setFragments(fragments);
    }

    /**
     * Read when a page is first created, so set it before the pager is attached.
     */
    public void setCommonDatas(List<CommonBean> commonList) {
        mCommonLists = commonList;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = super.getItem(position);
        if (fragment != null && mCommonLists != null && position < mCommonLists.size()
                && mCommonLists.get(position) != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("CommonBean", mCommonLists.get(position));
            fragment.setArguments(bundle);
        }
        return fragment;
    }
}
