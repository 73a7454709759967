/*
 * Contract for the recharge screen. The presenter loads the recharge options and creates an order
 * for a chosen option and pay method. The model makes the matching calls, and the view gets
 * success or failure callbacks for loading, order creation and order querying. Failures carry a
 * ResultBean2.
 */
package com.bridarex.parent.article.contract;

import com.bridarex.parent.article.bean.RechargeNewBean;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.inter.IBaseParentPresenter;
import com.bridarex.parent.base.inter.IBaseParentView;
import com.bridarex.parent.find.bean.OrderBean;
import com.bridarex.parent.find.bean.OrderQueryBean;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;

public interface RechargeContract {

    interface IRechargePresenter extends IBaseParentPresenter {

        void getRechargeHistory();

        /**
         * payMethod is passed through to the view's onCreateOrderSuccess along with the order, so
         * the view knows which payment flow to start.
         */
        void createRechargeOrder(String rechargeId, String rechargeName, String payMethod);

    }

    interface IRechargeModel extends IBaseParentModel {

        void createRechargeOrder(String rechargeId, String rechargeName, String payMethod, DataCallBack dataCallBack);

        /**
         * The callback is typed to RechargeNewBean, the same bean the view's onGetRechargeSuccess
         * receives.
         */
        void getRechargeList(DataCallBack<RechargeNewBean> errorCallBack);

    }

    interface IRechargeView extends IBaseParentView {

        void onGetRechargeSuccess(RechargeNewBean rechargeNewBean);

        void onGetRechargeFail(ResultBean2 msg);

        void onCreateOrderSuccess(String payMethod, OrderBean orderBean);

        void onCreateOrderFail(ResultBean2 msg);

        void onOrderQuerySuc(OrderQueryBean orderQueryBean);

        void onOrderQueryFail(ResultBean2 msg);

    }
}
