/*
 * Shows a leave request that has already been reviewed, with an extra re-leave section when the
 * request is in a re-leave state. initCustomRootView builds a DayOffDetailReviewedView, reads the
 * DayOffDetailBean from the dayoffdetailbean argument and calls updateUI before the root is
 * returned; with no arguments nothing is filled. updateUI adds the rows in screen order, then uses
 * the status code to pick a result icon and to decide whether the bottom actions stay and get a
 * listener from editClick. No presenter is supplied, so the fragment only displays data and starts
 * activities.
 */
package com.bridarex.dayoff_mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bridarex.R;
import com.bridarex.dayoff_mvp.bean.DayOffDetailBean;
import com.bridarex.dayoff_mvp.ui.activity.DayOffApplyActivity;
import com.bridarex.dayoff_mvp.ui.activity.ReDayOffApplyActivity;
import com.bridarex.dayoff_mvp.ui.view.DayOffDetailReviewedView;
import com.bridarex.parent.usersystem.UserManager;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.image.ImageLoader;
import com.quatevex.common.utils.image.ValueHolder;
import com.quatevex.common.utils.StringUtils2;
import com.quatevex.ui.uibase.base.BaseFragment;
import com.quatevex.ui.uibase.presenter.BasePresenter2;

/**
 * 请假申请-已经审核的
 */

public class DayOffDetailReviewedFragment extends BaseFragment {

    DayOffDetailReviewedView mReviewedView;

    DayOffDetailBean mDetailBean;

    @Override
    protected int getLayoutResId() {
        // Returns a bottom-bar layout id, while initCustomRootView builds the root from
        // DayOffDetailReviewedView.
        return R.layout.dayoff_detail_bottom_reviewed;
    }

    @Override
    protected View initCustomRootView() {
        mReviewedView = new DayOffDetailReviewedView(getActivity());
        Bundle bundle = getArguments();
        if(bundle!=null) {
            mDetailBean = (DayOffDetailBean) bundle.getSerializable("dayoffdetailbean");
            updateUI();
        }
        return mReviewedView.getRootView();
    }

    /**
     * 更新UI
     */
    public void updateUI(){
        //隐藏底部
        if(!UserManager.getInstance().getUserInfo().getUserid().equals(mDetailBean.getCreateUserId())){
            // The bottom bar is hidden here for anyone but the creator, and branches below may
            // also hide it for the creator.
            mReviewedView.getBottomViewStub().setVisibility(View.GONE);
        }
        //基本信息
        mReviewedView.getUserNameView().setText(mDetailBean.getUser());
        mReviewedView.getClassNameView().setText(mDetailBean.getClassName());
        mReviewedView.getApplyTimeView().setText(mDetailBean.getApplyTime());
        UserManager.getInstance().getAvatarResId("baby", UserManager.getInstance().getCurrentBaby().getStudentid());
        // The placeholder image is the fixed default_image drawable.
        ImageLoader.displayImage(new ValueHolder(this), mReviewedView.getUserHeadView(), mDetailBean.getStudentPic(), R.drawable.default_image);

        //申请人
        mReviewedView.addItem(R.string.dayoff_detail_applyer_tip,mDetailBean.getCreateUserRelation());
        //请假时长
        mReviewedView.addItem(R.string.dayoff_detail_applyduration_tip,mDetailBean.getDurationStr());
        mReviewedView.addTimeItems(mDetailBean.getDayOffTimes());
        String reasonlabel = mDetailBean.getReasonlabel();
        //请假原因
        mReviewedView.addItem(R.string.dayoff_detail_reason_title, TextUtils.isEmpty(reasonlabel)?getActivity().getString(R.string.dayoff_apply_reason_thing):getActivity().getString(R.string.dayoff_apply_reason_ill)+"("+reasonlabel+")");
        //描述
        mReviewedView.addItem(R.string.dayoff_detail_reason_tip,mDetailBean.getReason());
        //图片
        if(mDetailBean.getReasonPics()!=null && !mDetailBean.getReasonPics().isEmpty()) {
            // Picture rows are added only for a non-null, non-empty list.
            mReviewedView.addPicItems(mDetailBean.getReasonPics());
        }
        //审核状态
        if (!StringUtils2.isBlank(mDetailBean.getReviewStatusStr())&&!isReDayOff()) {
            // For the re-leave states 4 and 5 the original review status is left out, because the
            // re-leave section below shows its own status.
            mReviewedView.addItem(R.string.dayoff_detail_status_tip,mDetailBean.getReviewStatusStr());
        }
        if (!StringUtils2.isBlank(mDetailBean.getRemark())) {
            mReviewedView.addItem(R.string.dayoff_detail_remark_tip,mDetailBean.getRemark());
        }

        // Status 2 shows the rejected icon and wires the actions. Status 1 or 7 shows the agreed
        // icon, gives the creator a re-leave button and hides the bar for others. Status 6 wires
        // the actions without an icon. Status 4 shows the agreed icon and hides the bar. Status 5
        // shows the rejected icon and wires the actions only for the creator. Any other value sets
        // no icon and no listener.
        if(mDetailBean.getStatus()==2){
            mReviewedView.showStatusIcon().setImageResource(R.drawable.dayoff_status_rejected_icon);
            editClick();
        }else if(mDetailBean.getStatus()==1||mDetailBean.getStatus()==7){
            mReviewedView.showStatusIcon().setImageResource(R.drawable.dayoff_status_agreed_icon);
            if(UserManager.getInstance().getUserInfo().getUserid().equals(mDetailBean.getCreateUserId())) {
                mReviewedView.setReLeaveButton();//可续假
                editClick();
            }else{
                //隐藏底部
                mReviewedView.getBottomViewStub().setVisibility(View.GONE);
            }
        }else if(mDetailBean.getStatus()==6){
            // Status 6 wires the listener for every viewer, so only the earlier creator check can
            // hide the bar.
            editClick();
        }else if(mDetailBean.getStatus()==4){//续假成功
            mReviewedView.showStatusIcon().setImageResource(R.drawable.dayoff_status_agreed_icon);
            mReviewedView.getBottomViewStub().setVisibility(View.GONE);
        }else if(mDetailBean.getStatus()==5){//续假未通过
            mReviewedView.showStatusIcon().setImageResource(R.drawable.dayoff_status_rejected_icon);
            boolean mine = UserManager.getInstance().getUserInfo().getUserid().equals(mDetailBean.getCreateUserId());
            if (mine) {
                editClick();
            } else {
                mReviewedView.getBottomViewStub().setVisibility(View.GONE);
            }
        }

        mReviewedView.addDividerLine();

        // Adds the re-leave section for states 4 and 5, closed by its own divider. Days are shown
        // as the realleavetimes value with the 天 suffix, so 2 becomes 2天.
        if (isReDayOff()) {
            //实销天数
            mReviewedView.addItem(R.string.dayoff_xiaojia_real_duration_label, String.valueOf(mDetailBean.getRealleavetimes()) + "天");
            //销假截至日期
            mReviewedView.addItem(R.string.dayoff_xiaojia_real_endtime_label,DateUtils.formatDate(mDetailBean.getRealendtime()));
            //续假原因
            mReviewedView.addItem(R.string.re_day_off_reason, mDetailBean.getLeavebackreason());
            mReviewedView.addDividerLine();
            //审核状态
            if (!StringUtils2.isBlank(mDetailBean.getLeavebackapprovalstatus())) {
                mReviewedView.addItem(R.string.dayoff_detail_status_tip,mDetailBean.getLeavebackapprovalstatus());
            }
            //审核备注
            if (!StringUtils2.isBlank(mDetailBean.getLeavebackapprovaltext())) {
                mReviewedView.addItem(R.string.dayoff_detail_remark_tip,mDetailBean.getLeavebackapprovaltext());
            }
            mReviewedView.addDividerLine();
        }

    }

    /**
     * One listener serves both the edit and the re-leave buttons, and it reads mDetailBean at
     * click time.
     */
    private void editClick(){
        mReviewedView.setClickListener(new DayOffDetailReviewedView.ClickListener() {
            @Override
            public void onEdit() {
                if (!isReDayOff()) {
                    EventTracker.onEvent("26_01_10_intoLeaveinReedit");
                    // isadd is true only for status 2, the rejected-icon case, and is passed to
                    // DayOffApplyActivity as an extra; every other status sends false.
                    boolean isadd = mDetailBean.getStatus() == 2;
                    startActivity(new Intent(getContext(), DayOffApplyActivity.class).putExtra("dayoffbean", mDetailBean).putExtra("isadd",isadd));
                } else {
                    // In the re-leave states, edit opens ReDayOffApplyActivity with the bean
                    // instead.
                    ReDayOffApplyActivity.show(getActivity(), mDetailBean);
                }
            }

            @Override
            public void onReLeave() {
                //续假
                EventTracker.onEvent("19_32_clickSalesleave");
                ReDayOffApplyActivity.show(getActivity(), mDetailBean);
            }
        });
    }


    @Override
    public boolean enabledVisibleToolBar() {
        return false;
    }

    @Override
    protected BasePresenter2 initPresenter() {
        // No presenter is created; this class never calls getPresenter.
        return null;
    }

    /**
     * Statuses 4 and 5 are the re-leave states, and both updateUI and the edit click branch on
     * this check.
     */
    private boolean isReDayOff() {
        return mDetailBean.getStatus() == 4 || mDetailBean.getStatus() == 5;
    }
}
