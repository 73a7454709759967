/*
 * Declares the roles for loading the account balance. The presenter takes no arguments, and the
 * model answers through a DataCallBack. The view gets an AccountBalanceBean on success, or an int
 * code and a message on failure.
 */
package com.bridarex.parent.pay.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.pay.bean.AccountBalanceBean;
import com.quatevex.common.inter.DataCallBack;

public interface MyWalletContract {
    interface IMyWalletModel extends IBaseParentModel {
        void loadAccountBalance(DataCallBack dataCallBack);
    }

    interface IMyWalletView extends IBaseParentView {
        void loadAccountBalanceSuc(AccountBalanceBean accountBalanceBean);

        void loadAccountBalanceFail(int errorCode, String errorMsg);
    }

    interface IMyWalletPresenter extends IBaseParentPresenter {
        void loadAccountBalance();
    }
}
