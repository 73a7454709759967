/*
 * Drives the pay-password screen. It forwards each request from the view to a model and reports
 * the result back through the matching success or failure method of the view contract. Three
 * models are used: PaymentCodeCheckModel checks the old password, SmsModel sends the wallet SMS
 * code, and the model from getModel performs reset and change. All four request methods follow one
 * pattern: an anonymous DataCallBack drops the result once the view has detached. personalModel
 * and loginModel are set only inside newModel, so model creation has to run before any request
 * that uses them.
 */
package com.bridarex.parent.pay.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.login.model.SmsModel;
import com.bridarex.parent.pay.model.ChangePayPasswordModel;
import com.bridarex.parent.pay.bean.ResultBean;
import com.bridarex.parent.pay.contract.ChangePayPasswordContract;
import com.bridarex.parent.personal.model.PaymentCodeCheckModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

public class ChangePayPasswordPresenter extends BaseParentPresenter implements ChangePayPasswordContract.IChangePayPasswordPresenter {

    private PaymentCodeCheckModel personalModel;

    private SmsModel loginModel;


    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return  newModel();
    }

    /**
     * createParentModel and createModel both call this, so every call also replaces personalModel and
     * loginModel with new instances.
     */
    protected ChangePayPasswordModel newModel() {
        personalModel = new PaymentCodeCheckModel();
        loginModel = new SmsModel();
        return   new ChangePayPasswordModel();
    }



    @Override
    public void checkPayPasword(String oldPassword) {
        // The old password goes to the payment-code check, not to the main model. If newModel has
        // not run yet, personalModel is still null and this call throws NullPointerException.
        personalModel.checkPaymentCode(oldPassword, new DataCallBack() {

            @Override
            public void onSuccess(Object resultBean) {

                // The raw result is cast to ResultBean, so a result of another type throws
                // ClassCastException, while a null result passes through to the view as null.
                handleSuccess((ResultBean) resultBean);
            }

            public void handleSuccess(ResultBean object) {
                // Results that arrive after the view has detached are discarded. The same guard
                // appears in every callback below.
                if (!isViewDetached()) {
                    ((ChangePayPasswordContract.IChangePayPasswordView) getAttachedView()).checkPayPasswordSuc(object);
                }
            }


            @Override
            public void onError(int code, String msg) {
                if (!isViewDetached()) {
                    ((ChangePayPasswordContract.IChangePayPasswordView) getAttachedView()).checkPayPasswordFail(code, msg);
                }
            }
        });
    }



    @Override
    public void loadSmsCode(String mobile, int type) {
        // mobile and type are passed to the model unchanged. The success signal carries no data,
        // so the result object is ignored.
        loginModel.sendWalletSmsCode(mobile, type, new DataCallBack() {

            @Override
            public void onSuccess(Object object) {
                if (!isViewDetached()) {
                    ((ChangePayPasswordContract.IChangePayPasswordView) getAttachedView()).loadSmsCodeSuc();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (!isViewDetached()) {
                    ((ChangePayPasswordContract.IChangePayPasswordView) getAttachedView()).loadSmsCodeFail(code, msg);
                }
            }
        });
    }



    /**
     * Reset sends the SMS code where change sends the old password. getModel's result is cast to
     * ChangePayPasswordModel, so a model of any other type makes this throw ClassCastException.
     */
    @Override
    public void resetPayPwd(String smsCode, String newPassword) {
        ((ChangePayPasswordModel) getModel()).resetPayPwd(smsCode, newPassword, new DataCallBack() {

            @Override
            public void onSuccess(Object object) {
                if (!isViewDetached()) {
                    ((ChangePayPasswordContract.IChangePayPasswordView) getAttachedView()).resetPwdSuc();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (!isViewDetached()) {
                    ((ChangePayPasswordContract.IChangePayPasswordView) getAttachedView()).resetPwdFail(code, msg);
                }
            }
        });
    }




    /**
     * Change differs from reset only in sending the old password along with the new one. On
     * failure, the model's code and message reach the view unchanged.
     */
    @Override
    public void changePayPwd(String oldPwd, String newPwd) {
        ((ChangePayPasswordModel) getModel()).changePayPwd(oldPwd, newPwd, new DataCallBack() {

            @Override
            public void onSuccess(Object object) {
                if (!isViewDetached()) {
                    ((ChangePayPasswordContract.IChangePayPasswordView) getAttachedView()).changePwdSuc();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (!isViewDetached()) {
                    ((ChangePayPasswordContract.IChangePayPasswordView) getAttachedView()).changePwdFail(code, msg);
                }
            }
        });
    }

}
