/*
 * Defines, as nested interfaces of a class, the roles for the personal page: loading wallet info
 * and points-shop data, each reported to the view as success or failure.
 */
package com.bridarex.parent.personal.contract;

import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.personal.bean.MeIntegralShoppingBean;
import com.bridarex.parent.personal.bean.WalletPwdBean;
import com.quatevex.common.inter.DataCallBack;

public class MyPersonalContract {

    public interface IPresenter  extends IBaseParentPresenter {
        void loadWallet();

        void loadIntegralShoppingData();
    }

    public interface IModel extends IBaseParentModel {
        /**
         * Both model methods take raw callbacks, so their results arrive untyped before becoming a
         * WalletPwdBean or MeIntegralShoppingBean on the view.
         */
        void loadWallet(DataCallBack callBack);

        void loadIntegralShoppingData(DataCallBack callBack);
    }

    public interface IView<T> extends IBaseParentView{
        void loadWalletSuccess(WalletPwdBean wallet);
        void loadWalletFail(int code,String result);

        /**
         * onNewStateFail has no presenter or model method in this contract, and its second
         * argument is named updateUrl.
         */
        void onNewStateFail(int resultCode,String updateUrl);
        void onLoadMeIntegralShoppingDataSuccess(MeIntegralShoppingBean shoppingBean);
        void onLoadMeIntegralShoppingDataFail(int code,String msg);
    }
}
