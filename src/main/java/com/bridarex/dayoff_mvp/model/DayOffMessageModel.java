/*
 * Requests a page of leave messages of the given size starting at selindex. It passes the parsed
 * DayOffMessageList, or the failure code and message, to a MainThreadValueCallback, and the task
 * never reports itself canceled.
 */
package com.bridarex.dayoff_mvp.model;

import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.dayoff_mvp.bean.DayOffMessageList;
import com.bridarex.dayoff_mvp.contract.DayOffMessageContract;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.base.model.BaseParentModel;
import com.quatevex.common.bean.ResultBean2;

public class DayOffMessageModel extends BaseParentModel implements DayOffMessageContract.Model {

    /**
     * 请假消息列表
     *
     * @param size
     * @param selindex
     * @param callback
     */
    @Override
    public void getDayOffMessageList(int size, int selindex, final MainThreadValueCallback<DayOffMessageList> callback) {
        // Unlike the leave list request, the page size here comes from the caller rather than
        // being fixed by DayOffNetwork.
        DayOffNetwork.getInstance().getDayOffMessageList(size, selindex, new IntegralRequestTask<DayOffMessageList>(DayOffMessageList.class) {

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskFailed(ResultBean2 pResult) {
                callback.dispatchError(pResult.getCode(), pResult.getMsg());
            }

            @Override
            public void onResult(DayOffMessageList o) {
                callback.dispatchSuccess(o);
            }
        });
    }
}
