/*
 * Finishes registration: setPassword posts a password for a registration number, and
 * registerParent registers the parent account under a code together with device details. Both post
 * once through HttpManager and hand the parsed bean, or the error code and message, to the
 * callback. The class holds no state, so the caller supplies every value.
 */
package com.bridarex.parent.login.model;

import com.bridarex.base.SBApplication;
import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.login.bean.RegistBean;
import com.bridarex.parent.login.bean.SetPwdBean;
import com.bridarex.parent.login.contract.RegistStep3Contract;
import com.bridarex.parent.request.CommonRequestParam;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.DeviceUtil;

/**
 * @描述 注册密码设置Model
 **/

public class RegistStep3Model extends BaseParentModel implements RegistStep3Contract.IRegistStep3Model {
    @Override
    public void setPassword(String phoneNo, String pwd, final DataCallBack callBack) {
        CommonRequestParam commonRequestParam = new CommonRequestParam(HostConfig.getInstance().getServerHost() + "/user/registery/setpwd/v1.0", 1, true);
        // The phoneNo argument is sent under registerno, the same key
        // RegistStep2Model.checkRegistVerifyCode uses for its register index.
        commonRequestParam.put("registerno", phoneNo);
        commonRequestParam.put("password", pwd);
        // apptype is lower case here, as both registration requests in this file spell it.
        commonRequestParam.put("apptype", "APP_TYPE_PARENT");
        HttpManager.executePost(commonRequestParam, new ParseTaskListener<SetPwdBean>(SetPwdBean.class) {
            @Override
            public void onResult(SetPwdBean result) {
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

    @Override
    public void registerParent(String accountNo, final DataCallBack callBack) {
        CommonRequestParam commonRequestParam = new CommonRequestParam(HostConfig.getInstance().getServerHost() + "/family/familyuser/parent/register/v1.0",
                1, true);
        // accountNo is sent under the key code.
        commonRequestParam.put("code", accountNo);
        commonRequestParam.put("apptype", "APP_TYPE_PARENT");
        // Device identity comes from DeviceUtil.getDeviceKey, the same source
        // LoginModel.checkLogin uses, not the IMEI and fingerprint pair that LoginModel.login
        // sends; the keys devkey, devtype and pushkey are also lower case here.
        commonRequestParam.put("devkey", DeviceUtil.getDeviceKey(SBApplication.getInstance()));
        commonRequestParam.put("devtype", "Android");
        // The push key is sent empty and release is fixed to "1", the same values LoginModel.login
        // sends.
        commonRequestParam.put("pushkey", "");
        commonRequestParam.put("release", "1");
        HttpManager.executePost(commonRequestParam, new ParseTaskListener<RegistBean>(RegistBean.class) {
            @Override
            public void onResult(RegistBean result) {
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
