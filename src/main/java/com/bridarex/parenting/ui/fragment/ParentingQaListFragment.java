/*
 * Hosts a ViewPager of ParentingAnswerFragment pages for the Q&A tab and sets the title bar text.
 * initData reads mDataIn as a Boolean expert flag. Every user gets two pages and experts get two
 * more, each paired by index with a CommonBean that carries the flag and a page number from 1 to
 * 4. The adapter receives the pages, the titles and these beans together.
 */
package com.bridarex.parenting.ui.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.parenting.listeners.OnAnswerListener;
import com.bridarex.parenting.model.CommonBean;
import com.bridarex.personal.adapter.MainTabAdapter;

import java.util.ArrayList;
import java.util.List;

public class ParentingQaListFragment extends BaseFragment implements OnAnswerListener {
    @Bind(R.id.viewpager_parenting_container)
    ViewPager mViewPager;

    /**
     * Overwritten from mDataIn in initData before any page is built.
     */
    private boolean isExpert = true;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_parenting_qa_tab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void initData() {
        try {
            // mDataIn must be a Boolean. A non-Boolean throws ClassCastException and null throws
            // NullPointerException on unboxing; both are caught below, and the pager is left
            // without an adapter.
            Boolean is_expert = ((Boolean) mDataIn);
            if (is_expert) {
                isExpert = true;
            } else {
                isExpert = false;
            }
            List<Fragment> fragments = new ArrayList<>();
            List<CommonBean> commonBeans = new ArrayList<>();
            commonBeans.add(new CommonBean(isExpert, 1));
            commonBeans.add(new CommonBean(isExpert, 2));
            fragments.add(new ParentingAnswerFragment());
            fragments.add(new ParentingAnswerFragment());
            // The third expert page gets this fragment as its answer listener, and page numbers 3
            // and 4 are added in the same order as the pages.
            if (isExpert) {
                ParentingAnswerFragment parentingAnswerFragment = new ParentingAnswerFragment();
                parentingAnswerFragment.setOnAnswerListener(this);
                fragments.add(parentingAnswerFragment);
                fragments.add(new ParentingAnswerFragment());
                commonBeans.add(new CommonBean(isExpert, 3));
                commonBeans.add(new CommonBean(isExpert, 4));
            }
            List<String> titles = new ArrayList<>();
            titles.add("qa");
            titles.add("answer");
            titles.add("question");
            titles.add("listen");
            // Keeps every page in memory: two pages give a limit of 1, and four pages give a limit
            // of 3.
            mViewPager.setOffscreenPageLimit(fragments.size() - 1);
            MainTabAdapter mainTabAdapter = new MainTabAdapter(getChildFragmentManager(), fragments, titles);
            mainTabAdapter.setCommonDatas(commonBeans);
            mViewPager.setAdapter(mainTabAdapter);
        } catch (Exception e) {
            Log.e("ParentingQaListFragment", "initData failed", e);
        }
    }

    private void initView() {
        try {
            Resources resources = mActivity.getResources();
            // The title comes from a string resource; a failure here is ignored and leaves the
            // title unchanged.
            mTitleHeaderBar.setTitle(resources.getString(R.string.qa));
        } catch (Exception e) {
        }
    }

    @Override
    public void onUnAnswerListener(int unReadCount) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
