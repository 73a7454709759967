/*
 * Revokes a resubmitted leave application by overriding the parent revoke model's single operation
 * so it calls DayOffNetwork's resubmission-cancel request instead of the plain revoke request. The
 * request task records the server's message while parsing the body. On success it hands that
 * message, not the parsed data, to the callback. On failure it forwards the code and message.
 */
package com.bridarex.dayoff_mvp.model;

import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.http.callback.IntegralRequestTask;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.bean.ResponseBean;

/**
 * 重新请假的撤回，区别于普通撤回的model
 */

public class CancelDayOffRevokeModel extends DayOffRevokeModel {

    /**
     * 撤回重提申请（重新请假撤回）
     * @param doc_id 本次请假的id
     * @param user_id 用户id
     * @param callback
     */
    @Override
    public void dayOffRevoke(String doc_id, String user_id, final MainThreadValueCallback<String> callback) {
        DayOffNetwork.getInstance().cancelReDayOffApply(doc_id, user_id, new IntegralRequestTask<String>(String.class) {

            // Written by parseBody and read by onResult. If no body was parsed it stays empty, so
            // success then reports an empty string.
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
            public void onResult(String o) {
                super.onResult(o);
                callback.dispatchSuccess(message);
            }
        });


    }
}
