/*
 * Opens the work detail screen for a tapped unsubmitted item by passing its jump url and homework
 * id to WorkDetailActivity with the stored activity.
 */
package com.bridarex.homework.unsubmit;

import android.app.Activity;

import com.bridarex.homework.workdetail.WorkDetailActivity;

public class UnsubmitTransferPageHelper implements UnsubmitTransferIPage {
    private Activity activity;

    public UnsubmitTransferPageHelper(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailureItemClick(int homeworkId, String jumpUrl) {
        WorkDetailActivity.start(activity, jumpUrl, homeworkId);
    }
}
