/*
 * Declares the order and shopping contracts: a Presenter with one request method per operation,
 * and public view interfaces whose callbacks each take a status string, an info string and a typed
 * payload. OrderShoppingListView alone gathers callbacks for listing, cancelling, confirming
 * receipt, after-sale lists, order info and repay info, so a screen implementing it must handle
 * all six. The other views hold one or two callbacks each.
 */
package com.bridarex.shopping.http;

import com.bridarex.modelex.GoodsInfo;
import com.bridarex.modelex.OrderPayInfo;
import com.bridarex.modelex.ShoppingPayInfo;
import com.bridarex.shopping.model.LogisticsDetail;
import com.bridarex.shopping.model.NormalGoodsDetail;
import com.bridarex.shopping.model.NormalGoodsInfo;
import com.bridarex.shopping.model.NormalOrderListInfo;
import com.bridarex.shopping.model.NormalPreviewOrderInfo;
import com.bridarex.shopping.model.RefundOrderDetail;
import com.bridarex.shopping.model.RequestRefundInfo;
import com.calvorix.base.BasePresenter;
import com.calvorix.base.BaseView;

/**
 * 购物
 *
 */
public class OrderShoppingContract {
        /**
         * Package-private, so only code in com.bridarex.shopping.http can name this type.
         */
        interface Presenter extends BasePresenter {
            /**
             * Takes no arguments, so anything it loads must come from state the implementing
             * presenter already holds.
             */
            void start();

            /**
             * 获取订单列表
             * @param orderId
             * @param orderStatus
             */
            void getOrderList(String orderId, String orderStatus);


            /**
             * 取消订单
             * @param orderId
             */
            void cancelOrder(String orderId);


            /**
             * 确认收货
             * @param packageId
             */
            void confirmReceiptOrder(String packageId);



            /**
             * 获取售后订单
             *  @param status
             */
            void getSaleRightOrderList(String  status);

            /**
             * 获取订单详情
             * @param orderNumber
             */
            void getOrderInfo(String orderNumber);

            /**
             * 获取退款订单详情
             * @param orderNumber
             */
            void getRefundOrderDetail(String orderNumber);


    /**
     * 获取订单重新支付信息
     * @param orderNumber
     */
    void getOrderRepayInfo(String orderNumber);

            /**
             * 查询物流详情
             * @param expressId
             */
            void getLogisticsDetail(String expressId);

            /**
             * 查询商品详情
             * @param goodsId
             */
            void getGoodsInfoDetail(String goodsId);



            /**
             * 获取退款信息
             */
            void getRequestRefundInfo(String orderId,String goodsId,String goodsNum,String refundReason,
                                      String optType,String itemImgs);



            /**
             * 查询待支付订单订单状态
             * @param orderNumber
             */
            void queryPayedOrderStatus(String orderNumber);

        }

    /**
     * 订单列表
     */
    public interface OrderShoppingListView extends BaseView {

        /**
         * The list result uses NormalOrderListInfo, the same type that onSaleRightOrderList
         * receives, so code that reads one can read the other.
         */
        void onOrderList(String status, String info, NormalOrderListInfo data);

        /**
         * Cancel carries GoodsInfo from com.bridarex.modelex, not a shopping.model type.
         */
        void onOrderCancel(String status, String info, GoodsInfo data);

        /**
         * Like onPayedOrderStatus, the payload here is a bare String, not a parsed model.
         */
        void onConfirmReceiptOrder(String status, String info, String data);

        void onSaleRightOrderList(String status, String info, NormalOrderListInfo data);

        /**
         * Order details arrive as NormalGoodsInfo, a different type from the NormalGoodsDetail
         * used by NormalShoppingDetailView.
         */
        void onOrderInfo(String status, String info, NormalGoodsInfo data);

        /**
         * OrderPayInfo comes from com.bridarex.modelex, as GoodsInfo does for cancellation.
         */
        void onOrderRepayInfo(String status, String info, OrderPayInfo data);



    }

    /**
     * 待支付订单
     */
    public interface ShortOrderStatusView extends BaseView {

        /**
         * This is the only callback of its view, so a screen that only checks order status needs
         * nothing beyond this and BaseView.
         */
        void onPayedOrderStatus(String status, String info, String data);
    }

    /**
     * 商品详情
     */
    public interface NormalShoppingDetailView extends BaseView {
        /**
         * NormalGoodsDetail carries goodsInfo and productAttr, and either may be null when the
         * response omits it.
         */
        void onGoodsDetail(String status, String info, NormalGoodsDetail data);
    }

    /**
     * 退款订单详情
     */
    public interface RefundOrderDetailView extends BaseView {

        void onRefundOrderDetail(String status, String info, RefundOrderDetail data);

    }


    /**
     * 物流详情
     */
    public interface LogisticsDetailView extends BaseView {

        void onLogisticsDetail(String status, String info, LogisticsDetail data);

    }


    /**
     * 订单预览及支付信息
     */
    public interface OrderShoppingPreviewView extends BaseView {

        /**
         * Two callbacks share this view, one for the order preview and one for the payment info;
         * ShoppingPayInfo comes from com.bridarex.modelex.
         */
        void onPreviewOrderInfo(String status, String info, NormalPreviewOrderInfo data);

        void onShoppingPayInfo(String status, String info, ShoppingPayInfo data);
    }

    /**
     * 售后信息申请
     */
    public interface RequestRefundInfoView extends BaseView {

        /**
         * The presenter's getRequestRefundInfo takes all six inputs as Strings, goodsNum and
         * itemImgs included, so the caller must format any count or image list first.
         */
        void onRequestRefundInfo(String status, String info, RequestRefundInfo data);

    }


}
