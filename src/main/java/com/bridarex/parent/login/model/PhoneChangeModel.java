/*
 * Queries the phone-update-surplus endpoint for the given phone, with the current user's access
 * token as a bearer header. The parsed PhoneBean, or the error code and message, is handed to the
 * callback.
 */
package com.bridarex.parent.login.model;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.login.constant.LoginConstant;
import com.bridarex.parent.login.contract.PhoneChangeContract;
import com.bridarex.parent.request.CommonRequestParam;
import com.bridarex.parent.usersystem.UserManager;
import com.bridarex.phone.PhoneBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;

/**
 * @描述 修改手机号Model
 **/

public class PhoneChangeModel extends BaseParentModel implements PhoneChangeContract.IPhoneChangeModel {
    @Override
    public void loadChangeCount(String phone, final DataCallBack callBack) {
        CommonRequestParam commonRequestParam = new CommonRequestParam(HostConfig.getInstance().getServerHost() + "/userserver/info/phoneupdatesurplus/v1.0", 1, true);
        commonRequestParam.put("phone", phone);
        // The header is built from the token UserManager holds when this call is made; a request
        // already posted keeps the token it was built with.
        commonRequestParam.addHeader(LoginConstant.AUTHORIZATION_HEADER, LoginConstant.BEARER_PREFIX + UserManager.getInstance().getUserInfo().getAccessToken());
        HttpManager.executePost(commonRequestParam, new ParseTaskListener<PhoneBean>(PhoneBean.class) {
            @Override
            public void onResult(PhoneBean result) {
                callBack.onSuccess(result);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            // Base error handling runs first, then only code and message reach the callback.
            @Override
            public void onTaskError(ResultBean2 data) {
                super.onTaskError(data);
                callBack.onError(data.getCode(),data.getMsg());
            }
        });
    }
}
