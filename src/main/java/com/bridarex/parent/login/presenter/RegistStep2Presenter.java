/*
 * Serves the second registration step with five requests: checking a registration code, sending a
 * registration code, sending and checking a login code, and a first login with account and code.
 * Only sending the registration code uses the smsModel field; the other four go through the
 * contract model from getModel. Each request has a matching success and failure method on the
 * attached view. Every callback checks isViewDetached first, so late results are dropped.
 */
package com.bridarex.parent.login.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.login.bean.GetLoginSmsBean;
import com.bridarex.parent.login.bean.GetRegistSmsBean;
import com.bridarex.parent.login.bean.LoginBean;
import com.bridarex.parent.login.contract.RegistStep2Contract;
import com.bridarex.parent.login.model.RegistStep2Model;
import com.bridarex.parent.login.model.SmsModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

public class RegistStep2Presenter extends BaseParentPresenter<RegistStep2Contract.IRegistStep2View, RegistStep2Contract.IRegistStep2Model> implements RegistStep2Contract.IRegistStep2Presenter {
    /**
     * Replaced on each newModel call and read only by loadRegistVerifyCode.
     */
    private SmsModel smsModel;
    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    /**
     * Both createParentModel and createModel call this, and every call replaces smsModel.
     * loadRegistVerifyCode needs it to have run first.
     */
    protected RegistStep2Contract.IRegistStep2Model newModel() {
        // The SmsModel is created before the RegistStep2Model is returned, so smsModel is already
        // set when either factory call completes.
        smsModel = new SmsModel();
        return new RegistStep2Model();
    }

    @Override
    public void checkRegistVerifyCode(String phoneNo, String verifyCode) {
        // phoneNo and verifyCode go straight to the model; a success carries no data for the view.
        getModel().checkRegistVerifyCode(phoneNo, verifyCode, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (!isViewDetached()) {
                    getAttachedView().onCheckRegistVerifyCodeSuc();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // Failures give the view the code and message unchanged through
                // onCheckRegistVerifyCodeFail.
                if (!isViewDetached()) {
                    getAttachedView().onCheckRegistVerifyCodeFail(errorCode, message);
                }
            }
        });
    }

    @Override
    public void loadRegistVerifyCode(String account) {
        // Unlike loadLoginVerifyCode below, this goes through smsModel.sendRegisterSms and returns
        // a GetRegistSmsBean rather than a GetLoginSmsBean.
        smsModel.sendRegisterSms(account, new DataCallBack() {
            @Override
            public void onSuccess(Object smsBean) {
                handleRegistVerifyCodeSuccess((GetRegistSmsBean) smsBean);
            }

            public void handleRegistVerifyCodeSuccess(GetRegistSmsBean bean) {
                if (!isViewDetached()) {
                    getAttachedView().onLoadRegistVerifyCodeSuc(bean);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (!isViewDetached()){
                    getAttachedView().onLoadRegistVerifyCodeFail(code, message);
                }
            }
        });
    }

    @Override
    public void loadLoginVerifyCode(String account, final String deviceModel) {
        // Login codes come from the contract model, not from smsModel, and are returned as a
        // GetLoginSmsBean to onLoadLoginVerifyCodeSuc.
        getModel().loadLoginVerifyCode(account, deviceModel, new DataCallBack() {
            @Override
            public void onSuccess(Object smsBean) {
                handleLoginVerifyCodeSuccess((GetLoginSmsBean) smsBean);
            }

            public void handleLoginVerifyCodeSuccess(GetLoginSmsBean bean) {
                if (!isViewDetached()) {
                    getAttachedView().onLoadLoginVerifyCodeSuc(bean);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (!isViewDetached()) {
                    getAttachedView().onLoadLoginVerifyCodeFail(code, message);
                }
            }
        });
    }

    @Override
    public void checkLoginVerifyCode(String account, String deviceModel, String verifyCode) {
        // Checks the login code with the same three inputs the SMS flows use (account, device
        // model and code); success carries no payload.
        getModel().checkLoginVerifyCode(account, deviceModel, verifyCode, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (!isViewDetached()) {
                    getAttachedView().onCheckLoginVerifyCodeSuc();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (!isViewDetached()) {
                    getAttachedView().onCheckLoginVerifyCodeFail(errorCode, message);
                }
            }
        });
    }

    @Override
    public void firstLogin(String account, String verifyCode) {
        // A successful first login returns a LoginBean, which is cast and handed to
        // onFirstLoginSuccess. Errors carry only a code and message, unlike LoginPresenter's
        // login, whose failures also carry a LoginBean.
        getModel().firstLogin(account, verifyCode, new DataCallBack() {
            @Override
            public void onSuccess(Object loginBean) {
                handleFirstLoginSuccess((LoginBean) loginBean);
            }

            public void handleFirstLoginSuccess(LoginBean bean) {
                if (!isViewDetached()) {
                    getAttachedView().onFirstLoginSuccess(bean);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (!isViewDetached()) {
                    getAttachedView().onFirstLoginFail(code, message);
                }
            }
        });
    }
}
