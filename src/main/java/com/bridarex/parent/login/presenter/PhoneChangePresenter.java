/*
 * Loads how many phone changes an account has and sends an SMS code for the change. The change
 * count goes through the contract model from getModel, while the code goes through the smsModel
 * field that newModel sets. Successful results reach the view only while it is attached.
 */
package com.bridarex.parent.login.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.login.bean.GetLoginSmsBean;
import com.bridarex.parent.login.contract.PhoneChangeContract;
import com.bridarex.parent.login.model.PhoneChangeModel;
import com.bridarex.parent.login.model.SmsModel;
import com.bridarex.phone.PhoneBean;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

public class PhoneChangePresenter extends BaseParentPresenter<PhoneChangeContract.IPhoneChangeView, PhoneChangeContract.IPhoneChangeModel> implements PhoneChangeContract.IPhoneChangePresenter {
    /**
     * Replaced on each newModel call; loadVerifyCode uses whichever instance is current.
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
     * Both createParentModel and createModel call this, and every call also replaces smsModel.
     * loadVerifyCode needs it to have run first.
     */
    protected PhoneChangeContract.IPhoneChangeModel newModel() {
        smsModel = new SmsModel();
        return new PhoneChangeModel();
    }

    @Override
    public void loadChangeCount(String account) {
        // The result arrives as Object and is cast to PhoneBean before it is passed to
        // onLoadChangeCountSuc.
        getModel().loadChangeCount(account, new DataCallBack() {
            @Override
            public void onSuccess(Object phoneBean) {
                handlePhoneChangeCount((PhoneBean) phoneBean);
            }

            public void handlePhoneChangeCount(PhoneBean bean) {
                if(!isViewDetached()){
                    getAttachedView().onLoadChangeCountSuc(bean);
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    @Override
    public void loadVerifyCode(String account, String deviceModel) {
        // Uses sendLoginSms, the same request FindPasswordPresenter and PhoneCheckPresenter use,
        // with the account and device model; on success the GetLoginSmsBean goes to the view.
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

            // Errors pass their code and message unchanged to onLoadVerifyCodeFail.
            @Override
            public void onError(int code, String message) {
                if (!isViewDetached()) {
                    getAttachedView().onLoadVerifyCodeFail(code, message);
                }
            }
        });
    }
}
