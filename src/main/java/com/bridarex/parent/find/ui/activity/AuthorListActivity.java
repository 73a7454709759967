/*
 * Screen with two tabs, each an AuthorListFragment in a ViewPager under a sliding tab strip. The
 * fragments get states 1 and 2 when created. Each tab tap or page change runs setCurrentPage,
 * which syncs the strip and re-applies position + 1 as that page's state. It then enlarges and
 * bolds the selected title and tells each fragment whether its page is shown or hidden. The tab
 * strip and pager fields are filled by the view binder.
 */
package com.bridarex.parent.find.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.find.ui.fragment.AuthorListFragment;
import com.quatevex.ui.uibase.adapter.PagerFragmentAdapter;
import com.quatevex.ui.uibase.base.BaseFragment;
import com.quatevex.ui.uibase.widget.ToolBarView;
import com.calvorix.view.tab.widget.SlidingTabLayout;
import com.calvorix.view.tab.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 育儿大咖
 */
public class AuthorListActivity extends BaseParentActivity {

    /**
     * Tab titles in page order; title i labels fragments[i], so both must keep the same length and
     * order.
     */
    private String[] mTitles = {"热门推荐", "最新入驻"};

    /**
     * Page fragments in tab order, indexed by position in setCurrentPage and updateFragmentState.
     */
    private ArrayList<BaseParentFragment> fragments = new ArrayList<>();

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    /**
     * 标题栏颜色：@ToolBarBg.WHITE = 白色
     */
    @Override
    public ToolBarView.ToolBarBg initCommonToolBarBg() {
        return ToolBarView.ToolBarBg.WHITE;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_author_list;
    }

    public static void start(Context context) {
        // A null context is ignored and nothing starts.
        if (context != null) {
            context.startActivity(new Intent(context, AuthorListActivity.class));
        }
    }

    @Override
    public void initView(View v, @Nullable Bundle intentBundle) {
        getCommonToolBarView().showBottomLine(false);
        setToolBarTitle("育儿大咖");
        initFragment();
    }

    /**
     * Package-private so the binder can assign it, as with viewPager below.
     */
    @Bind(R.id.authorlist_sliding_tab)
    SlidingTabLayout slidingTabLayout;
    @Bind(R.id.authorlist_viewPager)
    ViewPager viewPager;

    private void initFragment() {
        PagerFragmentAdapter pagerFragmentAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), mTitles);

        AuthorListFragment recommendFragment = AuthorListFragment.newInstance();
        // Page 0 gets state 1 and page 1 gets 2, the same values setCurrentPage gives as position
        // + 1.
        recommendFragment.upateTaskState(1);
        AuthorListFragment newestIncomFragment = AuthorListFragment.newInstance();
        newestIncomFragment.upateTaskState(2);

        fragments.add(recommendFragment);
        fragments.add(newestIncomFragment);
        pagerFragmentAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerFragmentAdapter);
        // The limit equals the page count (2), so both fragments stay attached while switching.
        viewPager.setOffscreenPageLimit(fragments.size());

        slidingTabLayout.setViewPager(viewPager);

        viewPager.setCurrentItem(0);
        // The page listener is only added below, so the first page is set up here directly.
        setCurrentPage(0);
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setCurrentPage(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setCurrentPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 设置当前分页
     *
     * @param position
     */
    private void setCurrentPage(int position) {
        // Syncs the tab strip, then sets the page state to position + 1 (page 0 gives 1, page 1
        // gives 2) before updating titles and visibility.
        slidingTabLayout.setCurrentTab(position, false);
        ((AuthorListFragment) fragments.get(position)).upateTaskState(position + 1);
        updateFragmentState(position);
    }

    private void updateFragmentState(int position) {
        for (int i = 0; i < fragments.size(); i++) {
            BaseFragment fragment = fragments.get(i);
            // The selected page is shown with a 17 fake-bold title, and every other page gets a
            // plain 15 title and is hidden.
            if (i == position) {
                fragment.onFragmentPageShow();
                TextView mTv = slidingTabLayout.getTitleView(i);
                mTv.setTextSize(17);
                mTv.getPaint().setFakeBoldText(true);
            } else {
                TextView mTv = slidingTabLayout.getTitleView(i);
                mTv.setTextSize(15);
                mTv.getPaint().setFakeBoldText(false);
                fragment.onFragmentPageHide();
            }
        }
    }

}
