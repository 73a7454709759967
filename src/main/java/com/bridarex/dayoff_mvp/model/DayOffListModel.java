/*
 * Requests one page of the leave list starting at a given index. It relays the parsed DayOffList,
 * or the failure code and message, to a MainThreadValueCallback, and the task never reports itself
 * canceled.
 */
package com.bridarex.dayoff_mvp.model;

import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.dayoff_mvp.bean.DayOffList;
import com.bridarex.dayoff_mvp.contract.DayOffListContract;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.base.model.BaseParentModel;
import com.quatevex.common.bean.ResultBean2;

public class DayOffListModel extends BaseParentModel implements DayOffListContract.Model {

    /**
     * 请假列表
     *
     * @param selindex
     * @param callback
     */
    @Override
    public void getDayOffList(long selindex, final MainThreadValueCallback<DayOffList> callback) {
        // selindex is only the start index; DayOffNetwork fixes the page size at 20.
        DayOffNetwork.getInstance().getDayOffList(selindex, new IntegralRequestTask<DayOffList>(DayOffList.class) {

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskFailed(ResultBean2 pResult) {
                callback.dispatchError(pResult.getCode(), pResult.getMsg());
            }

            @Override
            public void onResult(DayOffList o) {
                // Dispatches directly without calling super.onResult, unlike the revoke and apply
                // models.
                callback.dispatchSuccess(o);
            }
        });
    }
}
