/*
 * Binds one unsubmitted homework item to its row. It formats the creation time, fills in the
 * title, class and teacher, content and deadline, and sends a tap anywhere on the row to the
 * transfer helper with the homework id and detail URL. The holder is built once per row view and
 * rebound for each item it shows.
 */
package com.bridarex.homework.unsubmit.holder;

import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.homework.unsubmit.bean.UnsubmitItems;
import com.bridarex.homework.unsubmit.UnsubmitTransferPageHelper;
import com.bridarex.homework.work.holder.BaseWorkViewHoder;
import com.quatevex.common.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 未提交作业条目
 */
public class UnsubmitViewHolder extends BaseWorkViewHoder {


    private final TextView tvDate;
    private final TextView tvTitle;
    private final TextView tvName;
    private final TextView tvContent;
    private final TextView tvEndtime;
    private UnsubmitTransferPageHelper transferPageHelper;
    /**
     * Kept so onBindViewHolder can attach the row-wide click listener.
     */
    private View itemView;

    public UnsubmitViewHolder(View itemView, UnsubmitTransferPageHelper transferPageHelper) {
        super(itemView);
        this.itemView = itemView;
        this.transferPageHelper = transferPageHelper;
        tvDate = (TextView) itemView.findViewById(R.id.tv_date);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvName = (TextView) itemView.findViewById(R.id.tv_name);
        tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        tvEndtime = (TextView) itemView.findViewById(R.id.tv_endtime);
    }

    public void onBindViewHolder(final UnsubmitItems.UnsubmitItem item) {
        try {
            // createTime must match yyyy-MM-dd HH:mm:ss. Only the date is set inside this try;
            // a value that fails to parse is shown as it is.
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(item.getCreateTime());
            // A time of today reads "今天 HH:mm"; others keep their date.
            tvDate.setText(DateUtils.isToday(date.getTime())
                    ? String.format("今天 %s", DateUtils.formatTime(date.getTime(), DateUtils.TYPE_TIME))
                    : DateUtils.formatTime(date.getTime(), DateUtils.TYPE_MINUTE));
        } catch (ParseException e) {
            tvDate.setText(item.getCreateTime());
            e.printStackTrace();
        }
        tvTitle.setText(item.getTitle());
        // Class name, four spaces, then teacher name and role with no gap; a null part prints as
        // "null" through string concatenation.
        tvName.setText(item.getClassName() + "    " + item.getTeacherName() + item.getTeacherRole());
        tvContent.setText(item.getContent());
        tvEndtime.setText("截止时间：" + item.getEndTime());
        // Set anew on every bind so a recycled row opens the item it currently shows, not the one
        // it held before.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The homework id and detail URL are read at tap time from the item captured in
                // this bind.
                transferPageHelper.onFailureItemClick(item.getHomeworkId(), item.getDetailUrl());
            }
        });
    }

}
