/*
 * Renders leave-notification messages from the base adapter's data list into
 * activity_dayoff_message_item rows, reusing rows through a holder that ButterKnife binds. A date
 * header appears above a message only when it is the first message or falls on a different day
 * from the one before it, so headers group by day only when same-day messages are adjacent. The
 * remark line appears only when a remark exists. Tapping the detail view passes the position and
 * message to the registered listener, if there is one.
 */
package com.bridarex.dayoff.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bridarex.R;
import com.bridarex.model.DayOffMessageList;
import com.bridarex.utils.dialog.BaseListViewAdapter;
import com.quatevex.common.utils.DateUtils;

public class DayOffMessageAdapter extends BaseListViewAdapter<DayOffMessageList.DayOffMessage> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Optional; detail taps are ignored while it is null.
     */
    private LeaveItemClickListener mListener;

    public void setLeaveItemClickListener(LeaveItemClickListener pListener) {
        mListener = pListener;
    }

    public interface LeaveItemClickListener {
        void onItemDetailClick(int position, DayOffMessageList.DayOffMessage pMessage);
    }

    public DayOffMessageAdapter(Context pContext) {
        this.mContext = pContext;
        this.mLayoutInflater = LayoutInflater.from(pContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.activity_dayoff_message_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        setView(position, holder);
        return convertView;
    }

    private void setView(final int position, ViewHolder holder) {
        final DayOffMessageList.DayOffMessage message = getDatas().get(position);
        // For example, messages at 09:00 and 15:00 on one day, followed by one on the next day,
        // show headers on the first and third rows only.
        boolean isShowTime = position == 0;
        if (!isShowTime && !DateUtils.isSameDay(message.getNotifytime(), getDatas().get(position - 1).getNotifytime())) {
            isShowTime = true;
        }

        // Both branches set visibility because a recycled row keeps whatever the previous message
        // left.
        if (isShowTime) {
            holder.tvLeaveMessageTimeTip.setVisibility(View.VISIBLE);
            holder.tvLeaveMessageTimeTip.setText(DateUtils.formatTimeTip(message.getNotifytime(), 25, 11));
        } else {
            holder.tvLeaveMessageTimeTip.setVisibility(View.GONE);
        }

        holder.tvLeaveMessageTitle.setText(message.getLeaveusername());
        holder.tvLeaveMessageTime.setText(mContext.getString(R.string.leave_message_time, message.getLeaveapplicationtime()));
        holder.tvLeaveMessageStatus.setText(mContext.getString(R.string.leave_message_status, message.getStatusdesc()));
        // TextUtils.isEmpty treats both null and empty remarks as absent, which hides the line.
        if(!TextUtils.isEmpty(message.getApprovalremark())){
            holder.tvLeaveMessageText.setVisibility(View.VISIBLE);
            holder.tvLeaveMessageText.setText(mContext.getString(R.string.leave_message_remark, message.getApprovalremark()));
        }else{
            holder.tvLeaveMessageText.setVisibility(View.GONE);
        }

        // Each bind creates a new listener that captures this row's position and message,
        // replacing the one from the row's previous use.
        holder.tvLeaveMessageDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemDetailClick(position, message);
                }
            }
        });
    }

    static class ViewHolder {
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

        /**
         * ButterKnife fills the annotated fields from the row view.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
