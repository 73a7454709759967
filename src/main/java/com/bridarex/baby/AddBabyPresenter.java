/*
 * Connects the add-baby view to AddBabyModel: each action shows a loading indicator, calls the
 * model, then hides the indicator and updates the view with the result or an error.
 */
package com.bridarex.baby;

import com.calvorix.statistcs.ZTHStatistics;

import szy.poppay.impl.BaseCallbackObject;

public class AddBabyPresenter {

    private AddBabyInterface.IModel iModel;
    private AddBabyInterface.IView iView;

    public AddBabyPresenter(AddBabyInterface.IView dv) {
        this.iView = dv;
        iModel = new AddBabyModel();
    }

    public void getUpLoadImage(String path) {
        iView.showLoading();
        iModel.getUpLoadImage(path, new BaseCallbackObject<String>() {
            @Override
            public void onSuccess(String s) {
                iView.setImageHead(s);
                iView.dismissLoading();
            }

            @Override
            public void onFail(String msg) {
                // An upload failure only hides the loading indicator and shows no message.
                iView.dismissLoading();
            }
        });
    }

    public void saveBaby(final BabyBean babyBean) {
        iView.showLoading();
        iModel.saveBaby(babyBean, new BaseCallbackObject<BabyBean>() {

            @Override
            public void onSuccess(BabyBean bean) {
                iView.dismissLoading();
                // The view gets the bean passed in here, which the model has already filled with
                // the server's babyuid.
                iView.successAddBaby(babyBean);
            }

            @Override
            public void onFail(String msg) {
                ZTHStatistics.onEvent("02_23_10_perfectInformationFail");
                iView.dismissLoading();
                iView.showToast(msg);
            }

            @Override
            public void onFail(String code, String msg) {
                // Code "10011" shows the exist dialog with the server message; any other code
                // falls through to the one-argument onFail, which logs a statistics event and
                // shows a toast.
                if ("10011".equals(code)) {
                    iView.dismissLoading();
                    iView.showExistDialog(msg);
                } else {
                    onFail(msg);
                }
            }
        });
    }

}
