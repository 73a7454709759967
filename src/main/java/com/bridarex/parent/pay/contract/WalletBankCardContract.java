/*
 * Declares the roles for listing and deleting the user's bank cards. List loading appears only on
 * the presenter, while deletion by accountBankId runs through both presenter and model. The view
 * gets the list as a BankCardListBean. Deletion success arrives as an untyped Object, and each
 * failure as a status and a message.
 */
package com.bridarex.parent.pay.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.pay.bean.BankCardListBean;
import com.quatevex.common.inter.DataCallBack;

public interface WalletBankCardContract {
    interface IModel extends IBaseParentModel{
        void loadDeleteMerchantBank(String accountBankId,DataCallBack dataCallBack);
    }
    interface IPresenter extends IBaseParentPresenter{
        void loadMerchantBankList();
        void loadDeleteMerchantBank(String accountBankId);
    }
    interface IView extends IBaseParentView{
        void onloadMerchantBankListSuccess(BankCardListBean cardListBean);
        void  onloadMerchantBankListFail(int status, String msg);
        /**
         * The payload is typed Object, so the view must cast it to whatever the model delivers.
         */
        void onloadDeleteMerchantBankSuccess(Object o);
        void onloadDeleteMerchantBankFail(int status, String msg);
    }
}
