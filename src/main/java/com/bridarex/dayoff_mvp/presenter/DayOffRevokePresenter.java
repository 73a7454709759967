/*
 * Revokes a day-off application. dayOffRevoke shows a progress dialog and sends the doc id and
 * reason through the model. On success it passes the returned string to the view and then hides
 * the dialog; on error it toasts the message and hides the dialog. It extends BasePresenter2
 * rather than BaseParentPresenter, so it supplies only createModel.
 */
package com.bridarex.dayoff_mvp.presenter;

import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.dayoff_mvp.contract.DayOffRevokeContract;
import com.bridarex.dayoff_mvp.model.DayOffRevokeModel;
import com.quatevex.ui.uibase.model.IBaseModel;
import com.quatevex.ui.uibase.presenter.BasePresenter2;

/**
 * @className: DayOffRevokePresenter
 **/
public class DayOffRevokePresenter extends BasePresenter2 implements DayOffRevokeContract.IPresenter {

    @Override
    protected IBaseModel createModel() {
        return createRevokeModel();
    }

    @Override
    public void dayOffRevoke(String stuDocId, String reason) {
        // The revoke request is sent even when the view is detached; only the dialog is skipped.
        if (!isViewDetached()) {
            ((DayOffRevokeContract.IView) getAttachedView()).showProgressDialog();
        }
        ((DayOffRevokeContract.IModel)getModel()).dayOffRevoke(stuDocId, reason, new MainThreadValueCallback() {

            @Override
            public void onSuccess(Object valueT) {
                // The model is expected to deliver a String result here.
                dealDayOffRevoked((String) valueT);
            }

            public void dealDayOffRevoked(String data) {
                if (!isViewDetached()) {
                    ((DayOffRevokeContract.IView) getAttachedView()).onDayOffRevoke(data);
                    ((DayOffRevokeContract.IView) getAttachedView()).hideProgressDialog();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (!isViewDetached()) {
                    ((DayOffRevokeContract.IView) getAttachedView()).showToast(errorMsg);
                    ((DayOffRevokeContract.IView) getAttachedView()).hideProgressDialog();
                }
            }
        });
    }

    /**
     * Builds a new model per call; getModel() is cast to the IModel interface rather than the
     * concrete class.
     */
    protected DayOffRevokeContract.IModel createRevokeModel() {
        return new DayOffRevokeModel();
    }
}
