/*
 * Shows a request that has left the pending state, filling a DayOffDetailReviewedView from the
 * bean in the fragment arguments. updateUI chooses the status icon and the bottom action for each
 * status. For statuses 4 and 5 (isReDayOff) it appends the follow-up rows from the getLeaveback
 * fields. The button only does something in the branches that call editClick, because elsewhere
 * the view's listener stays null.
 */
package com.bridarex.dayoff.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bridarex.R;
import com.bridarex.base.AppContext;
import com.bridarex.base.ui.BaseActivity;
import com.bridarex.base.ui.BaseFragment;
import com.bridarex.dayoff.DayOffApplyActivity;
import com.bridarex.dayoff.ReDayOffApplyActivity;
import com.bridarex.dayoff.entity.BabyDayOffDetailBean;
import com.calvorix.events.EventTracker;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.common.utils.StringUtils3;

public class DayOffDetailReviewedFragment extends BaseFragment {
    DayOffDetailReviewedView mReviewedView;
    BabyDayOffDetailBean mDetailBean;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mTitleHeaderBar.setVisibility(View.GONE);
        mReviewedView = new DayOffDetailReviewedView(getActivity());
        Bundle bundle  = getArguments();
        if(bundle != null){
            mDetailBean = (BabyDayOffDetailBean) bundle.getSerializable("dayoffdetailbean");
            updateUI();
        }
        return mReviewedView.getContentView();
    }

    public void updateUI() {
        // A first creator check. Later branches may hide the same layout again for non-creators.
        if (!AppContext.getInstance().getLoginUser().getUserid().equals(mDetailBean.getCreateUserId())) {
            mReviewedView.getActionLayout().setVisibility(View.GONE);
        }

        mReviewedView.getUserTextView().setText(mDetailBean.getUser());
        mReviewedView.getClassNameView().setText(mDetailBean.getClassName());
        mReviewedView.getApplyTimeView().setText(mDetailBean.getApplyTime());
        int resId = AppContext.getInstance().getDefaultAvatarRes("baby",
                AppContext.getInstance().getCurrentBaby().getBabyid());
        // The Glide request is bound to this fragment's lifecycle. The placeholder is picked from
        // the current baby's id.
        Glide.with(this).load(mDetailBean.getStudentPic()).dontAnimate().placeholder(resId).into(mReviewedView.getAvatarView());

        mReviewedView.addItem(R.string.dayoff_detail_applyer_tip,mDetailBean.getCreateUserRelation());
        mReviewedView.addItem(R.string.dayoff_detail_applyduration_tip,mDetailBean.getDurationStr());
        mReviewedView.addDayOffTimes(mDetailBean.getDayOffTimes());
        mReviewedView.addItem(R.string.dayoff_detail_reason_tip,mDetailBean.getReason());

        // Reason pictures are added only when the list is non-null and non-empty, whereas the
        // pending fragment passes the list through unchecked.
        if( mDetailBean.getReasonPics() != null && !mDetailBean.getReasonPics().isEmpty()){
            mReviewedView.addReasonPics(mDetailBean.getReasonPics());
        }

        // Skipped for statuses 4 and 5, whose decision text is shown instead from
        // getLeavebackapprovalstatus in the block at the end. For example, status 5 makes
        // isReDayOff true, so this row is left out.
        if(!StringUtils3.isEmpty(mDetailBean.getReviewStatusStr()) &&
                !isReDayOff()){
            mReviewedView.addItem(R.string.dayoff_detail_status_tip,mDetailBean.getReviewStatusStr());
        }

        if(!StringUtils3.isEmpty(mDetailBean.getRemark())){
            mReviewedView.addItem(R.string.dayoff_detail_remark_tip,mDetailBean.getRemark());
        }

        //控制显示状态
        if(mDetailBean.getStatus() == 2){
            // Status 2: rejected icon, and the edit path later opens the application screen with
            // isadd true.
            mReviewedView.getStatusImageView().setImageResource(R.drawable.dayoff_status_rejected_icon);

            editClick();
        }else if(mDetailBean.getStatus() == 1 //同意
             || mDetailBean.getStatus() == 7
                ){
            // Statuses 1 and 7: agreed icon. For the creator, showReLeaveButton relabels the
            // button and sends its taps to onReLeave, and editClick supplies the listener that
            // handles them. Other users lose the action layout.
            mReviewedView.getStatusImageView().setImageResource(R.drawable.dayoff_status_agreed_icon);

            if (AppContext.getInstance().getLoginUser().getUserid().equals(mDetailBean.getCreateUserId())) {
                mReviewedView.showReLeaveButton();
                editClick();
            } else {
                mReviewedView.getActionLayout().setVisibility(View.GONE);
            }

        }else if(mDetailBean.getStatus() ==  6){
            // Status 6 keeps the default icon. Only the creator check at the top decides whether
            // the button is visible.
            editClick();

        }else if(mDetailBean.getStatus() == 4){// 消假已同意

            // Status 4: agreed icon and no action for anyone.
            mReviewedView.getStatusImageView().setImageResource(R.drawable.dayoff_status_agreed_icon);
            mReviewedView.getActionLayout().setVisibility(View.GONE);

        }else if(mDetailBean.getStatus() == 5){ //消假已拒绝

            // Status 5: rejected icon. The creator's edit tap goes to the follow-up screen,
            // because isReDayOff is true.
            mReviewedView.getStatusImageView().setImageResource(R.drawable.dayoff_status_rejected_icon);
            if (AppContext.getInstance().getLoginUser().getUserid().equals(mDetailBean.getCreateUserId())) {
                editClick();
            } else {
                mReviewedView.getActionLayout().setVisibility(View.GONE);
            }
        }
        mReviewedView.notifyDataChanged();
        // The follow-up rows come after the first notify, so notifyDataChanged runs again. The
        // real duration is the number followed by a literal day-unit suffix, and the real end time
        // goes through DateUtils.formatDate.
        if(isReDayOff()){
            mReviewedView.addItem(R.string.dayoff_xiaojia_real_duration_label,String.valueOf(mDetailBean.getRealleavetimes()) + "天");
            mReviewedView.addItem(R.string.dayoff_xiaojia_real_endtime_label, DateUtils.formatDate(mDetailBean.getRealendtime()));
            mReviewedView.addItem(R.string.re_day_off_reason, mDetailBean.getLeavebackreason());
            mReviewedView.notifyDataChanged();

            if(!StringUtils3.isEmpty(mDetailBean.getLeavebackapprovalstatus())){
                mReviewedView.addItem(R.string.dayoff_detail_status_tip, mDetailBean.getLeavebackapprovalstatus());
            }

            if(!StringUtils3.isEmpty(mDetailBean.getLeavebackapprovaltext())){
                mReviewedView.addItem(R.string.dayoff_detail_remark_tip, mDetailBean.getLeavebackapprovaltext());
            }
            mReviewedView.notifyDataChanged();
        }
    }

    /**
     * 修改编辑事件
     */
    private void editClick(){
        // One listener serves both actions. Which method fires depends on whether
        // showReLeaveButton replaced the button's click handler. The view reads the listener at
        // tap time, so setting it after showReLeaveButton still works.
        mReviewedView.setClickListener(new DayOffDetailReviewedView.ClickListener() {
            @Override
            public void onEdit() {
                // Outside statuses 4 and 5, edit opens the application screen. isadd is true only
                // for status 2, so status 2 passes true and status 6 passes false.
                if(!isReDayOff()){
                    EventTracker.trackEvent("26_01_10_intoLeaveinReedit");
                    boolean isAdd = mDetailBean.getStatus() == 2;//只有拒绝的时候是重新申请状态
                    Intent intent = new Intent(getContext(), DayOffApplyActivity.class);
                    intent.putExtra("dayoffbean",mDetailBean).putExtra("isadd",isAdd);
                    startActivity(intent);
            }else{
                // Statuses 4 and 5 send the bean to the follow-up application screen instead.
                ReDayOffApplyActivity.show((BaseActivity)getActivity(),mDetailBean);



            }
        }

        @Override
        public void onReLeave()
        {
            EventTracker.trackEvent("19_32_clickSalesleave");
            ReDayOffApplyActivity.show((BaseActivity)getActivity(),mDetailBean);
        }

    });
    }

    /**
     * True only for statuses 4 and 5. It decides the status row, the edit target and the extra
     * follow-up rows.
     */
    private boolean isReDayOff(){
        return (mDetailBean.getStatus() == 4 || mDetailBean.getStatus() == 5);
    }
}
