/*
 * Declares the roles for adding a bank card in two calls. First the card number is checked and a
 * CheckCertificateBankBean comes back. Then the card is added with its number, bank, mobile number
 * and a flag for making it the default. Both calls exist on presenter and model, and each has a
 * success and a failure view callback with an int code and a message.
 */
package com.bridarex.parent.pay.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.pay.bean.CheckCertificateBankBean;
import com.bridarex.parent.pay.bean.ResultBean;
import com.quatevex.common.inter.DataCallBack;

public interface WalletNewAddBankCardContract {
    interface IModel extends IBaseParentModel {
        void loadCheckCertificateBank(String bankNo,DataCallBack dataCallBack);
        /**
         * ifDefault is a primitive boolean, so the caller must always state whether the new card
         * becomes the default.
         */
        void loadaddBankCard(String bankNo, String bank, String mobile, boolean ifDefault,DataCallBack dataCallBack);
    }
    interface IPresenter extends IBaseParentPresenter{
        void loadCheckCertificateBank(final String  bankNo);
        void loadaddBankCard(String bankNo,String bank,String mobile,boolean ifDefault);
    }
    interface IView extends IBaseParentView{
        void onloadCheckCertificateBankSuccess(CheckCertificateBankBean Bean);
        void  onloadCheckCertificateBankFail(int code, String msg);
        void onloadaddBankCardSuccess(ResultBean o);
        void onloadaddBankCardFail(int code, String msg);
    }
}
