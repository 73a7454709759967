/*
 * Presenter that turns each order-contract call into a network request and routes the parsed reply
 * to a registered view. Each method passes OrderShoppingNetWork an HttpBack built with an
 * ObjResponse naming the model class to parse into. In onResponse a ResultHelper wraps the result,
 * and the code, message and object are pushed to the matching view. Views are attached through
 * setters; if the target view is still null when a reply arrives, the reply is dropped. The list
 * view receives list, refund-list, order-info, cancel, repay and confirm results. Goods detail,
 * refund detail, logistics and paid-status each have their own view.
 */
package com.bridarex.shopping.http;

import com.bridarex.http.ObjResponse;
import com.bridarex.http.ResultHelper;
import com.bridarex.modelex.GoodsInfo;
import com.bridarex.modelex.OrderPayInfo;
import com.bridarex.shopping.model.ConfirmedReceiptOrder;
import com.bridarex.shopping.model.LogisticsDetail;
import com.bridarex.shopping.model.NormalGoodsDetail;
import com.bridarex.shopping.model.NormalGoodsInfo;
import com.bridarex.shopping.model.NormalOrderListInfo;
import com.bridarex.shopping.model.PayedOrderStatus;
import com.bridarex.shopping.model.RefundOrderDetail;
import com.bridarex.shopping.ui.activity.LogisticsDetailActivity;
import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpResultModel;

public class OrderShoppingPresenter implements OrderShoppingContract.Presenter {
    /**
     * The same activity is passed with every request to HttpHelper.
     */
    private XActivity mXActivity;
    private OrderShoppingNetWork mOrderShoppingNetWork;
    /**
     * Receives order list, refund list, order info, cancel, repay and confirm-receipt results.
     */
    private OrderShoppingContract.OrderShoppingListView orderShoppingListView;
    /**
     * Receives only goods detail results.
     */
    private OrderShoppingContract.NormalShoppingDetailView normalShoppingDetailView;
    /**
     * Receives only logistics results; set through the LogisticsDetailActivity setter.
     */
    private OrderShoppingContract.LogisticsDetailView logisticsDetailView;
    /**
     * Receives only refund detail results.
     */
    private OrderShoppingContract.RefundOrderDetailView refundOrderDetailView;
    /**
     * Receives only paid-order status results.
     */
    private OrderShoppingContract.ShortOrderStatusView shortOrderStatusView;

    /**
     * Builds the network object once; all views stay null until their setters run.
     */
    public OrderShoppingPresenter(XActivity XActivity) {
        mXActivity = XActivity;
        mOrderShoppingNetWork = new OrderShoppingNetWork();
    }

    public void setOrderShoppingListView(OrderShoppingContract.OrderShoppingListView orderShoppingListView) {
        this.orderShoppingListView = orderShoppingListView;
    }

    public void setNormalShoppingDetailView(OrderShoppingContract.NormalShoppingDetailView view) {
        this.normalShoppingDetailView = view;
    }

    public void setRefundOrderDetailView(OrderShoppingContract.RefundOrderDetailView refundOrderDetailView) {
        this.refundOrderDetailView = refundOrderDetailView;
    }

    @Override
    public void start() {

    }

    @Override
    public void getOrderList(String status, String page) {
        // The model class given to ObjResponse is the type helper.getObj() returns in onResponse.
        mOrderShoppingNetWork.getOrderList(status, page, new HttpBack<ObjResponse<NormalOrderListInfo>>(new ObjResponse<>(NormalOrderListInfo.class)) {
            @Override
            public void onResponse(HttpResultModel<ObjResponse<NormalOrderListInfo>> result) {
                ResultHelper helper = new ResultHelper(result);
                // The view is checked when the reply arrives, not when the request is sent, so
                // clearing a view beforehand discards the reply.
                if (orderShoppingListView != null) {
                    final NormalOrderListInfo orderListInfo = helper.getObj();
                    orderShoppingListView.onOrderList(helper.getOkResponse().mCode, helper.getOkResponse().msg,
                            orderListInfo);
                }

            }
        }, mXActivity);
    }

    @Override
    public void getSaleRightOrderList(String page) {
        mOrderShoppingNetWork.getSaleRightOrderList(page, new HttpBack<ObjResponse<NormalOrderListInfo>>(new ObjResponse<>(NormalOrderListInfo.class)) {
            @Override
            public void onResponse(HttpResultModel<ObjResponse<NormalOrderListInfo>> result) {
                ResultHelper helper = new ResultHelper(result);
                if (orderShoppingListView != null) {
                    final NormalOrderListInfo orderListInfo = helper.getObj();
                    // Refund-list replies use the same list model but a separate view callback.
                    orderShoppingListView.onSaleRightOrderList(helper.getOkResponse().mCode, helper.getOkResponse().msg,
                            orderListInfo);
                }
            }
        }, mXActivity);
    }

    @Override
    public void getOrderInfo(String orderNo) {
        mOrderShoppingNetWork.getOrderInfo(orderNo, new HttpBack<ObjResponse<NormalGoodsInfo>>(new ObjResponse<>(NormalGoodsInfo.class)) {

            @Override
            public void onResponse(HttpResultModel<ObjResponse<NormalGoodsInfo>> result) {
                ResultHelper helper = new ResultHelper(result);
                if (orderShoppingListView != null) {
                    final NormalGoodsInfo goodsinfo = helper.getObj();
                    // Code comes from getOkResponse and the message from getObjResponse, unlike
                    // the two list callbacks, which read both from getOkResponse.
                    orderShoppingListView.onOrderInfo(helper.getOkResponse().mCode, helper.getObjResponse().msg,
                            goodsinfo);
                }
            }
        }, mXActivity);
    }

    @Override
    public void cancelOrder(String orderNo) {
        // The cancel reply is parsed as GoodsInfo and passed on whole.
        mOrderShoppingNetWork.cancelOrder(orderNo, new HttpBack<ObjResponse<GoodsInfo>>(new ObjResponse<>(GoodsInfo.class)) {

            @Override
            public void onResponse(HttpResultModel<ObjResponse<GoodsInfo>> httpResultModel) {
                ResultHelper helper = new ResultHelper(httpResultModel);
                if (orderShoppingListView != null) {
                    final GoodsInfo goodsinfo = helper.getObj();
                    orderShoppingListView.onOrderCancel(helper.getOkResponse().mCode, helper.getObjResponse().msg,
                            goodsinfo);
                }
            }
        }, mXActivity);
    }

    @Override
    public void getOrderRepayInfo(String orderNo) {
        mOrderShoppingNetWork.getOrderRepayInfo(orderNo, new HttpBack<ObjResponse<OrderPayInfo>>(new ObjResponse<>(OrderPayInfo.class)) {
            @Override
            public void onResponse(HttpResultModel<ObjResponse<OrderPayInfo>> httpResultModel) {
                ResultHelper helper = new ResultHelper(httpResultModel);
                if (orderShoppingListView != null) {
                    final OrderPayInfo orderPayInfo = helper.getObj();
                    orderShoppingListView.onOrderRepayInfo(helper.getOkResponse().mCode, helper.getObjResponse().msg,
                            orderPayInfo);
                }
            }

        }, mXActivity);
    }

    @Override
    public void getGoodsInfoDetail(String goodsId) {
        // Goods detail goes to normalShoppingDetailView, not the list view.
        mOrderShoppingNetWork.getGoodsInfoDetail(goodsId, new HttpBack<ObjResponse<NormalGoodsDetail>>(new ObjResponse<>(NormalGoodsDetail.class)) {
            @Override
            public void onResponse(HttpResultModel<ObjResponse<NormalGoodsDetail>> httpResultModel) {
                ResultHelper helper = new ResultHelper(httpResultModel);
                if (normalShoppingDetailView != null) {
                    final NormalGoodsDetail orderPayInfo = helper.getObj();
                    normalShoppingDetailView.onGoodsDetail(helper.getOkResponse().mCode, helper.getObjResponse().msg,
                            orderPayInfo);
                }
            }
        }, mXActivity);
    }

    @Override
    public void getRefundOrderDetail(String customer_code) {
        // The customer code is passed straight through; the reply goes to refundOrderDetailView.
        mOrderShoppingNetWork.getRefundOrderDetail(customer_code, new HttpBack<ObjResponse<RefundOrderDetail>>(new ObjResponse<>(RefundOrderDetail.class)) {
            @Override
            public void onResponse(HttpResultModel<ObjResponse<RefundOrderDetail>> httpResultModel) {
                ResultHelper helper = new ResultHelper(httpResultModel);
                if (refundOrderDetailView != null) {
                    final RefundOrderDetail orderPayInfo = helper.getObj();
                    refundOrderDetailView.onRefundOrderDetail(helper.getOkResponse().mCode, helper.getObjResponse().msg,
                            orderPayInfo);
                }
            }
        }, mXActivity);
    }

    @Override
    public void getLogisticsDetail(String orderNo) {
        mOrderShoppingNetWork.getLogisticsDetail(orderNo, new HttpBack<ObjResponse<LogisticsDetail>>(new ObjResponse<>(LogisticsDetail.class)) {
            @Override
            public void onResponse(HttpResultModel<ObjResponse<LogisticsDetail>> httpResultModel) {
                ResultHelper helper = new ResultHelper(httpResultModel);
                if (logisticsDetailView != null) {
                    final LogisticsDetail logisticsDetail = helper.getObj();
                    logisticsDetailView.onLogisticsDetail(helper.getOkResponse().mCode, helper.getObjResponse().msg,
                            logisticsDetail);
                }
            }
        }, mXActivity);
    }

    @Override
    public void getRequestRefundInfo(String orderNo, String goodName,String orderstatus, String money, String num, String backtype) {

    }

    @Override
    public void confirmReceiptOrder(String orderNo) {
        mOrderShoppingNetWork.confirmReceiptOrder(orderNo, new HttpBack<ObjResponse<ConfirmedReceiptOrder>>(new ObjResponse<>(ConfirmedReceiptOrder.class)) {
            @Override
            public void onResponse(HttpResultModel<ObjResponse<ConfirmedReceiptOrder>> httpResultModel) {
                ResultHelper helper = new ResultHelper(httpResultModel);
                if (orderShoppingListView != null) {
                    final ConfirmedReceiptOrder order = helper.getObj();
                    // The parsed object is dereferenced here, and the view receives only its order
                    // number.
                    String orderNo = order.getOrderNo();
                    orderShoppingListView.onConfirmReceiptOrder(helper.getOkResponse().mCode, helper.getObjResponse().msg,
                            orderNo);
                }
            }
        }, mXActivity);
    }

    @Override
    public void queryPayedOrderStatus(String orderNo) {
        // Calls the network's queryReceiptOrder, which hits the order status path.
        mOrderShoppingNetWork.queryReceiptOrder(orderNo, new HttpBack<ObjResponse<PayedOrderStatus>>(new ObjResponse<>(PayedOrderStatus.class)) {
            @Override
            public void onResponse(HttpResultModel<ObjResponse<PayedOrderStatus>> httpResultModel) {
                ResultHelper helper = new ResultHelper(httpResultModel);
                if (shortOrderStatusView != null) {
                    final PayedOrderStatus orderStatus = helper.getObj();
                    // Only the status string is forwarded, not the whole status object.
                    String orderStatusStr = orderStatus.getStatus();
                    shortOrderStatusView.onPayedOrderStatus(helper.getOkResponse().mCode, helper.getObjResponse().msg,
                            orderStatusStr);
                }
            }
        }, mXActivity);
    }

    /**
     * Takes the concrete activity; the assignment compiles only because it implements
     * LogisticsDetailView.
     */
    public void setLogisticsDetailView(LogisticsDetailActivity logisticsDetailView) {
        this.logisticsDetailView = logisticsDetailView;
    }

    /**
     * Until this is set, paid-status replies are discarded.
     */
    public void setShortOrderStatusView(OrderShoppingContract.ShortOrderStatusView shortOrderStatusView) {
        this.shortOrderStatusView = shortOrderStatusView;
    }
}
