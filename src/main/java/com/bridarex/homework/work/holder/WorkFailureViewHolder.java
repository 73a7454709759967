/*
 * Binds a failed outbox item. It shows the title and wires four click targets to WorkTransferIPage
 * callbacks: re-publish, re-edit, delete and open detail. The adapter, and for delete the
 * position, are passed along so the page can change the list itself. Every bind replaces the
 * listeners, so a recycled row acts on the item it was last bound to.
 */
package com.bridarex.homework.work.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.homework.outbox.OutboxItem;
import com.bridarex.homework.work.WorkTransferIPage;
import com.bridarex.homework.work.adapter.HomeworkWorkListAdapter;

public class WorkFailureViewHolder extends BaseWorkViewHoder {

    private WorkTransferIPage workTransferPage;
    private TextView tvTitle;
    private final TextView tvReEdit;
    private final TextView tvRePublish;
    private final TextView tvDelete;
    private final LinearLayout linearWorkdetail;

    public WorkFailureViewHolder(View itemView, WorkTransferIPage workTransferPage) {
        super(itemView);

        this.workTransferPage = workTransferPage;

        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvReEdit = (TextView) itemView.findViewById(R.id.tv_reEdit);
        tvRePublish = (TextView) itemView.findViewById(R.id.tv_rePublish);
        tvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
        linearWorkdetail = (LinearLayout) itemView.findViewById(R.id.linear_workdetail);
    }

    /**
     * The listeners capture position when they are created, so the delete callback receives the
     * index from the last bind.
     */
    public void onBindViewHolder(final OutboxItem item, final int position, final HomeworkWorkListAdapter adapter) {

        tvTitle.setText(item.getHomeworkTitle());

        tvRePublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workTransferPage.onFailureReCommitClick(adapter,item);
            }
        });

        tvReEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workTransferPage.onFailureReEditClick(item);
            }
        });

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workTransferPage.onFailureDeleteClick(adapter,item,position);
            }
        });

        // The detail area reuses the success callback and passes the outbox item's suffix URL
        // where a success row would pass its URI.
        linearWorkdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workTransferPage.onSuccessItemClick(item.getHomeworkId(),item.getSuffixUrl());
            }
        });

    }

}
