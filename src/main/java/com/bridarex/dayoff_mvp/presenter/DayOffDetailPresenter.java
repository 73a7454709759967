/*
 * Loads one day-off record for the detail screen. getDayOffDetailInfo shows the loading layout,
 * asks the model for the record by doc id, and on success switches the view to the success layout
 * and hands it the DayOffDetailBean. An error shows the network error layout. The callbacks do
 * nothing once the view has detached.
 */
package com.bridarex.dayoff_mvp.presenter;

import com.bridarex.chat.util.listener.MainThreadValueCallback;
import com.bridarex.dayoff_mvp.bean.DayOffDetailBean;
import com.bridarex.dayoff_mvp.contract.DayOffDetailContract;
import com.bridarex.dayoff_mvp.model.DayOffDetailModel;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.quatevex.ui.uibase.model.IBaseModel;

public class DayOffDetailPresenter extends BaseParentPresenter implements DayOffDetailContract.IPresenter {

    @Override
    protected IBaseParentModel createParentModel() {
        return createDetailModel();
    }

    @Override
    protected IBaseModel createModel() {
        return createDetailModel();
    }

    @Override
    public void getDayOffDetailInfo(String docId) {
        if (!isViewDetached()) {
            ((DayOffDetailContract.IView) getAttachedView()).showLoadingLayout();
        }
        ((DayOffDetailModel)getModel()).getDayOffDetailInfo(docId, new MainThreadValueCallback() {

            @Override
            public void onSuccess(Object valueT) {
                dealDayOffDetailInfo((DayOffDetailBean) valueT);
            }

            public void dealDayOffDetailInfo(DayOffDetailBean data) {
                // A null record leaves the loading layout on screen, since neither layout switch
                // happens.
                if (null != data && !isViewDetached()) {
                    ((DayOffDetailContract.IView) getAttachedView()).showSuccessLayout();
                    ((DayOffDetailContract.IView) getAttachedView()).showDetailView(data);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (!isViewDetached()) {
                    ((DayOffDetailContract.IView) getAttachedView()).showNetErrorLayout();
                }
            }
        });
    }

    protected DayOffDetailModel createDetailModel() {
        return new DayOffDetailModel();
    }
}
