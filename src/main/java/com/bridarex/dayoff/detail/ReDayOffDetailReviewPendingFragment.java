/*
 * Reuses the pending screen for a follow-up request awaiting review by overriding its hooks. The
 * general status row is suppressed, the edit button is hidden, the remark comes from the follow-up
 * approval text, and revoke cancels the follow-up. The cancel goes through a ReDayOffPresenter
 * created on first use, and its result returns to onCancelReDayOffReturn instead of
 * onDayOffRevoke.
 */
package com.bridarex.dayoff.detail;

import android.view.View;

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.dayoff.ReDayOffApplyActivity;
import com.bridarex.dayoff.presenter.ReDayOffContract;
import com.bridarex.dayoff.presenter.ReDayOffPresenter;
import com.calvorix.base.XActivity;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.StringUtils3;
import com.quatevex.common.utils.ToastUtils;

public class ReDayOffDetailReviewPendingFragment extends DayOffDetailReviewPendingFragment implements ReDayOffContract.CancelReDayOffView{


    /**
     * Created lazily in doRevoke. The inherited DayOffPresenter is never used to revoke here.
     */
    private ReDayOffContract.Presenter reDayOffPresenter;

    @Override
    protected boolean needShowDayOffStatus() {
        return false;
    }

    @Override
    public void updateUI() {
        super.updateUI();

        // Runs after the base class has bound the buttons, so only the revoke button stays
        // available to the creator.
        mReviewPendingView.getContentView().findViewById(R.id.dayoff_detail_edit_btn).setVisibility(View.GONE);

        // These rows land after every base row. That includes the remark, which addRemarkItem adds
        // during super.updateUI.
        mReviewPendingView.addItem(R.string.dayoff_xiaojia_real_duration_label,String.valueOf(mDetailBean.getRealleavetimes()) + "天");
        mReviewPendingView.addItem(R.string.dayoff_xiaojia_real_endtime_label, DateUtils.formatDate(mDetailBean.getRealendtime()));
        mReviewPendingView.addItem(R.string.re_day_off_reason, mDetailBean.getLeavebackreason());
        mReviewPendingView.notifyDataChanged();
        if(!StringUtils3.isEmpty(mDetailBean.getLeavebackapprovalstatus())){
            mReviewPendingView.addItem(R.string.dayoff_detail_status_tip, mDetailBean.getLeavebackapprovalstatus());
        }

        mReviewPendingView.notifyDataChanged();
    }

    @Override
    protected void addRemarkItem()
    {
        // Replaces the base no-op so the follow-up approval remark appears where the base screen
        // places its remark.
        if(!StringUtils3.isEmpty(mDetailBean.getLeavebackapprovaltext())){
            mReviewPendingView.addItem(R.string.dayoff_detail_remark_tip, mDetailBean.getLeavebackapprovaltext());
        }
    }

    @Override
    protected void edit()
    {
        ReDayOffApplyActivity.show((BaseActivity)getActivity(), mDetailBean);
    }

    @Override
    protected void revoke()
    {
        // The same one-dialog guard as the base class, without the tracking event.
        if (null == mBaseDialog || !mBaseDialog.isShowing())
        {
            showRevokeConfirmDialog();
        }
    }

    @Override
    protected void doRevoke()
    {
        if(reDayOffPresenter == null){
            reDayOffPresenter = new ReDayOffPresenter((XActivity) getActivity());
            reDayOffPresenter.setCancleReDayOffView(this);
        }

        // Cancels by the follow-up's leavebackid rather than by the document id.
        reDayOffPresenter.cancelReDayOffApply(mDetailBean.getLeavebackid(),
               AppContext.getInstance().getLoginUser().getUserid());
    }

    @Override
    public void onCancelReDayOffReturn(String code, String message) {
        hideLoading();
        // Unlike the base callback, success closes the activity silently, and only failures show
        // the message.
        if("10000".equalsIgnoreCase(code)){
            getActivity().finish();
        }else{
            ToastUtils.show(getActivity(),message);
        }
    }


}
