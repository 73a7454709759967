/*
 * Resets a parent account's password by posting phone, new password and a transaction index to the
 * find-password endpoint. Success, or the error code and message, is then reported through the
 * given callback.
 */
package com.bridarex.parent.login.model;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.login.contract.ModifyPasswordContract;
import com.bridarex.parent.request.CommonRequestParam;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;

/**
 * @描述 修改密码Model
 **/

public class ModifyPasswordModel extends BaseParentModel implements ModifyPasswordContract.IModifyPasswordModel {
    /**
     * 重置密码
     */
    @Override
    public void resetPassword(String phone, String newPwd, String transactionIndex, final DataCallBack callBack) {
        CommonRequestParam commonRequestParam = new CommonRequestParam(HostConfig.getInstance().getServerHost() + "/userserver/info/findpwd/v1.0", 1,true);
        // transactionIndex is forwarded as given; this method neither creates nor checks it.
        commonRequestParam.put("transactionIndex",transactionIndex);
        commonRequestParam.put("password", newPwd);
        commonRequestParam.put("appType", "APP_TYPE_PARENT");
        commonRequestParam.put("phone", phone);
        // The raw ParseTaskListener has no bean class, so onResult gets an untyped Object that
        // goes to the callback as is.
        HttpManager.executePost(commonRequestParam, new ParseTaskListener() {
            @Override
            public void onResult(Object result) {
                callBack.onSuccess(result);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            // Base error handling runs before code and message reach the callback.
            @Override
            public void onTaskError(ResultBean2 data) {
                super.onTaskError(data);
                callBack.onError(data.getCode(),data.getMsg());
            }
        });
    }

}
