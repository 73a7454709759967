/*
 * Drives a course purchase view. loadData fetches course details, createOrder places an order,
 * paySuccess reports a finished payment, and queryOrderStatus checks an order through a separate
 * OrderQueryModel. The first three go through the BuyCoursesModel built by newModel. Results reach
 * the IBuyCoursesView only while it is attached.
 */
package com.bridarex.parent.find.presenter;

import com.bridarex.login.DataSpecialCallBack;
import com.bridarex.parent.base.inter.IBaseParentModel;
import com.bridarex.parent.base.presenter.BaseParentPresenter;
import com.bridarex.parent.find.bean.BuyCoursesBean;
import com.bridarex.parent.find.bean.OrderBean;
import com.bridarex.parent.find.bean.OrderQueryBean;
import com.bridarex.parent.find.contract.BuyCoursesContract;
import com.bridarex.parent.find.model.BuyCoursesModel;
import com.bridarex.parent.find.model.OrderQueryModel;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.ui.uibase.model.IBaseModel;

public class BuyCoursesPresenter extends BaseParentPresenter implements BuyCoursesContract.IBuyCoursesPresenter {

    /**
     * Replaced each time newModel runs, so it belongs to the most recent model creation.
     */
    private OrderQueryModel orderQueryModel;

    @Override
    protected IBaseParentModel createParentModel() {
        return newModel();
    }

    @Override
    protected IBaseModel createModel() {
        return newModel();
    }

    /**
     * Also creates a new orderQueryModel each time. queryOrderStatus needs createParentModel or createModel to have
     * run first, because orderQueryModel is null until then.
     */
    protected BuyCoursesContract.IBuyCoursesModel newModel() {
        orderQueryModel = new OrderQueryModel();
        return new BuyCoursesModel();
    }

    @Override
    public void loadData(String vipCode,int is_new) {
        ((BuyCoursesContract.IBuyCoursesModel) getModel()).loadData(vipCode,is_new,new DataCallBack<BuyCoursesBean>() {
            @Override
            public void onSuccess(BuyCoursesBean data) {
                // vipCode and is_new go to the model unchanged. Success goes to onGetData and
                // failure to onGetError.
                if (!isViewDetached()) {
                    ((BuyCoursesContract.IBuyCoursesView) getAttachedView()).onGetData(data);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                if (!isViewDetached()) {
                    ((BuyCoursesContract.IBuyCoursesView) getAttachedView()).onGetError(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public void createOrder(String id, int countNum, final String channelNum,String couponNum) {

        ((BuyCoursesContract.IBuyCoursesModel) getModel()).createOrder(id, countNum, channelNum,couponNum,new DataSpecialCallBack<OrderBean>() {
            // DataSpecialCallBack failures also carry an OrderBean argument, and the status, the
            // message and that bean all go to onCreateOrderFail.
            @Override
            public void onError(int status, String message, OrderBean data) {
                if (!isViewDetached()) {
                    ((BuyCoursesContract.IBuyCoursesView) getAttachedView()).onCreateOrderFail(status,message,data);
                }
            }

            @Override
            public void onSuccess(OrderBean data) {
                // channelNum is final so the callback can pass the caller's channel to
                // onCreateOrderSuccess together with the created order.
                if (!isViewDetached()) {
                    ((BuyCoursesContract.IBuyCoursesView) getAttachedView()).onCreateOrderSuccess(channelNum,data);
                }
            }

        });

    }

    /**
     * No callback is passed, so nothing from this model call reaches the view.
     */
    @Override
    public void paySuccess(String order_id) {
        ((BuyCoursesContract.IBuyCoursesModel) getModel()).paySuccess(order_id);
    }

    public void queryOrderStatus(final String order_id) {

        // The query result goes to onOrderQuerySuc only when the view is still attached.
        orderQueryModel.queryOrderStatus(order_id,new DataCallBack<OrderQueryBean>() {
            @Override
            public void onSuccess(OrderQueryBean data) {
                if (!isViewDetached()) {
                    ((BuyCoursesContract.IBuyCoursesView) getAttachedView()).onOrderQuerySuc(data);
                }
            }

            @Override
            public void onError(int status, String msg) {
                if (isViewDetached()) {

                }
            }
        });

    }

}
