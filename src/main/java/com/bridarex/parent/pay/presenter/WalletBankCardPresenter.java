/*
 * Manages the bank card list on the wallet card screen. It loads the bound cards through a
 * separate BankCardListModel and deletes a card through the main WalletBankCardModel. Every
 * callback forwards its result to WalletCashBankCardActivity itself rather than to a contract view
 * type, so the presenter works only when attached to that activity. bankCardModel is set only in
 * newModel, so model creation must come before loadMerchantBankList.
 */
package com.bridarex.parent.pay.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.pay.model.BankCardListModel;
import com.bridarex.parent.pay.model.WalletBankCardModel;
import com.bridarex.parent.pay.bean.BankCardListBean;
import com.bridarex.parent.pay.contract.WalletBankCardContract;
import com.bridarex.parent.pay.ui.activity.WalletCashBankCardActivity;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

public class WalletBankCardPresenter extends BaseParentPresenter implements WalletBankCardContract.IPresenter {


    private BankCardListModel bankCardModel;

    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    /**
     * createParentModel and createModel both call this, so every call also builds a new BankCardListModel.
     */
    protected WalletBankCardModel newModel() {
        bankCardModel = new BankCardListModel();
        return new WalletBankCardModel();
    }

    @Override
    public void loadMerchantBankList() {

        // This runs the same loadBindBankList request that DrawCashPresenter uses and expects a
        // BankCardListBean. bankCardModel is null until newModel has run.
        bankCardModel.loadBindBankList(new DataCallBack() {
            @Override
            public void onSuccess(Object bankCardList) {
                handleSuccess((BankCardListBean) bankCardList);
            }

            public void handleSuccess(BankCardListBean object) {
                // The attached view is cast to the concrete activity, so any other view type
                // throws ClassCastException, here and in each callback below.
                if (!isViewDetached()) {
                    ((WalletCashBankCardActivity) getAttachedView()).onloadMerchantBankListSuccess(object);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (!isViewDetached()) {
                    ((WalletCashBankCardActivity) getAttachedView()).onloadMerchantBankListFail(code, msg);
                }
            }
        });
    }

    /**
     * The card id goes to the model as given. The callback is typed DataCallBack<Object>, and the
     * success object is handed to the activity without a cast.
     */
    @Override
    public void loadDeleteMerchantBank(String bankCardId) {
        ((WalletBankCardModel) getModel()).loadDeleteMerchantBank(bankCardId, new DataCallBack<Object>() {

            @Override
            public void onSuccess(Object object) {

                if (!isViewDetached()) {
                    ((WalletCashBankCardActivity) getAttachedView()).onloadDeleteMerchantBankSuccess(object);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (!isViewDetached()) {
                    ((WalletCashBankCardActivity) getAttachedView()).onloadDeleteMerchantBankFail(code, msg);
                }
            }

        });

    }
}
