/*
 * Covers the code-verification steps of registration and SMS login. These are checking a
 * registration code, sending an SMS code, checking an SMS code, and completing a login with
 * transaction and login indexes. Each method builds its parameters, posts once through
 * HttpManager, and relays either the parsed response or the error code and message to the
 * DataCallBack. None of them adds a bearer header. The class keeps no state, so any index a later
 * call needs must be supplied by the caller.
 */
package com.bridarex.parent.login.model;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.login.bean.GetLoginSmsBean;
import com.bridarex.parent.login.bean.LoginBean;
import com.bridarex.parent.login.contract.RegistStep2Contract;
import com.bridarex.parent.request.CommonRequestParam;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;

/**
 * @描述 手机验证码Model
 **/

public class RegistStep2Model extends BaseParentModel implements RegistStep2Contract.IRegistStep2Model {
    @Override
    public void checkRegistVerifyCode(String registerIndex, String verifyCode, final DataCallBack callBack) {
        CommonRequestParam commonRequestParam = new CommonRequestParam(HostConfig.getInstance().getServerHost() + "/user/registery/check/v1.0", 1, true);
        // Key names differ from the parameter names: the verify code goes under checkid and the
        // register index under registerno.
        commonRequestParam.put("checkid", verifyCode);
        commonRequestParam.put("registerno", registerIndex);
        // Untyped listener: onResult receives a plain Object and passes it on unchanged.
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

    @Override
    public void loadLoginVerifyCode(String phoneNo, String codeType, final DataCallBack callBack) {
        // Sends a code under the family SMS path; SmsModel.sendLoginSms posts the same phone and
        // type keys to a userserver path instead.
        CommonRequestParam commonRequestParam = new CommonRequestParam(HostConfig.getInstance().getServerHost() + "/family/sms/sendcode/v1.0", 1, true);
        commonRequestParam.put("phone", phoneNo);
        commonRequestParam.put("type", codeType);
        // The response is parsed into GetLoginSmsBean before reaching the callback.
        HttpManager.executePost(commonRequestParam, new ParseTaskListener<GetLoginSmsBean>(GetLoginSmsBean.class) {

            @Override
            public void onResult(GetLoginSmsBean result) {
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
    public void checkLoginVerifyCode(String phoneNo, String code, String transactionIndex, final DataCallBack callBack) {
        // Posts transactionIndex, vercode and phone, the same keys SmsModel.checkSmsCode uses
        // against its userserver endpoint.
        CommonRequestParam commonRequestParam = new CommonRequestParam(HostConfig.getInstance().getServerHost() + "/family/sms/checkvercode/v1.0", 1, true);
        commonRequestParam.put("transactionIndex", transactionIndex);
        commonRequestParam.put("vercode", code);
        commonRequestParam.put("phone", phoneNo);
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

    @Override
    public void firstLogin(String transactionIndex, String loginIndex, final DataCallBack callBack) {
        // transactionIndex and loginIndex are forwarded as given, and the response is parsed into
        // LoginBean, the same bean LoginModel.login produces.
        CommonRequestParam commonRequestParam = new CommonRequestParam(HostConfig.getInstance().getServerHost() + "/parent/app/second/login/v1.0", 1, true);
        commonRequestParam.put("transactionIndex", transactionIndex);
        commonRequestParam.put("loginIndex", loginIndex);
        HttpManager.executePost(commonRequestParam, new ParseTaskListener<LoginBean>(LoginBean.class) {

            @Override
            public void onResult(LoginBean result) {
                callBack.onSuccess(result);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 data) {
                // Base error handling runs first; only code and message then reach the callback,
                // whereas LoginModel.login also forwards the error data.
                super.onTaskError(data);
                callBack.onError(data.getCode(),data.getMsg());
            }
        });
    }

}
