/*
 * Row tap actions for the work list: opening success, failure and uncommitted items, and
 * resubmitting, re-editing or deleting a failed outbox item, with the adapter passed where rows
 * may change.
 */
package com.bridarex.homework.work;

import com.bridarex.homework.outbox.OutboxItem;
import com.bridarex.homework.work.adapter.HomeworkWorkListAdapter;

public interface WorkTransferIPage {

    public void onSuccessItemClick(int size, String where);

    public void onFailureItemClick(int size, String where);

    public void onUncommitedItemClick(HomeworkWorkListAdapter adapter,int position, int mPageId, String title);

    //重新提交
    public void onFailureReCommitClick(HomeworkWorkListAdapter adapter, OutboxItem mDatas);

    //重新编辑
    public void onFailureReEditClick(OutboxItem mDatas);

    //删除
    public void onFailureDeleteClick(HomeworkWorkListAdapter homeworkWorkListAdapter, OutboxItem mDatas, int position);

}
