/*
 * Sends shop-order requests to the server for the presenter, without holding any state. Each
 * method builds an OrderRequestParam for one ServerAdrConst path and adds its page or id
 * parameter. It then fires the request through a new HttpHelper with the caller's HttpBack and
 * activity. Results arrive only through that HttpBack; no method returns data.
 */
package com.bridarex.shopping.http;

import com.bridarex.http.SzyProtocolContract;
import com.calvorix.base.XActivity;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;

public class OrderShoppingNetWork implements SzyProtocolContract.IOrderShoppingNetwork {

    @Override
    public void getOrderList(String status, String page, HttpBack back, XActivity mActivity) {
        OrderRequestParam param = new OrderRequestParam(ServerAdrConst.getOrderList);
        param.put("page", page);
        // The string "-1" means no status filter, so the status key is left out; status must be
        // non-null because equals is called on it.
        if (!status.equals("-1")) {
            param.put("status", status);
        }
        // Each call creates a fresh HttpHelper, and the response is delivered to back.
        new HttpHelper().request(param, back, mActivity);
    }

    @Override
    public void getSaleRightOrderList(String page, HttpBack back, XActivity mActivity) {
        OrderRequestParam param = new OrderRequestParam(ServerAdrConst.shopSaleRightOrderList);
        // The refund (sale-right) list is paged only, with no status filter.
        param.put("page", page);
        new HttpHelper().request(param, back, mActivity);
    }

    @Override
    public void cancelOrder(String orderNo, HttpBack back, XActivity mActivity) {
        OrderRequestParam param = new OrderRequestParam(ServerAdrConst.shopOrderCancel);
        param.put("order_no", orderNo);
        new HttpHelper().request(param, back, mActivity);
    }

    @Override
    public void getOrderInfo(String orderNo, HttpBack back, XActivity mActivity) {
        OrderRequestParam param = new OrderRequestParam(ServerAdrConst.getOrderInfo);
        param.put("order_no", orderNo);
        new HttpHelper().request(param, back, mActivity);
    }

    @Override
    public void getOrderRepayInfo(String orderNo, HttpBack back, XActivity mActivity) {
        OrderRequestParam param = new OrderRequestParam(ServerAdrConst.getOrderRepay);
        param.put("order_no", orderNo);
        new HttpHelper().request(param, back, mActivity);
    }

    @Override
    public void getGoodsInfoDetail(String goodsId, HttpBack back, XActivity mActivity) {
        OrderRequestParam param = new OrderRequestParam(ServerAdrConst.getGoodsInfoDetail);
        // Goods are looked up by goods_id rather than by order number.
        param.put("goods_id", goodsId);
        new HttpHelper().request(param, back, mActivity);
    }

    @Override
    public void getRefundOrderDetail(String customer_code, HttpBack back, XActivity mActivity) {
        OrderRequestParam param = new OrderRequestParam(ServerAdrConst.getRefundOrderDetail);
        // The customer code is sent unchanged under the customer_code key.
        param.put("customer_code", customer_code);
        new HttpHelper().request(param, back, mActivity);
    }

    @Override
    public void getLogisticsDetail(String orderNo, HttpBack httpBack, XActivity mXActivity) {
        OrderRequestParam param = new OrderRequestParam(ServerAdrConst.getLogisticsDetail);
        param.put("order_no", orderNo);
        new HttpHelper().request(param, httpBack, mXActivity);
    }

    @Override
    public void confirmReceiptOrder(String orderNo, HttpBack httpBack, XActivity mXActivity) {
        // Confirming receipt goes through the order edit path with the fixed status value "6"
        // added after the order number.
        OrderRequestParam param = new OrderRequestParam(ServerAdrConst.editOrderStatus);
        param.put("order_no", orderNo);
        param.put("status", "6");
        new HttpHelper().request(param, httpBack, mXActivity);
    }

    @Override
    public void queryReceiptOrder(String orderNo, HttpBack httpBack, XActivity mXActivity) {
        // Queries the order status path; the presenter uses this for its paid-order status check.
        OrderRequestParam param = new OrderRequestParam(ServerAdrConst.queryOrderStatus);
        param.put("order_no", orderNo);
        new HttpHelper().request(param, httpBack, mXActivity);
    }
}
