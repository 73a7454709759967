/*
 * Sends and checks SMS codes for registration, login and the wallet. Each method posts one request
 * through HttpManager and passes either the parsed response or the error code and message to the
 * DataCallBack. Unlike the other models in this package, it implements no contract interface, so
 * its methods are plain public methods rather than overrides. It holds no state, and any
 * transactionIndex that checkSmsCode needs comes from the caller.
 */
package com.bridarex.parent.login.model;

import com.bridarex.http.HostConfig;
import com.bridarex.parent.base.model.BaseParentModel;
import com.bridarex.parent.login.bean.GetLoginSmsBean;
import com.bridarex.parent.login.bean.GetRegistSmsBean;
import com.bridarex.parent.request.CommonRequestParam;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.net.http.HttpManager;
import com.quatevex.common.request.ParseTaskListener;

/**
 * @描述 短信验证Model
 **/

public class SmsModel extends BaseParentModel {

    /**
     * 注册-发送注册手机验证码
     */
    public void sendRegisterSms(String phone, final DataCallBack callBack) {
        // Only the phone number is sent; this registration SMS request carries no type.
        CommonRequestParam commonRequestParam = new CommonRequestParam(HostConfig.getInstance().getServerHost() + "/user/registery/sms/v1.0", 1,true);
        commonRequestParam.put("phone", phone);
        // GetRegistSmsBean is the same bean PersonalModifyPwdModel parses for its change-password
        // response.
        HttpManager.executePost(commonRequestParam, new ParseTaskListener<GetRegistSmsBean>(GetRegistSmsBean.class) {
            @Override
            public void onResult(GetRegistSmsBean result) {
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

    /**
     * 发送短信验证码
     * @param phone 手机号
     * @param type 短信类型
     */
    public void sendLoginSms(String phone,String type,final DataCallBack callBack) {
        // Same phone and type keys as RegistStep2Model.loadLoginVerifyCode, but posted to the
        // userserver SMS path.
        CommonRequestParam commonRequestParam = new CommonRequestParam(HostConfig.getInstance().getServerHost() + "/userserver/sms/sendcode/v1.0", 1,true);
        commonRequestParam.put("phone", phone);
        commonRequestParam.put("type", type);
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

    public void checkSmsCode(String phone,String code,String transactionIndex,final DataCallBack callBack) {
        // transactionIndex, vercode and phone are forwarded as given; no local check of code
        // length or format is made.
        CommonRequestParam commonRequestParam = new CommonRequestParam(HostConfig.getInstance().getServerHost() + "/userserver/sms/checkvercode/v1.0", 1,true);
        commonRequestParam.put("transactionIndex", transactionIndex);
        commonRequestParam.put("vercode", code);
        commonRequestParam.put("phone", phone);
        // No bean class is given, so success reaches the callback as a plain Object.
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

    /**
     * 发送钱包短信
     */
    public void sendWalletSmsCode(String phone,int timeExpire, final DataCallBack callBack) {
        CommonRequestParam commonRequestParam = new CommonRequestParam(HostConfig.getInstance().getServerHost() + "/wallet/sendSmsCode/v1.0", 1,true);
        commonRequestParam.put("phone", phone);
        // timeExpire is sent as an int with no range check here, so zero or negative values reach
        // the server unchanged.
        commonRequestParam.put("timeExpire", timeExpire);
        // Untyped listener, as in checkSmsCode; the result is passed on as a plain Object.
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
