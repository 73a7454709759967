/*
 * Connects an IView to PhoneModel. Each public method shows the loading view, calls the model, and
 * on either outcome dismisses loading before reporting. On success, success() receives the
 * PhoneBean for getChangeCount, null for getChangeCode and loginOut, and new PhoneBean(1) for
 * getChangePhone. Failures go to showMsg, and getChangePhone failures also record a statistics
 * event.
 */
package com.bridarex.phone;

import com.calvorix.statistcs.ZTHStatistics;

import szy.poppay.impl.BaseCallbackObject;

public class PhonePresenter {

    private PhoneInterface.IView iView;
    private PhoneInterface.IModel iModel;

    public PhonePresenter(PhoneInterface.IView iView) {
        this.iView = iView;
        // The model is always PhoneModel, created here; it cannot be injected.
        iModel = new PhoneModel();
    }

    public void getChangeCount(){
        iView.showLoadingView();
        iModel.getChangeCount(new BaseCallbackObject<PhoneBean>() {
            @Override
            public void onSuccess(PhoneBean phoneBean) {
                iView.dismissLoading();
                // Loading is dismissed before success is reported, so the view sees the spinner
                // gone when it handles the result.
                iView.success(phoneBean);
            }

            @Override
            public void onFail(String msg) {
                iView.dismissLoading();
                iView.showMsg(msg);
            }
        });
    }

    public void getChangeCode(String phoneNum,String codeType){
        iView.showLoadingView();
        iModel.getChangeCode(phoneNum,codeType,new BaseCallbackObject<PhoneBean>() {
            @Override
            public void onSuccess(PhoneBean phoneBean) {
                iView.dismissLoading();
                // The view must accept success(null), since this path carries no data.
                iView.success(null);
            }

            @Override
            public void onFail(String msg) {
                iView.dismissLoading();
                iView.showMsg(msg);
            }
        });
    }

    public void getChangePhone(String verifyCode){
        iView.showLoadingView();
        iModel.getChangePhone(verifyCode,new BaseCallbackObject<PhoneBean>() {
            @Override
            public void onSuccess(PhoneBean phoneBean) {
                iView.dismissLoading();
                // The model's null payload is replaced with new PhoneBean(1), so this success path
                // gives the view a non-null bean.
                iView.success(new PhoneBean(1));
            }

            @Override
            public void onFail(String msg) {
                // The event is logged only on failure and before loading is dismissed.
                ZTHStatistics.onEvent("03_16_05_changeFail");
                iView.dismissLoading();
                iView.showMsg(msg);
            }
        });
    }

    public void loginOut(){
        iView.showLoadingView();
        iModel.loginOut(new BaseCallbackObject<PhoneBean>() {
            @Override
            public void onSuccess(PhoneBean phoneBean) {
                iView.dismissLoading();
                // Logout success also reaches the view as success(null), so the view cannot tell
                // it apart by argument from getChangeCode.
                iView.success(null);
            }

            @Override
            public void onFail(String msg) {
                iView.dismissLoading();
                iView.showMsg(msg);
            }
        });
    }
}
