/*
 * Loads balance detail data for a given time through the model from getModel and reports it to the
 * view. Unlike the other pay presenters, it reaches the model through the
 * IncomeDetailContract.IModel interface. It also turns a null success result into a failure, so
 * onCallBalenceDetailSucc only ever receives a non-null bean.
 */
package com.bridarex.parent.pay.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.pay.model.IncomeDetailModel;
import com.bridarex.parent.pay.bean.BalanceDetailBean;
import com.bridarex.parent.pay.contract.IncomeDetailContract;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

public class IncomeDetailPresenter extends BaseParentPresenter implements IncomeDetailContract.IPresenter {


    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }





    /**
     * time goes to the model unchanged. getModel's result must implement
     * IncomeDetailContract.IModel, or the cast throws ClassCastException.
     */
    @Override
    public void loadBalenceDetailData(long time) {

        ((IncomeDetailContract.IModel) getModel()).loadBalenceDetailData(time, new DataCallBack() {

            @Override
            public void onSuccess(Object balanceDetail) {
                handleSuccess((BalanceDetailBean) balanceDetail);
            }

            public void handleSuccess(BalanceDetailBean o) {
                if (!isViewDetached()) {
                    // A null result is treated as a failure with code 3 and an empty message. It
                    // is reported through the same view method as real errors.
                    if(o != null){
                        ((IncomeDetailContract.IView) getAttachedView()).onCallBalenceDetailSucc(o);
                    }else {
                        ((IncomeDetailContract.IView) getAttachedView()).onCallBalenceDetailFail( new ResultBean2<BalanceDetailBean>(3,""));
                    }
                }

            }

            @Override
            public void onError(int code, String msg) {
                // Errors are packed into a ResultBean2 holding the model's code and message, so
                // both failure paths reach the view in one shape.
                if (!isViewDetached()) {
                    ((IncomeDetailContract.IView) getAttachedView()).onCallBalenceDetailFail( new ResultBean2<BalanceDetailBean>(code,msg));
                }
            }
        });

    }

    protected IncomeDetailContract.IModel newModel() {
        return new IncomeDetailModel();
    }
}
