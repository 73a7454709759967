/*
 * Drives a recharge screen through three model calls: loading recharge options, creating an order
 * for a product, payment type and channel, and querying an order's status. Every callback checks
 * that the view is still attached before forwarding. Option loading and order creation use the
 * model returned by getModel(). Order queries use a separate OrderQueryModel, which is only
 * created when newRechargeModel runs.
 */
package com.bridarex.parent.article.presenter;

import com.bridarex.parent.article.bean.RechargeNewBean;
import com.bridarex.parent.article.contract.RechargeContract;
import com.bridarex.parent.article.data.RechargeModel;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.find.bean.OrderBean;
import com.bridarex.parent.find.bean.OrderQueryBean;
import com.bridarex.parent.find.model.OrderQueryModel;
import com.quatevex.common.bean.ResultBean2;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

public class RechargePresenter extends BaseParentPresenter implements RechargeContract.IRechargePresenter {

    /**
     * Set only in newRechargeModel; queryOrder calls it without a null check, so a model factory
     * must have run first.
     */
    private OrderQueryModel orderModel;

    @Override
    protected IBaseParentModel createParentModel() {
        return newRechargeModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newRechargeModel();
    }

    @Override
    public void getRechargeHistory() {
        ((RechargeContract.IRechargeModel) getModel()).getRechargeList(new DataCallBack<RechargeNewBean>() {
            @Override
            public void onSuccess(RechargeNewBean data) {
                handleRechargeInfo(data);
            }

            private void handleRechargeInfo(RechargeNewBean data) {
                if (!isViewDetached()) {
                    ((RechargeContract.IRechargeView) getAttachedView()).onGetRechargeSuccess(data);
                }
            }

            @Override
            public void onError(int errorType, String msg) {
                if (!isViewDetached()) {
                    ((RechargeContract.IRechargeView) getAttachedView()).onGetRechargeFail(new ResultBean2<>(errorType, msg));
                }
            }
        });
    }

    @Override
    public void createRechargeOrder(String productId,String payType,String channel) {
        ((RechargeContract.IRechargeModel) getModel()).createRechargeOrder(productId, payType,channel, new DataCallBack<OrderBean>() {
            @Override
            public void onSuccess(OrderBean data) {
                handleOrder(data);
            }

            // The channel parameter is captured by the callback and returned with the order, so
            // the view learns which channel the order was created for.
            private void handleOrder(OrderBean data) {
                if (!isViewDetached()) {
                    ((RechargeContract.IRechargeView) getAttachedView()).onCreateOrderSuccess(channel,data);
                }
            }

            @Override
            public void onError(int errorType, String msg) {
                if (!isViewDetached()) {
                    ((RechargeContract.IRechargeView) getAttachedView()).onCreateOrderFail(new ResultBean2<>(errorType, msg));
                }
            }
        });
    }

    /**
     * Each call replaces orderModel, as well as returning a new RechargeModel, so the last factory
     * call decides which order model queryOrder uses.
     */
    protected RechargeContract.IRechargeModel newRechargeModel() {
        orderModel = new OrderQueryModel();
        return new RechargeModel();
    }

    /**
     * Forwards the status for orderId to onOrderQuerySuc. On failure, the error code and message
     * are wrapped in a ResultBean2 for the view.
     */
    public void queryOrder(String orderId) {
        orderModel.queryOrderStatus(orderId,new DataCallBack<OrderQueryBean>(){
            @Override
            public void onSuccess(OrderQueryBean orderQueryBean) {
                handleOrderQuery(orderQueryBean);
            }

            private void handleOrderQuery(OrderQueryBean orderQueryBean) {
                if(!isViewDetached()){
                    ((RechargeContract.IRechargeView) getAttachedView()).onOrderQuerySuc(orderQueryBean);
                }
            }

            @Override
            public void onError(int errorType, String msg) {
                if(!isViewDetached()){
                    ((RechargeContract.IRechargeView) getAttachedView()).onOrderQueryFail(new ResultBean2<>(errorType,msg));
                }
            }
        });
    }


}
