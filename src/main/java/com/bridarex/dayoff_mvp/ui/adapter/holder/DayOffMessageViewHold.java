/*
 * Fills one row of a day-off message list from a DayOffMessage: a date header, the applicant name,
 * the application time, the status text and an optional approval remark. The constructor inflates
 * the fixed layout through BaseViewHolder and keeps the Context used for the formatted string
 * resources. updateView runs for each row and reads the previous row's item to decide whether the
 * date header appears.
 */
package com.bridarex.dayoff_mvp.ui.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.bridarex.R;
import com.bridarex.dayoff_mvp.bean.DayOffMessageList;
import com.quatevex.common.utils.DateUtils;
import com.quatevex.ui.uibase.adapter.BaseViewHolder;

public class DayOffMessageViewHold extends BaseViewHolder<DayOffMessageList.DayOffMessage> {

    public static final int layout = R.layout.activity_dayoff_message_item;

    private Context context;

    @Bind(R.id.tv_leave_message_time_tip)
    TextView tvLeaveMessageTimeTip;

    @Bind(R.id.tv_leave_message_title)
    TextView tvLeaveMessageTitle;

    @Bind(R.id.tv_leave_message_time)
    TextView tvLeaveMessageTime;

    @Bind(R.id.tv_leave_message_status)
    TextView tvLeaveMessageStatus;

    @Bind(R.id.tv_leave_message_text)
    TextView tvLeaveMessageText;

    @Bind(R.id.tv_leave_message_detail)
    TextView tvLeaveMessageDetail;

    public DayOffMessageViewHold(ViewGroup parent, Context context) {
        super(parent, layout);
        this.context = context;
    }


    @Override
    public void updateView(DayOffMessageList.DayOffMessage data, int index) {
        // The header shows on the first row and wherever the day changes. Notify times on days A,
        // A, B give headers at index 0 and 2 only, so rows only group under one header when
        // same-day items are adjacent.
        boolean showTime = index == 0;
        if (!showTime) {
            if (!DateUtils.isSameDay(data.getNotifytime(), getItem(index - 1).getNotifytime()))
                showTime = true;
        }
        if (showTime) {
            tvLeaveMessageTimeTip.setVisibility(View.VISIBLE);
            tvLeaveMessageTimeTip.setText(DateUtils.formatTime(data.getNotifytime(), 25, 11));
        }else {
            tvLeaveMessageTimeTip.setVisibility(View.GONE);
        }
        tvLeaveMessageTitle.setText(data.getLeaveusername());
        tvLeaveMessageTime.setText(context.getString(R.string.leave_message_time,data.getLeaveapplicationtime()));
        tvLeaveMessageStatus.setText(context.getString(R.string.leave_message_status,data.getStatusdesc()));
        // The remark row is set to GONE when the remark is null or empty, so its visibility is
        // reset on every bind rather than left from an earlier one.
        if (!TextUtils.isEmpty(data.getApprovalremark())) {
            tvLeaveMessageText.setVisibility(View.VISIBLE);
            tvLeaveMessageText.setText(context.getString(R.string.leave_message_remark, data.getApprovalremark()));
        }else{
            tvLeaveMessageText.setVisibility(View.GONE);
        }
    }


}
