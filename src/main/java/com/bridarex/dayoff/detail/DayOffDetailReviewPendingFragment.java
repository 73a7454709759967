/*
 * Shows a day-off request still awaiting review, filling a DayOffDetailReviewPendingView from the
 * detail bean in the fragment arguments, and lets its creator edit or revoke it. Revoking runs in
 * order: a confirmation dialog, then the loading state, then DayOffPresenter.dayOffRevoke, whose
 * result returns to onDayOffRevoke. The protected hooks (addRemarkItem, edit, revoke,
 * needShowDayOffStatus, getRevokeConfirmDialogTitle, doRevoke) let a subclass reuse this layout
 * and dialog flow for another kind of request.
 */
package com.bridarex.dayoff.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.dayoff.DayOffApplyActivity;
import com.bridarex.dayoff.entity.BabyDayOffDetailBean;
import com.bridarex.dayoff.presenter.DayOffContract;
import com.bridarex.dayoff.presenter.DayOffPresenter;
import com.calvorix.base.XActivity;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.utils.image.FragmentImageCallback;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.StringUtils3;
import com.quatevex.common.utils.ToastUtils;

public class DayOffDetailReviewPendingFragment extends BaseFragment implements DayOffContract.IDayOffRevokeView {
    DayOffDetailReviewPendingView mReviewPendingView;
    BabyDayOffDetailBean mDetailBean;
    /**
     * Holds the revoke confirmation dialog. revoke reads it to avoid opening a second one, and the
     * positive button sets it back to null after dismissing.
     */
    protected BaseDialog mBaseDialog;
    DayOffPresenter mDayOffPresenter;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mReviewPendingView = new DayOffDetailReviewPendingView(getActivity());
        mTitleHeaderBar.setVisibility(View.GONE);
        // The host activity is cast to XActivity, so this fragment must live in one. The presenter
        // reports revoke results back to this fragment.
        mDayOffPresenter = new DayOffPresenter((XActivity) getActivity());
        mDayOffPresenter.setDayOffRevokeView(this);
        Bundle bundle  = getArguments();
        // Without arguments, updateUI is skipped, so mDetailBean stays null and the view is left
        // unfilled.
        if(bundle != null){
            mDetailBean = (BabyDayOffDetailBean) bundle.getSerializable("dayoffdetailbean");
            updateUI();
        }
        return mReviewPendingView.getContentView();
    }

    public void updateUI() {
        // The action layout is hidden unless the logged-in user's id equals the request's creator
        // id.
        if (!AppContext.getInstance().getLoginUser().getUserid().equals(mDetailBean.getCreateUserId())) {
            mReviewPendingView.getActionLayout().setVisibility(View.GONE);
        }

        mReviewPendingView.getUserTextView().setText(mDetailBean.getUser());
        mReviewPendingView.getClassNameView().setText(mDetailBean.getClassName());
        mReviewPendingView.getApplyTimeView().setText(mDetailBean.getApplyTime());
        // The fallback avatar resource is picked from the current baby's id rather than from the
        // request. ImageLoader uses it alongside getStudentPic.
        int resId = AppContext.getInstance().getDefaultAvatarRes("baby",
                AppContext.getInstance().getCurrentBaby().getBabyid());
        ImageLoader.load(new FragmentImageCallback(this),mReviewPendingView.getAvatarView(), mDetailBean.getStudentPic(),resId);

        // Rows appear in the order they are added: applicant relation, duration, the day-off time
        // entries, reason, reason pictures, then the optional status row and whatever
        // addRemarkItem adds.
        mReviewPendingView.addItem(R.string.dayoff_detail_applyer_tip,mDetailBean.getCreateUserRelation());
        mReviewPendingView.addItem(R.string.dayoff_detail_applyduration_tip,mDetailBean.getDurationStr());
        mReviewPendingView.addDayOffTimes(mDetailBean.getDayOffTimes());
        mReviewPendingView.addItem(R.string.dayoff_detail_reason_tip,mDetailBean.getReason());

        mReviewPendingView.addReasonPics(mDetailBean.getReasonPics());


        // The status row needs non-empty text and needShowDayOffStatus returning true. The
        // follow-up subclass returns false to drop it.
        if(!StringUtils3.isEmpty(mDetailBean.getReviewStatusStr()) && needShowDayOffStatus()){
            mReviewPendingView.addItem(R.string.dayoff_detail_status_tip,mDetailBean.getReviewStatusStr());
        }

        addRemarkItem();

        mReviewPendingView.setClickListener(new DayOffDetailReviewPendingView.ClickListener() {
            @Override
            public void onEdit() {
              edit();
            }

            @Override
            public void onRevoke() {
                revoke();
            }
        });
        // Called once after all rows are added. A subclass that appends rows after super.updateUI
        // must call it again.
        mReviewPendingView.notifyDataChanged();
    }

    /**
     * Empty here. The follow-up subclass overrides it to add its approval remark at this point in
     * the row order.
     */
    protected void addRemarkItem()
    {

    }

    /**
     * Reopens the application screen with the whole bean under "dayoffbean", so the form starts
     * from the existing request.
     */
    protected void edit()
    {
        EventTracker.trackEvent("26_01_09_intoLeaveReedit");
        Intent intent = new Intent(getContext(), DayOffApplyActivity.class);
        intent.putExtra("dayoffbean",mDetailBean);
        startActivity(intent);
    }

    protected void revoke()
    {
        // Skips opening another dialog while the previous one is still showing.
        if (null == mBaseDialog || !mBaseDialog.isShowing())
        {
            EventTracker.trackEvent("26_01_08_intoLeaveRevoke");
            showRevokeConfirmDialog();
        }
    }

    protected boolean needShowDayOffStatus()
    {
        return true;
    }


    @Override
    public void onDayOffRevoke(String code, String msg) {
        // The loading state is cleared and the server message is toasted for every code. Only
        // "10000" closes the host activity.
        hideLoading();
        ToastUtils.show(getActivity(),msg);
        if("10000".equals(code)){
            getActivity().finish();
        }
    }

    protected String getRevokeConfirmDialogTitle()
    {
        return getString(R.string.dayoff_detail_revoke_tip);
    }

    protected void doRevoke()
    {
        // The revoke request carries the document id and the logged-in user's id.
        mDayOffPresenter.dayOffRevoke(mDetailBean.getDocId(), AppContext.getInstance().getLoginUser().getUserid());
    }

    protected void showRevokeConfirmDialog() {
        BaseDialog.DialogBuilder builder = new BaseDialog.DialogBuilder(getActivity());
        builder.setBackgroundColor(getResources().getColor(R.color.bg_22))
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .setDimAmount(0.75f)
                .setTitle((CharSequence) getRevokeConfirmDialogTitle())
                .setTitleSize(16)
                .setTitleBold(true)
                .setTitleColor(R.color.font_2)
                .setPositiveButton(R.string.dayoff_detail_revoke_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed and nulled before the request starts, so a later
                        // revoke finds no dialog and can build a fresh one. Loading stays visible
                        // until the result callback hides it.
                        if (null != mBaseDialog) {
                            mBaseDialog.dismiss();
                            mBaseDialog = null;
                        }
                        showLoading();
                        doRevoke();
                    }
                });

        // Keeps the created dialog so the isShowing check in revoke can see it.
        mBaseDialog = builder.create();
    }
}
