/*
 * Loads the account balance through MyWalletModel and passes it to the view. When loading fails,
 * it passes the error code and message instead. Results that arrive after the view has detached
 * are dropped.
 */
package com.bridarex.parent.pay.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.pay.model.MyWalletModel;
import com.bridarex.parent.pay.bean.AccountBalanceBean;
import com.bridarex.parent.pay.contract.MyWalletContract;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

public class MyWalletPresenter extends BaseParentPresenter implements MyWalletContract.IMyWalletPresenter {

    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return  newModel();
    }

    /**
     * No side models here. createParentModel and createModel both return a fresh MyWalletModel.
     */
    protected MyWalletModel newModel() {
        return   new MyWalletModel();
    }


    /**
     * Nothing is cached, so each call issues a fresh load. The model from getModel must be a
     * MyWalletModel, or the cast throws ClassCastException.
     */
    @Override
    public void loadAccountBalance() {

        ((MyWalletModel) getModel()).loadAccountBalance(new DataCallBack() {

            @Override
            public void onSuccess(Object accountBalance) {

                // The result must be an AccountBalanceBean. A null result reaches the view as
                // null.
                handleSuccess((AccountBalanceBean) accountBalance);
            }

            public void handleSuccess(AccountBalanceBean object) {
                if (!isViewDetached()) {
                    ((MyWalletContract.IMyWalletView) getAttachedView()).loadAccountBalanceSuc(object);
                }
            }


            @Override
            public void onError(int code, String msg) {
                if (!isViewDetached()) {
                    ((MyWalletContract.IMyWalletView) getAttachedView()).loadAccountBalanceFail(code, msg);
                }
            }
        });

    }
}
