/*
 * Sends the parent app's login requests: code login, an account and password check, a
 * registration-switch lookup, third-party token parsing, and exchange of an auth code for a login
 * code. Each method builds a CommonRequestParam against the configured server host. It posts that
 * once through HttpManager and forwards either the parsed bean or the error details to the
 * caller's callback. The class keeps no state between calls, so each request stands alone.
 */
package com.bridarex.parent.login.model;

import com.bridarex.base.SBApplication;
import com.bridarex.http.HostConfig;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.login.DataSpecialCallBack;
import com.bridarex.model.CheckTokenInfo;
import com.bridarex.model.LoginCodeInfo;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.login.bean.CheckLoginBean;
import com.bridarex.parent.login.bean.LoginBean;
import com.bridarex.parent.login.bean.OpenRegisterBean;
import com.bridarex.parent.login.contract.LoginContract;
import com.bridarex.parent.request.CommonRequestParam;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;
import com.quatevex.common.utils.DeviceUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginModel extends BaseParentModel implements LoginContract.ILoginModel {


    /**
     * 登录
     */
    @Override
    public void login(String loginCode, String loginType, final DataSpecialCallBack callBack) {
        // The endpoint path is appended to whatever host HostConfig holds at the moment of the
        // call, so the target server is resolved per request rather than once per model.
        CommonRequestParam commonRequestParam = new CommonRequestParam(HostConfig.getInstance().getServerHost() + "/parent/app/login/v1.0", 1, true);

        commonRequestParam.put("code", loginCode);
        commonRequestParam.put("appType", "APP_TYPE_PARENT");
        // Two device identifiers are sent side by side: the IMEI read through the application
        // context as oldDevKey, and the device fingerprint as devKey.
        commonRequestParam.put("oldDevKey", DeviceUtil.getImei(SBApplication.getInstance()));
        commonRequestParam.put("devKey", DeviceUtil.getDeviceFingerprint());
        commonRequestParam.put("devType", "Android");
        // No push key is supplied from here; the value is always sent as an empty string.
        commonRequestParam.put("pushKey", "");
        commonRequestParam.put("release", "1");
        // loginType is forwarded unchanged; this method does not check it.
        commonRequestParam.put("loginType", loginType);

        // The response body is parsed into LoginBean, which is handed to the callback unchanged on
        // success.
        HttpManager.executePost(commonRequestParam, new ParseTaskListener<LoginBean>(LoginBean.class) {
            @Override
            public void onResult(LoginBean result) {
                callBack.onSuccess(result);
            }

            // Always returns false: this model offers no way to cancel a request once it has been
            // posted.
            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 data) {
                super.onTaskError(data);
                // Base error handling runs first. The DataSpecialCallBack then receives code,
                // message and the error's data payload, unlike the two-argument DataCallBack used
                // by every other method here.
                callBack.onError(data.getCode(),data.getMsg(),data.getData());
            }
        });

    }

    @Override
    public void checkLogin(String accountNo, String password, final DataCallBack callBack) {
        // Posts account and password to the phone-account check endpoint; the response is parsed
        // into CheckLoginBean.
        CommonRequestParam commonRequestParam =
                new CommonRequestParam(HostConfig.getInstance().getServerHost() + "/userserver/info/checkphoneaccount/v1.0",
                        1, true);
        commonRequestParam.put("account", accountNo);
        commonRequestParam.put("password", password);
        commonRequestParam.put("appType", "APP_TYPE_PARENT");
        // deviceId comes from DeviceUtil.getDeviceKey, not from the IMEI or fingerprint that login
        // sends.
        commonRequestParam.put("deviceId", DeviceUtil.getDeviceKey(SBApplication.getInstance()));
        HttpManager.executePost(commonRequestParam, new ParseTaskListener<CheckLoginBean>(CheckLoginBean.class) {

            @Override
            public void onResult(CheckLoginBean result) {
                callBack.onSuccess(result);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }

            @Override
            public void onTaskError(ResultBean2 data) {
                super.onTaskError(data);
                // Only code and message are forwarded here; the callback receives no error data.
                callBack.onError(data.getCode(),data.getMsg());
            }
        });

    }


    @Override
    public void checkIsOpenRegist(final DataCallBack callBack) {
        // Carries no parameters of its own; the switch endpoint is queried with just the request
        // defaults and its answer is parsed into OpenRegisterBean.
        CommonRequestParam commonRequestParam = new CommonRequestParam(HostConfig.getInstance().getServerHost() + "/config/system/switch/p/v1.0", 1, true);
        HttpManager.executePost(commonRequestParam, new ParseTaskListener<OpenRegisterBean>(OpenRegisterBean.class) {
            @Override
            public void onResult(OpenRegisterBean result) {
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
    public void checkOtherLoginInfo(String appToken, final DataCallBack callBack) {
        CommonRequestParam commonRequestParam = new CommonRequestParam(HostConfig.getInstance().getServerHost() + "/docking/gscmcc/parsetoken", 1, true);
        // The token is URL-encoded as UTF-8 before being put into the parameters. Every JVM must
        // support UTF-8, so the catch is not expected to run; if it did, appToken would be absent
        // and the request would still be sent.
        try {
            commonRequestParam.put("appToken", URLEncoder.encode(appToken,"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // IntegralRequestTask reports failures through onTaskFailed rather than onTaskError, and
        // this override goes straight to the callback with code and message.
        HttpManager.executePost(commonRequestParam, new IntegralRequestTask<CheckTokenInfo>(CheckTokenInfo.class) {
            @Override
            public void onTaskFailed(ResultBean2 data ) {
                callBack.onError(data.getCode(),data.getMsg());
            }

            @Override
            public void onResult(CheckTokenInfo info) {
                callBack.onSuccess(info);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });

    }

    @Override
    public void getLoginCode(String authCode, final DataCallBack callBack) {
        // Keys are spelled apptype and authcode here, in lower case, unlike appType in login and
        // checkLogin; keep each endpoint's spelling when editing.
        CommonRequestParam commonRequestParam = new CommonRequestParam(HostConfig.getInstance().getServerHost() + "/userserver/third/login/v1.0", 1, true);
        commonRequestParam.put("apptype", "APP_TYPE_PARENT");
        commonRequestParam.put("authcode", authCode);
        // The success body is parsed into LoginCodeInfo and passed to onSuccess.
        HttpManager.executePost(commonRequestParam, new IntegralRequestTask<LoginCodeInfo>(LoginCodeInfo.class) {
            @Override
            public void onTaskFailed(ResultBean2 data ) {
                callBack.onError(data.getCode(),data.getMsg());
            }

            @Override
            public void onResult(LoginCodeInfo info) {
                callBack.onSuccess(info);
            }

            @Override
            public boolean hasCanceled() {
                return false;
            }
        });
    }


}
