/*
 * Shows a leave request that is still awaiting review and lets its creator revoke it or re-edit
 * it. initData takes the DayOffDetailBean from the arguments under the key dayoffdetailbean.
 * onViewCreated then calls updateUI, which fills the DayOffDetailReviewPendingView built in
 * initCustomRootView with info rows and wires its edit and revoke clicks. Revoking goes through a
 * confirmation BaseDialog, then doRevoke calls the DayOffRevokePresenter, and the result comes
 * back in onDayOffRevoke. A subclass changes the behaviour by replacing the protected hooks.
 */
package com.bridarex.dayoff_mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.bridarex.R;
import com.bridarex.dayoff_mvp.bean.DayOffDetailBean;
import com.bridarex.dayoff_mvp.presenter.DayOffRevokePresenter;
import com.bridarex.dayoff_mvp.contract.DayOffRevokeContract;
import com.bridarex.dayoff_mvp.ui.activity.DayOffApplyActivity;
import com.bridarex.dayoff_mvp.ui.view.DayOffDetailReviewPendingView;
import com.bridarex.parent.usersystem.UserManager;
import com.calvorix.events.EventTracker;
import com.calvorix.view.BaseDialog;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.ui.uibase.base.BaseFragment;

/**
 * 请假申请，待审核页面，可以撤销或者编辑重新申请
 */

public class DayOffDetailReviewPendingFragment extends BaseFragment<DayOffRevokePresenter> implements DayOffRevokeContract.IView{

    DayOffDetailReviewPendingView mReviewPendingView;

    protected DayOffDetailBean mDetailBean;

    protected BaseDialog mBaseDialog;

    @Override
    protected int getLayoutResId() {
        // Returns 0, while initCustomRootView supplies the root from
        // DayOffDetailReviewPendingView.
        return 0;
    }

    @Override
    protected View initCustomRootView() {
        mReviewPendingView = new DayOffDetailReviewPendingView(getActivity());
        return mReviewPendingView.getRootView();
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getArguments();
        if(bundle!=null) {
            // If the arguments lack the bean, mDetailBean stays null, and updateUI dereferences it
            // throughout.
            mDetailBean = (DayOffDetailBean) bundle.getSerializable("dayoffdetailbean");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        updateUI();
    }

    /**
     * 更新UI
     */
    public void updateUI(){

        //隐藏底部
        if(!UserManager.getInstance().getUserInfo().getUserid().equals(mDetailBean.getCreateUserId())){
            // The edit and revoke bar is kept only for the user who created the request; for
            // everyone else it is hidden.
            mReviewPendingView.getBottomViewStub().setVisibility(View.GONE);
        }
        //基本信息
        mReviewPendingView.getUserNameView().setText(mDetailBean.getUser());
        mReviewPendingView.getClassNameView().setText(mDetailBean.getClassName());
        mReviewPendingView.getApplyTimeView().setText(mDetailBean.getApplyTime());
        // The placeholder avatar depends on the current baby's student id, not on the student in
        // mDetailBean.
        int defaultImage = UserManager.getInstance().getAvatarResId("baby", UserManager.getInstance().getCurrentBaby().getStudentid());
        ImageLoader.displayImage(new ValueHolder(this),mReviewPendingView.getUserHeadView(), mDetailBean.getStudentPic(),defaultImage);

        //申请人
        mReviewPendingView.addItem(R.string.dayoff_detail_applyer_tip,mDetailBean.getCreateUserRelation());
        //请假时长
        mReviewPendingView.addItem(R.string.dayoff_detail_applyduration_tip,mDetailBean.getDurationStr());
        mReviewPendingView.addTimeItems(mDetailBean.getDayOffTimes());
        // For the reason row, an empty label shows the dayoff_apply_reason_thing text. Otherwise
        // it shows dayoff_apply_reason_ill followed by the label in parentheses, so a label of
        // fever gives that text plus (fever).
        String reasonlabel = mDetailBean.getReasonlabel();
        //请假原因
        mReviewPendingView.addItem(R.string.dayoff_detail_reason_title, TextUtils.isEmpty(reasonlabel)?getActivity().getString(R.string.dayoff_apply_reason_thing):getActivity().getString(R.string.dayoff_apply_reason_ill)+"("+reasonlabel+")");
        //描述
        mReviewPendingView.addItem(R.string.dayoff_detail_reason_tip,mDetailBean.getReason());
        //图片
        mReviewPendingView.addPicItems(mDetailBean.getReasonPics());
        //审核状态
        if (!StringUtils2.isBlank(mDetailBean.getReviewStatusStr())&&needShowDayOffStatus()) {
            // The status row needs both a non-blank status text and needShowDayOffStatus returning
            // true, and the re-leave subclass returns false there.
            mReviewPendingView.addItem(R.string.dayoff_detail_status_tip,mDetailBean.getReviewStatusStr());
        }
        //审核备注
        addRemarkItem();

        // The listener forwards to the overridable click hooks, so subclasses can change the
        // behaviour without touching the view wiring.
        mReviewPendingView.setClickListener(new DayOffDetailReviewPendingView.ClickListener() {
            @Override
            public void onEdit() {
                onClickEdit();
            }

            @Override
            public void onRevoke() {
                onClickRevoke();
            }
        });
        mReviewPendingView.addDividerLine();

    }

    /**
     * Empty here. A subclass can append a remark row, which lands after the status row and before
     * the divider.
     */
    protected void addRemarkItem(){

    }

    /**
     * 请假信息是否需要显示状态
     */
    protected boolean needShowDayOffStatus(){
        return true;
    }

    protected void onClickRevoke(){
        // A second tap while the confirm dialog is showing does nothing, so only one dialog and
        // one tracking event result.
        if(mBaseDialog==null||!mBaseDialog.isShowing()) {
            EventTracker.onEvent("26_01_08_intoLeaveRevoke");
            showRevokeConfirmDialog();
        }
    }

    protected void onClickEdit(){
        EventTracker.onEvent("26_01_09_intoLeaveReedit");
        // Re-edit passes the whole detail bean to DayOffApplyActivity under the extra dayoffbean.
        startActivity(new Intent(getContext(),DayOffApplyActivity.class).putExtra("dayoffbean",mDetailBean));
    }


    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    protected DayOffRevokePresenter initPresenter() {
        return new DayOffRevokePresenter();
    }

    /**
     * 撤销请假
     */
    protected void doRevoke() {
        // Revokes by document id together with the current user's id; the re-leave subclass sends
        // the leaveback id instead.
        getPresenter().dayOffRevoke(mDetailBean.getDocId(), UserManager.getInstance().getUserInfo().getUserid());
    }

    protected String getRevokeConfirmDialogTitle(){
        return getString(R.string.dayoff_detail_revoke_tip);
    }

    /**
     * 撤销弹窗
     */
    protected void showRevokeConfirmDialog(){
        BaseDialog.DialogBuilder dialog = new BaseDialog.DialogBuilder(getActivity());
        // Back can cancel the dialog, but a touch outside it cannot, and its width uses a ratio of
        // 0.75.
        dialog.setBackgroundColor(getResources().getColor(R.color.bg_22)).setCancelable(true).setCanceledOnTouchOutside(false).setWidthRatio(0.75f)
                .setTitle((CharSequence) getRevokeConfirmDialogTitle())
                .setTitleSize(16).setTitleBold(true).setTitleColor(R.color.font_2)
                .setPositiveButton(R.string.dayoff_detail_revoke_btn, new View.OnClickListener() {
                    @Override
                    public void onClick(View contentView) {
                        // Dismisses and clears mBaseDialog before revoking, so the guard in
                        // onClickRevoke treats the dialog as closed.
                        if(mBaseDialog!=null) {
                            mBaseDialog.dismiss();
                            mBaseDialog = null;
                        }
                        doRevoke();
                    }
                });
        // Keeps the shown dialog so that onClickRevoke can tell whether it is still open.
        mBaseDialog = dialog.show();
    }

    @Override
    public void onDayOffRevoke(String msg) {
        // Presenter callback after a revoke: shows its message and finishes the host activity,
        // which leaves this detail screen.
        showToast(msg);
        getActivity().finish();
    }
}
