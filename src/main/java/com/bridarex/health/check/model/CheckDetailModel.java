/*
 * Fetches one day's health-check detail for the currently selected child from the server. It hands
 * the parsed CheckDetailBean, or the failure code and message, to the caller's callback. The
 * request is dispatched so its callbacks run on the UI thread, and it counts as cancelled once
 * this model is destroyed.
 */
package com.bridarex.health.check.model;

import com.bridarex.health.check.bean.CheckDetailBean;
import com.bridarex.health.check.contract.CheckDetailContract;
import com.bridarex.http.XMNewRequestParam;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;

public class CheckDetailModel extends BaseParentModel implements CheckDetailContract.Model {

    @Override
    public void getDetail(String checkDate, final DataCallBack callback) {
        XMNewRequestParam param = new XMNewRequestParam("/health/checkup/p/detail/v1.0", 0);
        // A current child must be selected, because the student id is read from the user manager
        // when the call is made.
        param.put("studentId", UserManager.getInstance().getCurrentBaby().getStudentid());
        param.put("checkDate", checkDate);
        HttpManager.requestOnUiThread(param, new IntegralRequestTask<CheckDetailBean>(CheckDetailBean.class) {
            @Override
            public void onTaskFailed(ResultBean2 result) {
                // A null callback is allowed; the outcome is then dropped.
                if (callback != null) {
                    callback.onError(result.getCode(), result.getMsg());
                }
            }

            @Override
            public void onResult(CheckDetailBean result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }


            @Override
            public boolean hasCanceled() {
                // Ties the request's lifetime to this model, so a destroyed model reports the
                // request as cancelled.
                return CheckDetailModel.this.isDestroyed();
            }
        });
    }
}
