/*
 * Binds a homework entry that has not been submitted. It shows the title, a status label and an
 * unread marker, and sends a tap on the row to WorkTransferIPage. The tap carries the adapter and
 * position, so the page can update that row, along with the homework id and URI.
 */
package com.bridarex.homework.work.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.homework.work.WorkTransferIPage;
import com.bridarex.homework.work.adapter.HomeworkWorkListAdapter;
import com.bridarex.homework.work.bean.HomeworkWorkBean;

public class WorkUnCommitedViewHolder extends BaseWorkViewHoder {

    private Context ctx;
    private View itemView;
    private WorkTransferIPage workTransferPage;
    private final TextView tvTitle;
    private final TextView tvStatusName;
    private final ImageView imgTip;

    public WorkUnCommitedViewHolder(View itemView, WorkTransferIPage workTransferPage) {
        super(itemView);

        // The context is kept only so bind can load the fallback status string.
        this.ctx = itemView.getContext();
        this.itemView = itemView;
        this.workTransferPage = workTransferPage;

        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvStatusName = (TextView) itemView.findViewById(R.id.tv_status_name);
        imgTip = (ImageView) itemView.findViewById(R.id.img_tip);

    }

    public void onBindViewHolder(final HomeworkWorkBean.HomeworkWorkListBean item, final int position, final HomeworkWorkListAdapter adapter) {

        tvTitle.setText(item.getTitle());
        // A null or empty statusName falls back to the uncommitted-status string resource.
        tvStatusName.setText(TextUtils.isEmpty(item.getStatusName()) ? ctx.getString(R.string.homework_status_name_uncommited) : item.getStatusName());
        // A readStatus above zero counts as read and hides the tip, while zero or below shows it.
        imgTip.setVisibility(item.getReadStatus() > 0 ? View.GONE : View.VISIBLE);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures position at bind time, so the callback receives the index
                // from the last bind.
                workTransferPage.onUncommitedItemClick(adapter,position,item.getHomeworkId(),item.getUri());
            }
        });
    }
}
