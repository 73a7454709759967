/*
 * Submits or withdraws a leave resubmission by forwarding all arguments unchanged to
 * DayOffNetwork.reDayOffApply. On success it reports the server's message, and on failure the
 * failure code and message, through a MainThreadValueCallback; the task never reports itself
 * canceled.
 */
package com.bridarex.dayoff_mvp.model;

import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.dayoff_mvp.contract.ReDayOffApplyContract;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.base.model.BaseParentModel;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.bean.ResponseBean;

public class ReDayOffApplyModel extends BaseParentModel implements ReDayOffApplyContract.IModel{


    @Override
    public void reDayOffApply(int opr, String docId, String oldId, String userId, String realEndDate,
            double realLeaveTimesNum, String reason,int version, final MainThreadValueCallback<String> callback){
        DayOffNetwork.getInstance().reDayOffApply(opr,docId,oldId,userId,realEndDate,realLeaveTimesNum,reason,version,new IntegralRequestTask<String>(String.class) {
            // Unlike the revoke models this starts as null, so if parseBody never set it the
            // success callback receives null rather than an empty string.
            String message;
            @Override
            public ResponseBean parseBody(String jsonBody) throws Exception {
                ResponseBean responseBean = super.parseBody(jsonBody);
                message = responseBean.getMsg();
                return responseBean;
            }

            @Override
            public void onResult(String o) {
                super.onResult(o);
                callback.dispatchSuccess(message);
            }

            @Override
            public void onTaskFailed(ResultBean2 pResult) {
                // A null failure result is ignored and the callback hears nothing.
                if (pResult != null) callback.dispatchError(pResult.getCode(), pResult.getMsg());
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });

    }


}
