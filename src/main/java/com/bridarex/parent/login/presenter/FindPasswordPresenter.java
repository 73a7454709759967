/*
 * Drives password recovery: sending an SMS code and then verifying it, with each asynchronous
 * result relayed to the attached view. Both calls go through the smsModel field that newModel
 * creates, not through the contract model from getModel. Each callback first checks
 * isViewDetached, so a result that arrives after the view has gone is dropped silently. A
 * successful send gives the view a GetLoginSmsBean, while a check reports only success, or an
 * error code and message.
 */
package com.bridarex.parent.login.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.login.bean.GetLoginSmsBean;
import com.bridarex.parent.login.contract.FindPasswordContract;
import com.bridarex.parent.login.model.FindPasswordModel;
import com.bridarex.parent.login.model.SmsModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

public class FindPasswordPresenter extends BaseParentPresenter<FindPasswordContract.IFindPasswordView, FindPasswordContract.IFindPasswordModel> implements FindPasswordContract.IFindPasswordPresenter{

    /**
     * Set by newModel and shared by loadVerifyCode and checkVerifyCode, so both steps of a flow
     * use the same instance unless newModel runs again in between.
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
     * Both createParentModel and createModel call this, so every call replaces smsModel with a new
     * SmsModel. loadVerifyCode and checkVerifyCode need it to have run first, or smsModel is still
     * null.
     */
    protected FindPasswordContract.IFindPasswordModel newModel() {
        smsModel = new SmsModel();
        return new FindPasswordModel();
    }

    @Override
    public void loadVerifyCode(String account, String deviceModel) {
        // The success payload arrives as Object and is cast to GetLoginSmsBean; a payload of any
        // other type would throw ClassCastException inside the callback.
        smsModel.sendLoginSms(account, deviceModel, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleVerifyCodeSuccess((GetLoginSmsBean)o);
            }

            public void handleVerifyCodeSuccess(GetLoginSmsBean bean) {
                if(!isViewDetached()){
                    getAttachedView().onLoadVerifyCodeSuc(bean);
                }
            }

            @Override
            public void onError(int code, String message) {
                if(!isViewDetached()){
                    getAttachedView().onLoadVerifyCodeFail(code, message);
                }
            }
        });
    }

    @Override
    public void checkVerifyCode(String account, String deviceModel, String verifyCode) {
        smsModel.checkSmsCode(account, deviceModel, verifyCode, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                if(!isViewDetached()){
                    getAttachedView().onCheckVerifyCodeSuc();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if(!isViewDetached()){
                    getAttachedView().onCheckVerifyCodeFail(errorCode, message);
                }
            }
        });
    }
}
