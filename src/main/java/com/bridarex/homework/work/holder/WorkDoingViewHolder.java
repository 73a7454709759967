/*
 * Binds an in-progress outbox item into a row by showing its homework title and passing its
 * process value to the CProgressBar.
 */
package com.bridarex.homework.work.holder;

import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.bridarex.homework.outbox.OutboxItem;
import com.bridarex.homework.work.widget.CProgressBar;

public class WorkDoingViewHolder extends BaseWorkViewHoder {

    private final TextView tvTitle;

    private final CProgressBar progressBar;

    public WorkDoingViewHolder(View itemView) {
        super(itemView);

        tvTitle = (TextView) itemView.findViewById(R.id.tv_title);

        progressBar = (CProgressBar) itemView.findViewById(R.id.progressBar);
    }

    public void onBindViewHolder(OutboxItem item) {

        tvTitle.setText(item.getHomeworkTitle());

        // The value is read as a percentage from 0 to 100, and each call rebuilds the bar's paths
        // and redraws it.
        progressBar.setProgress(item.getProcess());

    }

}
