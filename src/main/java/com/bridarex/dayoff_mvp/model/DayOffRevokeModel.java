/*
 * Revokes an ordinary leave document. It asks DayOffNetwork to post the revoke request with a task
 * typed to Object and keeps the server's message from parseBody. On success it dispatches that
 * message, rather than the parsed data, to the MainThreadValueCallback. CancelDayOffRevokeModel
 * overrides dayOffRevoke to target a different request while keeping this callback contract.
 */
package com.bridarex.dayoff_mvp.model;

import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.dayoff_mvp.contract.DayOffRevokeContract;
import com.bridarex.http.callback.IntegralRequestTask;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.bean.ResponseBean;
import com.quatevex.ui.uibase.model.BaseModel;

/**
 * 撤回请假单
 */

public class DayOffRevokeModel extends BaseModel implements DayOffRevokeContract.IModel {

    /**
     * 撤回请假单
     *
     * @param doc_id
     * @param user_id
     * @param callback
     */
    @Override
    public void dayOffRevoke(String doc_id, String user_id, final MainThreadValueCallback<String> callback) {
        DayOffNetwork.getInstance().dayOffRevoke(doc_id, user_id, new IntegralRequestTask<Object>(Object.class) {

            // Starts empty and is overwritten in parseBody. onResult reads it, so success reports
            // an empty string if no message was parsed.
            String message = "";

            @Override
            public ResponseBean parseBody(String jsonBody) throws Exception {
                ResponseBean responseBean = super.parseBody(jsonBody);
                message = responseBean.getMsg();
                return responseBean;
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
            
            @Override
            public void onTaskFailed(ResultBean2 pResult) {
                if (pResult != null) callback.dispatchError(pResult.getCode(), pResult.getMsg());
            }

            @Override
            public void onResult(Object o) {
                super.onResult(o);
                callback.dispatchSuccess(message);
            }
        });
    }
}
