/*
 * Submits a new phone number together with a transaction index to the update-phone endpoint under
 * the current user's bearer token. The untyped result, or the error code and message, is forwarded
 * to the callback.
 */
package com.bridarex.parent.login.model;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.login.constant.LoginConstant;
import com.bridarex.parent.login.contract.PhoneCheckContract;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;

/**
 * @描述 修改手机号校验验证码Model
 **/

public class PhoneCheckModel extends BaseParentModel implements PhoneCheckContract.IPhoneCheckModel {
    @Override
    public void changePhone(String newPhone, String transactionIndex, final DataCallBack callBack) {
        CommonRequestParam commonRequestParam = new CommonRequestParam(HostConfig.getInstance().getServerHost() + "/userserver/info/updatephonenumber/v1.0", 1, true);
        commonRequestParam.put("newPhoneNumber", newPhone);
        // The transaction index is forwarded as given; nothing here validates or stores it.
        commonRequestParam.put("transactionIndex", transactionIndex);
        // Same authorization as the other signed-in requests: BEARER_PREFIX plus the access token
        // read from UserManager at call time.
        commonRequestParam.addHeader(LoginConstant.AUTHORIZATION_HEADER, LoginConstant.BEARER_PREFIX + UserManager.getInstance().getUserInfo().getAccessToken());
        // No bean class is given, so the success value reaches the callback as a plain Object.
        HttpManager.executePost(commonRequestParam, new ParseTaskListener() {

            @Override
            public void onResult(Object result) {
                callBack.onSuccess(result);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 data) {
                super.onTaskError(data);
                callBack.onError(data.getCode(),data.getMsg());
            }
        });
    }
}
