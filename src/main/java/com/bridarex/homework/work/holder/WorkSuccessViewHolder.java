/*
 * Binds a successfully submitted homework entry from the server list. It shows the title and makes
 * a tap anywhere on the row open the entry through WorkTransferIPage, using its homework id and
 * URI.
 */
package com.bridarex.homework.work.holder;

import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.homework.work.WorkTransferIPage;
import com.bridarex.homework.work.bean.HomeworkWorkBean;

public class WorkSuccessViewHolder extends BaseWorkViewHoder {

    private View itemView;
    private WorkTransferIPage workTransferPage;
    private final TextView tvTitle;

    public WorkSuccessViewHolder(View itemView, WorkTransferIPage workTransferPage) {
        super(itemView);

        this.itemView = itemView;
        this.workTransferPage = workTransferPage;

        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);

    }

    public void onBindViewHolder(final HomeworkWorkBean.HomeworkWorkListBean item) {

        tvTitle.setText(item.getTitle());

        // Each bind sets a new listener in place of the old one, so a recycled row opens the entry
        // it was last bound to.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workTransferPage.onSuccessItemClick(item.getHomeworkId(),item.getUri());
            }
        });
    }
}
