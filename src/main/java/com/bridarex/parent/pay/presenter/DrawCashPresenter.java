/*
 * Drives the cash withdrawal screen. It loads the bound bank cards through a separate
 * BankCardListModel, and it runs both the withdrawal rule check and the withdrawal request through
 * the main DrawCashModel. Each request wraps its result in an anonymous DataCallBack, which
 * forwards success or failure to the matching view method and drops it once the view has detached.
 * bankCardModel is assigned only in newModel, so model creation must come first.
 */
package com.bridarex.parent.pay.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.pay.model.BankCardListModel;
import com.bridarex.parent.pay.model.DrawCashModel;
import com.bridarex.parent.pay.bean.BankCardListBean;
import com.bridarex.parent.pay.contract.DrawCashContract;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

public class DrawCashPresenter extends BaseParentPresenter implements DrawCashContract.IDrawCashPresenter {

    private BankCardListModel bankCardModel;

    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return  newModel();
    }

    /**
     * createParentModel and createModel both call this, so every call also builds a new BankCardListModel.
     */
    protected DrawCashModel newModel() {
        bankCardModel = new BankCardListModel();
        return   new DrawCashModel();
    }


    @Override
    public void loadBankCardList() {

        // This uses the side model, not getModel, and bankCardModel is null until newModel has
        // run. The result must be a BankCardListBean, or the cast below throws ClassCastException.
        bankCardModel.loadBindBankList(new DataCallBack() {
            @Override
            public void onSuccess(Object bankCardList) {
                handleSuccess((BankCardListBean) bankCardList);
            }

            public void handleSuccess(BankCardListBean object) {
                if (!isViewDetached()) {
                    ((DrawCashContract.IDrawCashView) getAttachedView()).loadBankCardListSuc(object);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (!isViewDetached()) {
                    ((DrawCashContract.IDrawCashView) getAttachedView()).loadBankCardListFail(code, msg);
                }
            }
        });
    }

    /**
     * checkWithdrawRule and createWithdrawApply take the same two arguments and pass them to the
     * model unchanged. The presenter keeps no state between the two calls, so their order is left
     * to the view.
     */
    @Override
    public void checkWithdrawRule(String blindCardNo, long drawCashMoney) {

        ((DrawCashModel) getModel()).checkWithdrawRule(blindCardNo, drawCashMoney, new DataCallBack() {
            @Override
            public void onSuccess(Object object) {
                if (!isViewDetached()) {
                    ((DrawCashContract.IDrawCashView) getAttachedView()).checkWithdrawRuleSuc();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (!isViewDetached()) {
                    ((DrawCashContract.IDrawCashView) getAttachedView()).checkWithdrawRuleFail(code, msg);
                }
            }
        });
    }

    /**
     * Success carries no data to the view. On failure, the model's code and message are forwarded
     * as they are.
     */
    @Override
    public void createWithdrawApply(String blindCardNo, long drawCashMoney) {
        ((DrawCashModel) getModel()).createWithdrawApply(blindCardNo, drawCashMoney, new DataCallBack() {
            @Override
            public void onSuccess(Object object) {
                if (!isViewDetached()) {
                    ((DrawCashContract.IDrawCashView) getAttachedView()).createWithdrawApplySuc();
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (!isViewDetached()) {
                    ((DrawCashContract.IDrawCashView) getAttachedView()).createWithdrawApplyFail(code, msg);
                }
            }
        });
    }
}
