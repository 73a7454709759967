/*
 * Declares the roles for a withdrawal: loading bank cards, checking the withdrawal rule and
 * creating the withdrawal application. The model carries only the rule check and the application,
 * each taking the payment password and a long amount and answering through a DataCallBack. The
 * view gets a success and a failure callback for each of the three steps; failures pass an int
 * code and a message.
 */
package com.bridarex.parent.pay.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.pay.bean.BankCardListBean;
import com.quatevex.common.inter.DataCallBack;

public interface DrawCashContract {
    interface IDrawCashModel extends IBaseParentModel {

        void createWithdrawApply(String payPassword, long drawCashNum , DataCallBack dataCallBack);

        void checkWithdrawRule(String payPassword, long cash ,DataCallBack dataCallBack);

    }

    interface IDrawCashPresenter extends IBaseParentPresenter {

        /**
         * IDrawCashModel declares no matching method, so this call's data source lies outside this
         * contract.
         */
        void loadBankCardList();

        void createWithdrawApply(String payPassword, long drawCashNum );

        void checkWithdrawRule(String payPassword, long cash );

    }

    interface IDrawCashView extends IBaseParentView {

        void loadBankCardListSuc(BankCardListBean bankCardListBean);

        void loadBankCardListFail(int errorCode, String errorMsg);

        void createWithdrawApplySuc();

        void createWithdrawApplyFail(int errorCode, String errorMsg);

        void checkWithdrawRuleFail(int errorCode, String errorMsg);

        void checkWithdrawRuleSuc();
    }
}
