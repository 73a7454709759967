/*
 * Shows three course tabs (played, bought, favourited) in a ViewPager linked to a
 * SlidingTabLayout, opening on the tab index passed in the Intent. Page-stay statistics are kept
 * per tab. pvEnterCount reports entering the selected tab and updates the path info. pvExitCount
 * reports the time spent on the previously shown tab and restarts the timer. Both share
 * tabSelectPosition, tabLastPosition and startTime; they run on startup and on each tab switch,
 * and onDestroy sends the last exit.
 */
package com.bridarex.parent.article.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.parent.article.ui.fragment.CourseBuyFinishedFragment;
import com.bridarex.parent.article.ui.fragment.CourseFavoriteFragment;
import com.bridarex.parent.article.ui.fragment.CoursePlayFinishedFragment;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.find.stat.FindStatistics;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.PathManager;
import com.quatevex.ui.uibase.adapter.PagerFragmentAdapter;
import com.quatevex.ui.uibase.widget.ToolBarView;
import com.calvorix.view.tab.widget.SlidingTabLayout;

import java.util.ArrayList;

/***
 * 我的课程activity
 */
public class MyCourseActivity extends BaseParentActivity {


    @Bind(R.id.course_sliding_tab)
    com.calvorix.view.tab.widget.SlidingTabLayout courseSlidingTab;
    @Bind(R.id.course_viewPager)
    ViewPager viewPager;
    /**
     * Titles pair with fragments by index, so this order must match the order fragments are added
     * in initView.
     */
    private String[] mTitles = {"已播放", "已购买", "已收藏"};
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private int tabSelectPosition = 0;
    private static String KEY_INDEX = "index";
    /**
     * -1 means no tab has been timed yet, so the first pvExitCount reports nothing and only starts
     * timing.
     */
    private int tabLastPosition = -1;

    private long startTime;

    public static void start(Context context) {
        start(context, 0);
    }

    public static void start(Context context, int index) {
        Intent i = new Intent();
        i.setClass(context, MyCourseActivity.class);
        i.putExtra(KEY_INDEX, index);
        context.startActivity(i);
    }

    @Override
    public boolean enabledImmersion() {
        return false;
    }

    @Override
    public com.quatevex.ui.uibase.widget.ToolBarView.ToolBarBg initCommonToolBarBg() {
        return ToolBarView.ToolBarBg.WHITE;
    }


    @Override
    public boolean enabledDefaultBack() {
        return true;
    }


    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        setToolBarTitle("我的课程");
        startTime = System.currentTimeMillis();
        int index = 0;
        Intent intent = getIntent();
        if(intent != null){
            // A missing extra, or no Intent at all, opens tab 0.
            index = intent.getIntExtra(KEY_INDEX,0);
        }
        //获取viewpager适配器
        PagerFragmentAdapter pagerFragmentAdapter = new PagerFragmentAdapter<>(getSupportFragmentManager(), mTitles);
        fragments.add(CoursePlayFinishedFragment.newInstance());
        fragments.add(CourseBuyFinishedFragment.newInstance());
        fragments.add(CourseFavoriteFragment.newInstance());

        pagerFragmentAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerFragmentAdapter);
        courseSlidingTab.setViewPager(viewPager);
        courseSlidingTab.setCurrentTab(index);
        tabSelectPosition = index;
        // The limit equals the fragment count (3), so every tab's fragment is kept alive once
        // created instead of being torn down when off-screen.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                //切换的时候，统计计数
                tabSelectPosition = position;
                // Example: switching from tab 0 to tab 2 reports entering tab 2 (the AV call with
                // 1), then reports the time on tab 0 (the AT call with 0), and tab 2 becomes the
                // last position.
                pvEnterCount();
                pvExitCount();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // On startup the enter report names the opening tab. The exit call finds tabLastPosition
        // at -1, so it reports nothing, records the opening tab and restarts the timer.
        pvEnterCount();
        pvExitCount();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mycourse;
    }





    private void pvEnterCount() {
        LogUtil.info("MyCourseActivity","pvEnterCount "+tabSelectPosition);
        // Positions outside 0–2 send no enter report.
        if (tabSelectPosition == 0) {
            PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.MINE_CLASS_HISTORY,"","","4");
            FindStatistics.reportPageStayAT(1,0,getPathId());
        } else if (tabSelectPosition == 1) {
            PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.MINE_CLASS_BUY,"","","4");
            FindStatistics.reportPageStayAU(1,0,getPathId());
        } else if (tabSelectPosition == 2) {
            PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.MINE_CLASS_COLLECTION,"","","4");
            FindStatistics.reportPageStayAV(1,0,getPathId());
        }
    }

    private void pvExitCount() {
        LogUtil.info("MyCourseActivity","pvExitCount "+tabSelectPosition);
        // Example: tab 1 is shown at 0 ms and the user switches at 5,000 ms. reportPageStayAU(0,
        // 5000) is sent, then the timer restarts for the new tab.
        float useTime = (System.currentTimeMillis() - startTime);
        if (tabLastPosition == 0) {
            FindStatistics.reportPageStayAT(0,useTime,getPathId());
        } else if (tabLastPosition == 1) {
            FindStatistics.reportPageStayAU(0,useTime,getPathId());
        } else if (tabLastPosition == 2) {
            FindStatistics.reportPageStayAV(0,useTime,getPathId());
        }
        // The current tab becomes the one whose time the next exit report measures.
        tabLastPosition = tabSelectPosition;
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        // Reports the time spent on the tab still showing before the activity is torn down.
        pvExitCount();
        super.onDestroy();
    }
}
