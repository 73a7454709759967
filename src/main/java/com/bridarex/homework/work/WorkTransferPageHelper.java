/*
 * Routes taps on homework list rows to screens and outbox actions. Server rows open
 * WorkDetailActivity. Failed outbox rows can be re-edited in SubmitActivity, resubmitted through
 * OutboxManager.startWork, deleted, or opened. The re-edit, resubmit and failed-item taps first
 * log a ZTHStatistics event; delete does not.
 */
package com.bridarex.homework.work;

import android.app.Activity;

import com.bridarex.homework.outbox.OutboxItem;
import com.bridarex.homework.outbox.OutboxManager;
import com.bridarex.homework.submit.SubmitActivity;
import com.bridarex.homework.work.adapter.HomeworkWorkListAdapter;
import com.bridarex.homework.work.bean.BaseWorkBean;
import com.bridarex.homework.work.bean.HomeworkWorkBean;
import com.bridarex.homework.workdetail.WorkDetailActivity;
import com.calvorix.statistcs.ZTHStatistics;

import java.util.List;

public class WorkTransferPageHelper implements WorkTransferIPage {
    private Activity activity;

    public WorkTransferPageHelper(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onUncommitedItemClick(HomeworkWorkListAdapter adapter, int position, int
            homeworkId, String jumpUrl) {
        // A wrong position or a row that is not a server row throws and is caught, so neither the
        // read mark nor the detail screen happens.
        try {
            List<BaseWorkBean> datas = adapter.getDatas();
            HomeworkWorkBean.HomeworkWorkListBean listBean = (HomeworkWorkBean.HomeworkWorkListBean) datas.get(position);
            // Marks the row read and redraws it before leaving, so the list shows the change when
            // the user comes back.
            listBean.setReadStatus(1);
            adapter.notifyItemChanged(position);

            WorkDetailActivity.start(activity, jumpUrl, homeworkId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccessItemClick(int homeworkId, String jumpUrl) {
        WorkDetailActivity.start(activity, jumpUrl, homeworkId);
    }

    @Override
    public void onFailureReEditClick(OutboxItem item) {
        ZTHStatistics.onEvent("60_01_clickReeditFailTaskBtn");
        // Sends the failed item back to the submit screen for editing.
        SubmitActivity.start(activity, item);
    }

    @Override
    public void onFailureReCommitClick(HomeworkWorkListAdapter adapter, OutboxItem item) {
        ZTHStatistics.onEvent("60_02_clickRedistributeFailTaskBtn");
        // Only hands the item to OutboxManager again; the list is not changed here.
        OutboxManager.getInstance().startWork(item);
    }

    @Override
    public void onFailureDeleteClick(HomeworkWorkListAdapter adapter, OutboxItem item, int
            adapterPosition) {
        // Removes the item from the outbox before removing its row, so the stored queue and the
        // shown list both lose it.
        OutboxManager.getInstance().delete(item);
        adapter.removeItem(adapterPosition);
        adapter.notifyItemRemoved(adapterPosition);
    }

    @Override
    public void onFailureItemClick(int homeworkId, String jumpUrl) {
        ZTHStatistics.onEvent("60_03_clickFailTaskItem");
        WorkDetailActivity.start(activity, jumpUrl, homeworkId);
    }
}
