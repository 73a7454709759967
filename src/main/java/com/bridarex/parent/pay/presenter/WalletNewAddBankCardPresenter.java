/*
 * Backs the add-bank-card screen with two requests of the same shape. loadCheckCertificateBank
 * checks a card number through WalletNewAddBankCardModel, and loadaddBankCard submits the card
 * details. Each result goes to the matching method on WalletNewAddBankCardActivity, the concrete
 * activity rather than a contract view, and is dropped once the view has detached. The presenter
 * keeps no state of its own, so the order of the two calls is left to the view.
 */
package com.bridarex.parent.pay.presenter;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.pay.model.WalletNewAddBankCardModel;
import com.bridarex.parent.pay.bean.CheckCertificateBankBean;
import com.bridarex.parent.pay.bean.ResultBean;
import com.bridarex.parent.pay.contract.WalletNewAddBankCardContract;
import com.bridarex.parent.pay.ui.activity.WalletNewAddBankCardActivity;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

public class WalletNewAddBankCardPresenter extends BaseParentPresenter implements WalletNewAddBankCardContract.IPresenter {
    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    protected WalletNewAddBankCardModel newModel() {
        return new WalletNewAddBankCardModel();
    }


    /**
     * The card number goes to the model unchanged. A success result must be a
     * CheckCertificateBankBean, or the cast in onSuccess throws ClassCastException.
     */
    @Override
    public void loadCheckCertificateBank(String cardNo) {
        ((WalletNewAddBankCardModel) getModel()).loadCheckCertificateBank(cardNo, new DataCallBack() {
            @Override
            public void onSuccess(Object certificateBean) {
                handleSuccess((CheckCertificateBankBean) certificateBean);
            }

            public void handleSuccess(CheckCertificateBankBean object) {
                if (!isViewDetached()) {
                    ((WalletNewAddBankCardActivity) getAttachedView()).onloadCheckCertificateBankSuccess(object);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (!isViewDetached()) {
                    ((WalletNewAddBankCardActivity) getAttachedView()).onloadCheckCertificateBankFail(code, msg);
                }
            }
        });
    }


    /**
     * All four arguments, including isAdd, go to the model unchanged. The presenter itself does
     * not branch on isAdd.
     */
    @Override
    public void loadaddBankCard(String bankCardId, String branchName, String vlidaDate, boolean isAdd) {
        ((WalletNewAddBankCardModel) getModel()).loadaddBankCard(bankCardId, branchName, vlidaDate, isAdd, new DataCallBack() {
            @Override
            public void onSuccess(Object resultBean) {
                // The result is cast to the pay package's ResultBean, the same type
                // ChangePayPasswordPresenter receives from its password check. A result of any
                // other type throws ClassCastException.
                handleSuccess((ResultBean) resultBean);
            }

            public void handleSuccess(ResultBean object) {
                if (!isViewDetached()) {

                    ((WalletNewAddBankCardActivity) getAttachedView()).onloadaddBankCardSuccess(object);
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (!isViewDetached()) {

                    ((WalletNewAddBankCardActivity) getAttachedView()).onloadaddBankCardFail(code, msg);
                }
            }
        });

    }
}
