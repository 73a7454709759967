/*
 * Relative server paths for shop, order, bean and virtual-goods requests. OrderShoppingNetWork
 * passes the first group into OrderRequestParam. The group after the comment belongs to the older
 * flow.
 */
package com.bridarex.shopping.http;

public class ServerAdrConst {

    /**
     * Less obvious mappings: shopSaleRightOrderList serves the refund list, editOrderStatus serves
     * confirm receipt, and queryOrderStatus serves the paid-status check.
     */
    public static final String getOrderList = "/shopOrder/list";
    public static final String shopOrderCancel = "/shopOrder/cancel";
    public static final String getOrderInfo = "/shopOrder/info";
    public static final String getOrderRepay = "/shopOrder/rePay";
    public static final String getGoodsInfoDetail = "/goods/info";
    public static final String getRefundOrderDetail = "/shopOrder/refundinfo";
    public static final String getLogisticsDetail = "/expressTrade/getExpressInfo";
    public static final String editOrderStatus = "/shopOrder/edit";
    public static final String shopSaleRightOrderList = "/shopOrder/refundList";
    public static final String queryOrderStatus = "/shopOrder/orderStatus";
    public static final String h5ShopRefund = "/shop/refund";

    // the older shop flow (ShoppingIML)
    public static final String previewOrderInfo = "/shopOrder/preview";
    public static final String createGoodInfo = "/shopOrder/create";
    public static final String getBeanPreview = "/beansOrder/androidPreview";
    public static final String getBeanOrderInfo = "/beansOrder/androidPay";
    public static final String beanPay = "/beansPay/pay";
    public static final String createVirtualGood = "/virtualGoodsOrder/add";
    public static final String getBeanOrderVirtual = "/virtualGoodsOrder/preview";
    public static final String getLogisticsList = "/user/shopNoticesList";
}
