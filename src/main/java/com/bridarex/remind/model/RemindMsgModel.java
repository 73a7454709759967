/*
 * Loads one page of stored reminders on a pool thread and hands it to the callback. The has-more
 * flag is set from that page before the callback runs, so a listener that reads it on success sees
 * the current value. Success and failure reach the caller only through the callback's dispatch
 * methods.
 */
package com.bridarex.remind.model;

import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.remind.base.BaseSimplePageListModel;
import com.bridarex.remind.bean.RemindMsgBean;
import com.bridarex.remind.contract.RemindMsgContract;
import com.bridarex.remind.dao.RemindDbManager;
import com.quatevex.common.thread.ThreadPoolManager2;

import java.util.List;

/**
 * Reads the stored campus reminders page by page (newest first) on a pool thread.
 */
public class RemindMsgModel extends BaseSimplePageListModel<RemindMsgBean> implements RemindMsgContract.IModel {

    @Override
    public void loadPageData(final int page, final MainThreadValueCallback<List<RemindMsgBean>> callback) {
        ThreadPoolManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<RemindMsgBean> list = RemindDbManager.getInstance().getMsgList(page, getPageSize());
                    // A full page means more may follow. With a page size of 20, 20 rows give true
                    // and 19 give false. If the total is an exact multiple of the page size, one
                    // further empty page is asked for.
                    setHasMoreData(list.size() >= getPageSize());
                    callback.dispatchSuccess(list);
                } catch (Exception e) {
                    // Any failure ends here, including a null list that throws at size(). The
                    // caller gets code -1 with the exception's message, which can be null.
                    callback.dispatchError(-1, e.getMessage());
                }
            }
        });
    }
}
