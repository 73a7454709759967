/*
 * Screen listing homework that has not been handed in, shown by hosting a TaskListFragment under a
 * white toolbar. The toolbar's right text opens ChildTaskListActivity with 1, and the left image
 * closes the screen. Page views are reported through pvCount: 1 from initView after the page path
 * is registered, and 0 from onDestroy, each with the stay time and path id.
 */
package com.bridarex.parent.message.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.childtask.homeworkstat.HomeworkStatistics;
import com.bridarex.parent.childtask.activity.ChildTaskListActivity;
import com.bridarex.parent.childtask.fragment.TaskListFragment;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.quatevex.common.Core;
import com.quatevex.common.statistcs.UmengStats;
import com.quatevex.common.utils.AppUtils;
import com.quatevex.common.utils.PathManager;
import com.quatevex.ui.uibase.widget.ToolBarView;

/**
 * 描述: 相关/未交作业Activity
 */
public class WaitTaskActivity extends BaseParentActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, WaitTaskActivity.class);
        context.startActivity(intent);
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
        return R.layout.activity_wait_task;
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        // This registers the page under the same getPathId() value that pvCount passes to
        // HomeworkStatistics.
        PathManager.getInstance().updatePageInfo(getPathId(), StatisticsEventKeys.INFO_HOMEWORK_LIST, "", "", "2");
        pvCount(1);
        setToolBarTitle(R.string.title_unsumbit);
        setToolBarRightText(getResources().getString(R.string.title_unsumbit_right));

        TaskListFragment taskListFragment = TaskListFragment.newInstance();
        // The empty-list tip and state 0 are set on the fragment before it is committed to the
        // container.
        taskListFragment.upateTaskState(getResources().getString(R.string.unsumbit_empty_tip), 0);
        // commitAllowingStateLoss does not throw if the activity state has already been saved, but
        // the replacement may then be lost when the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, taskListFragment).commitAllowingStateLoss();
    }

    @Override
    public void onClickToolBarView(View v, ToolBarView.ViewType viewType) {
        // The double-click guard drops rapid repeat taps. View types other than RIGHT_TEXT and
        // LEFT_IMAGE are ignored.
        if (!AppUtils.isDoubleClick()) {
            switch (viewType) {
                case RIGHT_TEXT:
                    ChildTaskListActivity.start(this, 1);
                    break;
                case LEFT_IMAGE:
                    finish();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The close event is reported with the accumulated stay time before the base class's
        // onDestroy runs.
        pvCount(0);
        super.onDestroy();
    }

    public void pvCount(int open) {
        HomeworkStatistics.sendPageViewHomeworkList(open, getStayTime(), getPathId());
        // Both open and close send the homework page-view statistic. Only open (1) also sends the
        // Umeng event, so any other value sends just the first.
        if (open == 1) {
            SBApplication.getInstance();
            UmengStats.onEventId(Core.getContext(), "pv_info_homework_list");
        }
    }

}
