/*
 * Sends the registration SMS for an account in the first step of sign-up. It reports either the
 * GetRegistSmsBean or the error code and message to the attached view. It keeps a single SmsModel
 * in a field.
 */
package com.bridarex.parent.login.presenter;

import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.login.bean.GetRegistSmsBean;
import com.bridarex.parent.login.contract.RegistStep1Contract;
import com.bridarex.parent.login.model.SmsModel;
import com.quatevex.common.inter.DataCallBack;

/**
 * 注册步骤1 Presenter
 */

public class RegistStep1Presenter extends BaseParentPresenter<RegistStep1Contract.IRegistStep1View, RegistStep1Contract.IRegistStep1Model> implements RegistStep1Contract.IRegistStep1Presenter {

    /**
     * Null until the first loadVerifyCode call, then kept for the life of the presenter.
     */
    private SmsModel smsModel;

    @Override
    public void loadVerifyCode(String account) {
        // This class has no newModel, so smsModel is created here on first use and reused for
        // later requests.
        if(smsModel == null) smsModel = new SmsModel();
        smsModel.sendRegisterSms(account, new DataCallBack() {
            @Override
            public void onSuccess(Object smsBean) {
                // Cast to GetRegistSmsBean, whose only data is its registerno field.
                handleRegistVerifyCodeSuccess((GetRegistSmsBean) smsBean);
            }

            public void handleRegistVerifyCodeSuccess(GetRegistSmsBean bean) {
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
}
