/*
 * Handles confirming a phone change: sending an SMS code, checking it, and submitting the new
 * number together with a code. Sending and checking the code go through the smsModel field that
 * newModel sets, while changePhone goes through the contract model from getModel. Every callback
 * reports to the attached view and does nothing once the view has detached, so no result is kept
 * for a later view.
 */
package com.bridarex.parent.login.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.login.bean.GetLoginSmsBean;
import com.bridarex.parent.login.contract.PhoneCheckContract;
import com.bridarex.parent.login.model.PhoneCheckModel;
import com.bridarex.parent.login.model.SmsModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

public class PhoneCheckPresenter extends BaseParentPresenter<PhoneCheckContract.IPhoneCheckView, PhoneCheckContract.IPhoneCheckModel> implements PhoneCheckContract.IPhoneCheckPresenter {
    /**
     * Replaced on each newModel call; loadVerifyCode and checkVerifyCode share whichever instance
     * is current.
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
     * Both createParentModel and createModel call this, and every call replaces smsModel. Sending and
     * checking codes need it to have run first.
     */
    protected PhoneCheckContract.IPhoneCheckModel newModel() {
        smsModel = new SmsModel();
        return new PhoneCheckModel();
    }

    @Override
    public void changePhone(String phoneNo, String verifyCode) {
        // Sends the new phone number and the code in one request; the success payload is not read,
        // only the fact of success.
        getModel().changePhone(phoneNo, verifyCode, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (!isViewDetached()) {
                    getAttachedView().changePhoneSuc();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (!isViewDetached()) {
                    getAttachedView().changePhoneFail(errorCode, message);
                }
            }
        });
    }

    @Override
    public void loadVerifyCode(String account, String deviceModel) {
        // The same sendLoginSms call as in FindPasswordPresenter, keyed by account and device
        // model; the response is cast to GetLoginSmsBean.
        smsModel.sendLoginSms(account, deviceModel, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleVerifyCodeSuccess((GetLoginSmsBean)o);
            }

            public void handleVerifyCodeSuccess(GetLoginSmsBean bean) {
                if (!isViewDetached()) {
                    getAttachedView().onLoadVerifyCodeSuc(bean);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (!isViewDetached()) {
                    getAttachedView().onLoadVerifyCodeFail(code, message);
                }
            }
        });
    }

    @Override
    public void checkVerifyCode(String account, String deviceModel, String verifyCode) {
        // Takes the account and device model again rather than keeping them from loadVerifyCode,
        // so the caller must supply both along with the code.
        smsModel.checkSmsCode(account, deviceModel, verifyCode, new DataCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (!isViewDetached()) {
                    getAttachedView().onCheckVerifyCodeSuc();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (!isViewDetached()) {
                    getAttachedView().onCheckVerifyCodeFail(errorCode, message);
                }
            }
        });
    }
}
