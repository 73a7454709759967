/*
 * Loads one page of the balance record list through ExChargeRecordModel and hands it to the view,
 * or hands over the error if the load fails. The lastItemTime the view asked with is returned on
 * both paths.
 */
package com.bridarex.parent.pay.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.pay.model.ExChargeRecordModel;
import com.bridarex.parent.pay.bean.TradRecordListBean;
import com.bridarex.parent.pay.contract.ExChargeRecordContract;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

public class ExChargeRecordPresenter extends BaseParentPresenter implements ExChargeRecordContract.IExChargeRecordPresenter {


    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return  newModel();
    }

    protected ExChargeRecordModel newModel() {
        return   new ExChargeRecordModel();
    }


    /**
     * The callback captures lastItemTime and sends it back with the result or the error. This lets
     * the view match each reply to the request that caused it when several loads are pending.
     */
    @Override
    public void loadBalanceDetail(int lastItemTime) {
        ((ExChargeRecordModel) getModel()).loadBalanceDetail(lastItemTime, new DataCallBack() {

            @Override
            public void onSuccess(Object recordList) {

                // The result must be a TradRecordListBean, or the cast throws. A null result
                // reaches the view as null.
                handleSuccess((TradRecordListBean) recordList);
            }

            public void handleSuccess(TradRecordListBean object) {
                if (!isViewDetached()) {
                    ((ExChargeRecordContract.IExChargeRecordView) getAttachedView()).loadBalanceDetailSuc(object,lastItemTime);
                }
            }


            @Override
            public void onError(int code, String msg) {
                if (!isViewDetached()) {
                    ((ExChargeRecordContract.IExChargeRecordView) getAttachedView()).loadBalanceDetailFail(code, msg,lastItemTime);
                }
            }
        });
    }
}
