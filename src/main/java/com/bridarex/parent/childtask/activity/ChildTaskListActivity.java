/*
 * Hosts a three-page task list: a sliding tab strip over a view pager whose pages are
 * TaskListFragment instances, one each for task states 0, 1 and 2. The page to open arrives as an
 * intent extra read in getBundleExtras. initView sets up the toolbar, records the page for
 * statistics and posts a delayed handler message, and its callback builds the pager. After that,
 * tab taps and pager swipes both go through setCurrentPage, which restyles the tab titles and
 * tells each fragment whether it is shown or hidden; onDestroy reports the page leave and drops
 * the fragments and titles.
 */
package com.bridarex.parent.childtask.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.base.ui.fragment.BaseParentFragment;
import com.bridarex.parent.childtask.fragment.TaskListFragment;
import com.bridarex.parent.statistical.CountSetting;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.quatevex.common.handler.CommonHandler;
import com.quatevex.common.handler.IHandlerMessage;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.ui.uibase.adapter.PagerFragmentAdapter;
import com.quatevex.ui.uibase.base.BaseFragment;
import com.quatevex.ui.uibase.widget.ToolBarView;
import com.calvorix.view.tab.widget.SlidingTabLayout;
import com.calvorix.view.tab.listener.OnTabSelectListener;

import java.util.ArrayList;

public class ChildTaskListActivity extends BaseParentActivity implements IHandlerMessage {
    private static final String CURRENT_PAG = "currentPag";
    @Bind(R.id.childtask_sliding_tab)
    SlidingTabLayout slidingTabLayout;
    @Bind(R.id.childtask_viewPager)
    ViewPager viewPager;
    /**
     * Index of the page to open; it stays 0 when no extras arrive, and Bundle.getInt also yields 0
     * when the key is missing.
     */
    private int currentPag = 0;

    /**
     * Tab titles, matched by index to the fragments that initFragment adds in the same order; both
     * hold three entries.
     */
    private String[] mTitles = {"进行中", "已完成", "已结束"};
    private ArrayList<BaseParentFragment> fragments = new ArrayList<>();

    /**
     * The page index must be 0 to 2, because setCurrentPage uses it to index the fragment list.
     */
    public static void start(Context context, int currentPage) {
        LogUtil.debug("ChildTaskListActivity", "start() ");
        Intent detailIntent = new Intent(context, ChildTaskListActivity.class);
        detailIntent.putExtra(CURRENT_PAG, currentPage);
        context.startActivity(detailIntent);
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public ToolBarView.ToolBarBg initCommonToolBarBg() {
        return ToolBarView.ToolBarBg.WHITE;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_child_tasklist;
    }

    @Override
    public void initView(View viewRoot, @Nullable Bundle savedInstanceState) {
        LogUtil.debug("ChildTaskListActivity", "initView() start");
        getCommonToolBarView().showBottomLine(false);
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.SCH_HOMEWORK_LIST, "", "", "2");
        pvEvent(1);
        setToolBarTitle("亲子任务");
        // Defers initFragment by 80 ms: CommonHandler delivers the message (what = 1) to
        // handlerCallback, which does not look at its contents.
        new CommonHandler<>(this).sendEmptyMessageDelayed(1, 80);
        LogUtil.debug("ChildTaskListActivity", "initView() end");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.debug("ChildTaskListActivity", "onResume()");
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        if (null != extras) {
            currentPag = extras.getInt(CURRENT_PAG);
        }
    }

    /***
     * 初始化要显示的fragment
     */
    private void initFragment() {
        // Builds the pages in mTitles order and gives each its task state, then attaches the
        // adapter, links the tabs to the pager and selects currentPag.
        PagerFragmentAdapter pagerFragmentAdapter = new PagerFragmentAdapter(getSupportFragmentManager(), mTitles);
        TaskListFragment tasklingFragment = TaskListFragment.newInstance();
        tasklingFragment.upateTaskState(0);
        TaskListFragment taskedFragment = TaskListFragment.newInstance();
        taskedFragment.upateTaskState(1);
        TaskListFragment taskendFragment = TaskListFragment.newInstance();
        taskendFragment.upateTaskState(2);
        fragments.add(tasklingFragment);
        fragments.add(taskedFragment);
        fragments.add(taskendFragment);
        pagerFragmentAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerFragmentAdapter);
        // A limit equal to the page count (3) keeps every page alive off screen, so swiping back
        // does not recreate a fragment.
        viewPager.setOffscreenPageLimit(fragments.size());
        slidingTabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(currentPag);
        // The page listener is only added below, so the setCurrentItem above never reaches
        // setCurrentPage; calling it here applies the title style and the show/hide state for the
        // opening page.
        setCurrentPage(currentPag);
        // Tab taps and pager swipes both lead to setCurrentPage, so the highlight follows either
        // input; reselecting the current tab does nothing.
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

    @Override
    protected void onDestroy() {
        pvEvent(0);
        // destroyed runs inside a try, so an exception there cannot skip super.onDestroy.
        try {
            destroyed();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Clears and nulls the fragment list and the titles, then setContentView swaps the task layout
     * for an empty one, detaching the pager and tabs from the window.
     */
    private void destroyed() {
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
        if (mTitles != null) {
            mTitles = null;
        }
        setContentView(R.layout.empty_base_holder);
    }

    /**
     * Sends the selected fragment its task state again, which equals its page index (page 1 gets
     * state 1), then restyles every title; position must be within 0 to 2.
     */
    private void setCurrentPage(int position) {
        slidingTabLayout.setCurrentTab(position);
        ((TaskListFragment) fragments.get(position)).upateTaskState(position);
        updateFragmentState(position);
    }

    /**
     * For example, selecting page 2 sets tab 2's title to 17 sp fake bold and calls
     * onFragmentPageShow on it, while pages 0 and 1 get 15 sp regular titles and
     * onFragmentPageHide.
     */
    private void updateFragmentState(int position) {
        for (int i = 0; i < fragments.size(); i++) {
            BaseFragment fragment = fragments.get(i);
            if (i == position) {
                fragment.onFragmentPageShow();
                TextView titleView = slidingTabLayout.getTitleView(i);
                titleView.setTextSize(17f);
                titleView.getPaint().setFakeBoldText(true);
            } else {
                TextView titleView = slidingTabLayout.getTitleView(i);
                titleView.setTextSize(15f);
                titleView.getPaint().setFakeBoldText(false);
                fragment.onFragmentPageHide();
            }
        }
    }


    /***
     * 页面pv
     * @param stats 0离开接口 1进入接口
     */
    private void pvEvent(int stats) {
        // One counter call covers both entry and leave and passes the stay time and path id; only
        // entry (1) also records the pv_sch_homework_list event.
        CountSetting.pvLeavePage8(stats, getStayTime(), getPathId());
        if (stats == 1) {
            UmengStats.onEventId(this, "pv_sch_homework_list");
        }
    }

    /**
     * Any message builds the pager, and each call appends three more pages to fragments, so the
     * callback must arrive only once.
     */
    @Override
    public void handlerCallback(Message message) {
        initFragment();
    }
}
