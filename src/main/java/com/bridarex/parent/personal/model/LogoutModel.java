/*
 * Sends a logout request and reports the outcome to a DataCallBack. logoutUser hands a request
 * param and a ParseTaskListener to HttpManager.requestOnUiThread. On success the parsed result
 * goes to onSuccess; on failure the error's code and message go to onError. Each call is made only
 * when a callback was given.
 */
package com.bridarex.parent.personal.model;

import com.bridarex.http.XMRequestParam;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.personal.contract.SettingContract;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.LogUtil;

/**
 * @类名: LogoutModel
 */
public class LogoutModel extends BaseParentModel implements SettingContract.Model {

    private static final String TAG = "SettingModel";

    @Override
    public void logoutUser(final DataCallBack<Object> callback) {
        HttpManager.requestOnUiThread(new XMRequestParam("/app", 1001), new ParseTaskListener<Object>(Object.class) {
            @Override
            public void onResult(Object result) {
                // The listener's own onResult runs before the callback is told, and the same order
                // holds for errors below.
                super.onResult(result);
                LogUtil.debug(TAG, " -> : onTaskSucc(): ");
                if(callback !=null){
                    callback.onSuccess(result);
                }

            }

            @Override
            public void onTaskError(ResultBean2<Object> errorResult) {
                super.onTaskError(errorResult);
                LogUtil.debug(TAG, " -> : onTaskError(): ");
                if(callback !=null){
                    callback.onError(errorResult.getCode(),errorResult.getMsg());
                }
            }

            // Always reports not cancelled, whereas ProfileDictModel's tasks report this model's
            // isDestroyed().
            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
    }
}
