/*
 * Presenter that connects a PeriodInterface view to a PeriodModel it creates itself. List requests
 * pass the reset flag through so the view knows whether to replace or append. Sending a message
 * shows a loading view, hides it again on either outcome, and tells the view to refresh the list.
 */
package com.bridarex.constantbook;

import android.text.TextUtils;

import szy.poppay.impl.BaseCallbackObject;

public class PeriodPresenter {

    private PeriodInterface.IView iView;
    private PeriodInterface.IModel iModel;

    public PeriodPresenter(PeriodInterface.IView iView){
        this.iView = iView;
        iModel = new PeriodModel();
    }

    /**
     * Only forwards the click to the view; the model is not involved.
     */
    public void clickItem(Period period){
        iView.onClickItem(period);
    }

    public void requestList(final boolean resetQuest){
        iModel.requestList(resetQuest, new BaseCallbackObject<PeriodBody>() {
            @Override
            public void onSuccess(PeriodBody bean) {
                iView.requestListSuccess(resetQuest,bean);
            }

            @Override
            public void onFail(String message) {
                iView.fail(resetQuest,message);
            }
        });
    }

    public void sendParentMsg(int commentid, String msg){
        iView.showLoadingView();
        iModel.sendParentMsg(commentid, msg, new BaseCallbackObject<String>() {
            @Override
            public void onSuccess(String result) {
                // A null result (code "10000") gives requestListSuccess(false, null), while
                // "refresh" in any letter case (code "11000") gives requestListSuccess(true,
                // null), i.e. a reset reload.
                if (TextUtils.isEmpty(result) || !"refresh".equalsIgnoreCase(result))
                    iView.requestListSuccess(false,null);
                else iView.requestListSuccess(true,null);
                iView.dismissLoading();
            }

            @Override
            public void onFail(String message) {
                // Loading is hidden on both paths: here before the error is shown, on success
                // after the view update.
                iView.dismissLoading();
                iView.fail(false,message);
            }
        });
    }
}
