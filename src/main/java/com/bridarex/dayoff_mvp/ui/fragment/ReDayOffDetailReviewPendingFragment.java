/*
 * Shows a re-leave request that is awaiting review, reusing the pending-request screen and
 * swapping its hooks. The parent's updateUI runs first, so this class's addRemarkItem and
 * needShowDayOffStatus shape the middle of the list before the re-leave rows here are appended.
 * Revoking goes through DayOffRevokePresenter2 with the leaveback id.
 */
package com.bridarex.dayoff_mvp.ui.fragment;

import android.view.View;

import com.bridarex.R;
import com.bridarex.dayoff_mvp.presenter.DayOffRevokePresenter;
import com.bridarex.dayoff_mvp.presenter.DayOffRevokePresenter2;
import com.bridarex.dayoff_mvp.ui.activity.ReDayOffApplyActivity;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.StringUtils2;

/**
 *  销假待审核
 */

public class ReDayOffDetailReviewPendingFragment extends DayOffDetailReviewPendingFragment {

    @Override
    public void updateUI() {
        super.updateUI();
        // Runs after the parent has built the view, so the edit button can be found by id and
        // hidden.
        mReviewPendingView.getRootView().findViewById(R.id.dayoff_detail_edit_btn).setVisibility(View.GONE);
        //实销天数
        mReviewPendingView.addItem(R.string.dayoff_xiaojia_real_duration_label, String.valueOf(mDetailBean.getRealleavetimes()) + "天");
        //销假截至日期
        mReviewPendingView.addItem(R.string.dayoff_xiaojia_real_endtime_label, DateUtils.formatDate(mDetailBean.getRealendtime()));
        //续假原因
        mReviewPendingView.addItem(R.string.re_day_off_reason, mDetailBean.getLeavebackreason());
        mReviewPendingView.addDividerLine();
        //销假审核状态
        if (!StringUtils2.isBlank(mDetailBean.getLeavebackapprovalstatus())) {
            mReviewPendingView.addItem(R.string.dayoff_detail_status_tip,mDetailBean.getLeavebackapprovalstatus());
        }
        mReviewPendingView.addDividerLine();
    }

    @Override
    protected boolean needShowDayOffStatus() {
        return false;
    }

    @Override
    protected void addRemarkItem() {
        // The leaveback approval text fills the remark slot, so it appears above the re-leave rows
        // added after super.updateUI.
        if (!StringUtils2.isBlank(mDetailBean.getLeavebackapprovaltext())) {
            mReviewPendingView.addItem(R.string.dayoff_detail_remark_tip,mDetailBean.getLeavebackapprovaltext());
        }
    }

    @Override
    protected void onClickEdit() {
        ReDayOffApplyActivity.show(getActivity(), mDetailBean);
    }

    @Override
    protected void onClickRevoke() {
        // The same single-dialog guard as the parent, but without the tracking event.
        if(mBaseDialog==null||!mBaseDialog.isShowing()) {
            showRevokeConfirmDialog();
        }
    }

    @Override
    protected void doRevoke() {
        getPresenter().dayOffRevoke(mDetailBean.getLeavebackid(), UserManager.getInstance().getUserInfo().getUserid());
    }

    @Override
    protected DayOffRevokePresenter initPresenter() {
        // Because of this override, getPresenter in doRevoke calls dayOffRevoke on
        // DayOffRevokePresenter2.
        return new DayOffRevokePresenter2();
    }
}
