/*
 * Shows the details of one leave request. The document id passed to start() is read in initData
 * and handed to the presenter, which calls back showDetailView with the loaded bean. The bean's
 * status picks the fragment that fills the container, and the bean is handed to that fragment as a
 * Serializable argument. Page-view reporting is paired: an enter event is sent only when a
 * fragment is actually shown, and enterDetail decides whether onDestroy sends the matching leave
 * event.
 */
package com.bridarex.dayoff_mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.bridarex.R;
import com.bridarex.dayoff_mvp.bean.DayOffDetailBean;
import com.bridarex.dayoff_mvp.contract.DayOffDetailContract;
import com.bridarex.dayoff_mvp.presenter.DayOffDetailPresenter;
import com.bridarex.dayoff_mvp.stat.PvStatistics;
import com.bridarex.dayoff_mvp.ui.fragment.DayOffDetailReviewPendingFragment;
import com.bridarex.dayoff_mvp.ui.fragment.DayOffDetailReviewedFragment;
import com.bridarex.dayoff_mvp.ui.fragment.ReDayOffDetailReviewPendingFragment;
import com.bridarex.parent.base.ui.activity.BaseParentActivity;
import com.bridarex.parent.statistical.StatisticsEventKeys;
import com.quatevex.common.utils.PathManager;
import com.quatevex.ui.uibase.base.BaseFragment;

/**
 * 请假详情页
 * 待审核与已完结展示的组件不同，由请假状态决定
 */

public class DayOffDetailActivity extends BaseParentActivity<DayOffDetailPresenter> implements DayOffDetailContract.IView {

    /**
     * Intent extra key written by start() and read by initData(); both sides must use this same
     * constant for the presenter to get the id.
     */
    private static final String KEY_DAYOFF_ID = "docid";

    /**
     * Entry point used by the record list and message screens to open one record by its document
     * id.
     */
    public static void start(Context context, String docid) {
        context.startActivity(new Intent(context, DayOffDetailActivity.class).putExtra(KEY_DAYOFF_ID, docid));
    }

    /**
     * Becomes true only after a fragment has been placed, so a leave event is reported only when
     * an enter event was reported first.
     */
    private boolean enterDetail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarTitle(R.string.dayoff_detail_title);
    }

    @Override
    protected DayOffDetailPresenter initPresenter() {
        return new DayOffDetailPresenter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_dayoff_detail_container;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        PathManager.getInstance().updatePageInfo(getPathId(),StatisticsEventKeys.ABSENCE_INFO, "", "", "4");
    }

    @Override
    public void initData() {
        super.initData();
        // The id comes from the extra put by start(); it is forwarded to the presenter unchanged.
        String docid = getIntent().getStringExtra(KEY_DAYOFF_ID);
        getPresenter().getDayOffDetailInfo(docid);
    }

    @Override
    public boolean enabledDefaultBack() {
        return true;
    }

    @Override
    public boolean enabledPageAutoCount() {
        return true;
    }

    @Override
    public void showDetailView(DayOffDetailBean dayOffDetailBean) {
        // Stays null for any status not listed below, for example 8; in that case nothing is shown
        // and no page view is reported.
        BaseFragment fragment = null;

        // Status 0 and status 3 each get their own pending-review fragment, and statuses 1, 2, 4,
        // 5, 6 and 7 share the reviewed fragment.
        if (dayOffDetailBean.getStatus() == 0)
            fragment = new DayOffDetailReviewPendingFragment();
        else if (dayOffDetailBean.getStatus() == 3)
            fragment = new ReDayOffDetailReviewPendingFragment();
        else if (dayOffDetailBean.getStatus() == 1 ||
                dayOffDetailBean.getStatus() == 2 ||
                dayOffDetailBean.getStatus() == 6 ||
                dayOffDetailBean.getStatus() == 4 ||
                dayOffDetailBean.getStatus() == 5 ||
                dayOffDetailBean.getStatus() == 7)
            fragment = new DayOffDetailReviewedFragment();

        if (null != fragment) {
            enterDetail = true;
            reportPv(true);
            Bundle bundle = new Bundle();
            // The bean travels as a Serializable argument under this key, so a fragment that reads
            // it must use the same string.
            bundle.putSerializable("dayoffdetailbean", dayOffDetailBean);
            fragment.setArguments(bundle);
            // replace swaps out any fragment already in the container, so a repeated callback
            // replaces the earlier view and reports another enter event.
            getSupportFragmentManager().beginTransaction().replace(R.id.dayoff_detail_container, fragment).commit();
        }
    }

    @Override
    protected void onDestroy() {
        // Skipped when no fragment was ever shown, which keeps enter and leave events paired.
        if (enterDetail){
            reportPv(false);
        }
        super.onDestroy();
    }

    /**
     * An enter event sends 1 with a stay time of 0; a leave event sends 0 with the time measured
     * by getStayTime().
     */
    private void reportPv(boolean isEnter) {
        if (isEnter) {
            PvStatistics.reportAbsenceInfoPage(this, 1, 0f, getPathId());
        } else {
            PvStatistics.reportAbsenceInfoPage(this, 0, getStayTime(), getPathId());
        }
    }
}
