/*
 * Connects several shopping screens to one ShoppingIML. Each request method hands its arguments to
 * ShoppingIML, which was built with this presenter as its ShoppingCallback. Each delegate method
 * sends the returned code, message and data to the one view that owns that result. The main view
 * comes from the first constructor, while the detail, order-list, repay, bean-order, consume and
 * virtual-goods views are attached later through setters. A delegate whose view is still null
 * drops its result without error.
 */
package com.bridarex.shopping.presenter;

import com.bridarex.modelex.BeanPreviewInfo;
import com.bridarex.modelex.GoodsDetail;
import com.bridarex.modelex.GoodsInfo;
import com.bridarex.modelex.OrderListInfo;
import com.bridarex.modelex.OrderPayInfo;
import com.bridarex.modelex.PayBeanProtocol;
import com.bridarex.modelex.ShoppingPayInfo;
import com.bridarex.modelex.VirtualGoodInfo;
import com.calvorix.base.XActivity;

public class ShoppingPresenter implements ShoppingContract.ShoppingPresenter, ShoppingIML.ShoppingCallback {

    private final ShoppingIML mShoppingIML;
    private ShoppingContract.ShoppingView mShoppingView;
    private ShoppingContract.ShoppingDetailView mShoppingDetailView;//商品详情

    private ShoppingContract.ShoppingOrderListView mShoppingOrderListView;//订单列表

    private ShoppingContract.ShoppingOrderRepayView mShoppingOrderRepayView;//订单重新支付

    private XActivity mXActivity;
    private ShoppingContract.ShoppingBeanOrder mShoppingBeanOrder;
    private ShoppingContract.ConsumeBeanView mConsumeBeanView;
    private ShoppingContract.GetVirtualGoodInfoView mGetBeanGoodInfoView;//购买积分礼包

    /**
     * Only getGoodsDetailDelegate reads this view; until it is set, goods detail results are
     * dropped.
     */
    public void setShoppingDetailView(ShoppingContract.ShoppingDetailView mShoppingDetailView) {
        this.mShoppingDetailView = mShoppingDetailView;
    }

    /**
     * One view serves three delegates: order list, order detail and order cancel results all go to
     * it.
     */
    public void setShoppingOrderListView(ShoppingContract.ShoppingOrderListView mShoppingOrderListView) {
        this.mShoppingOrderListView = mShoppingOrderListView;
    }

    /**
     * Read only by getOrderRepayInfoDelegate.
     */
    public void setShoppingOrderRepayView(ShoppingContract.ShoppingOrderRepayView mShoppingOrderRepayView) {
        this.mShoppingOrderRepayView = mShoppingOrderRepayView;
    }

    /**
     * Sets mShoppingBeanOrder, the target of both getShoppingBeanInfoDelegate and
     * getBeanPayInfoDelegate.
     */
    public void setShoppingBeanView(ShoppingContract.ShoppingBeanOrder mShoppingBeanOrder) {
        this.mShoppingBeanOrder = mShoppingBeanOrder;
    }

    /**
     * Target of consumeBeanDelegate, which hands its result on as a plain Object.
     */
    public void setConsumeBeanView(ShoppingContract.ConsumeBeanView mConsumeBeanView) {
        this.mConsumeBeanView = mConsumeBeanView;
    }

    /**
     * Target of two delegates: virtualGoodInfo, which also forwards an isNetwork flag, and
     * getBeanOrderInfoDelegate, which calls onCreateVirtualOrder.
     */
    public void setGetBeanGoodInfoView(ShoppingContract.GetVirtualGoodInfoView mGetBeanGoodInfoView) {
        this.mGetBeanGoodInfoView = mGetBeanGoodInfoView;
    }

    /**
     * Keeps the view that receives preview-order and goods pay results; mXActivity is stored here
     * and also passed to ShoppingIML.
     */
    public ShoppingPresenter(ShoppingContract.ShoppingView mShoppingView, XActivity mXActivity) {
        this.mXActivity = mXActivity;
        mShoppingIML = new ShoppingIML(this, mXActivity);
        this.mShoppingView = mShoppingView;
    }

    /**
     * Leaves mShoppingView and mXActivity null, and no setter exists for mShoppingView, so only
     * setter-attached views can receive results from a presenter built this way.
     */
    public ShoppingPresenter(XActivity mXActivity) {
        mShoppingIML = new ShoppingIML(this, mXActivity);
    }

    /**
     * Orders the chosen bean amount (priceId) with the chosen pay way; the pay data arrives through
     * getBeanPayInfoDelegate at mShoppingBeanOrder.
     */
    public void requestBeanOrder(String payWayId, String priceId) {
        mShoppingIML.requestBeanOrder(payWayId, priceId);
    }

    @Override
    public void start() {

    }

    @Override
    public void getPreviewOrderInfo(String goodsList) {
        mShoppingIML.getPreviewOrderInfo(goodsList);
    }

    /**
     * Two overloads: this one sends no user comment, while the next adds userComment as a fifth
     * argument to ShoppingIML.getPayInfo.
     */
    public void getPayInfo(String order_key, String server_time, String addr_id, String pay_id) {
        if (mShoppingIML != null) {
            mShoppingIML.getPayInfo(order_key, server_time, addr_id, pay_id);
        }
    }

    public void getPayInfo(String order_key, String server_time, String addr_id, String pay_id, String userComment) {
        if (mShoppingIML != null) {
            mShoppingIML.getPayInfo(order_key, server_time, addr_id, pay_id, userComment);
        }
    }

    public void getGoodsInfo(String goodsId) {
        mShoppingIML.getGoodsInfo(goodsId);
    }

    /**
     * The page number is passed as a string, unchanged.
     */
    public void getOrderList(String page) {
        mShoppingIML.getOrderList(page);
    }

    public void getOrderDetail(String shop_order_no) {// 获取订单详情
        mShoppingIML.getOrderDetail(shop_order_no);
    }

    public void shopOrderCancel(String order_no) {// 取消订单
        mShoppingIML.shopOrderCancel(order_no);
    }

    @Override
    public void getOrderRepayInfo(String shop_order_no) {//获取重新支付数据
        mShoppingIML.getOrderRepayInfo(shop_order_no);
    }

    /**
     * The bean page for the beans needed; the result comes back through
     * getShoppingBeanInfoDelegate to mShoppingBeanOrder, not to mShoppingView.
     */
    public void getBeanPreviewInfo(String needBean) {//积分商城获取支付数据
        mShoppingIML.getBeanPreviewInfo(needBean);
    }

    public void createVirtualOrder(String order_key) {
        if (mShoppingIML != null) {
            mShoppingIML.createVirtualOrder(order_key);
        }
    }

    /**
     * The PayBeanProtocol goes to ShoppingIML.consumeBeanPayInfo unchanged.
     */
    public void consumeBean(PayBeanProtocol logicRequest) {
        if (mShoppingIML != null) {
            mShoppingIML.consumeBeanPayInfo(logicRequest);
        }
    }

    /**
     * The good id and its count are both strings, passed straight through to getVirtualGoodInfo.
     */
    public void getVirtualBeanGoodInfo(String mGoodId,String goodNum) {
        if (mShoppingIML != null) {
            mShoppingIML.getVirtualGoodInfo(mGoodId,goodNum);
        }
    }

    @Override
    public void getPreviewOrderInfoDelegate(String retCode, String msg, GoodsInfo previewOrderInfo) {
        if (mShoppingView != null) {
            mShoppingView.onPreviewOrderInfo(retCode, msg, previewOrderInfo);
        }
    }

    @Override
    public void getGoodsDetailDelegate(String retCode, String msg, GoodsDetail goodsDetail) {
        if (mShoppingDetailView != null) {
            mShoppingDetailView.onGoodsDetail(retCode, msg, goodsDetail);
        }
    }

    /**
     * Goods pay info and preview info share mShoppingView; with the one-argument constructor both
     * are dropped.
     */
    @Override
    public void getGoodPayInfoDelegate(String retCode, String msg, ShoppingPayInfo goodInfo) {
        if (mShoppingView != null) {
            mShoppingView.onShoppingPayInfo(retCode, msg, goodInfo);
        }
    }

    @Override
    public void getOrderListDelegate(String retCode, String msg, OrderListInfo data) {
        if (mShoppingOrderListView != null) {
            mShoppingOrderListView.onOrderList(retCode, msg, data);
        }
    }

    /**
     * Order detail arrives as GoodsInfo, the same type as the preview result, but goes to the
     * order-list view's onOrderInfo.
     */
    @Override
    public void getOrderDetailDelegate(String retCode, String msg, GoodsInfo data) {
        if (mShoppingOrderListView != null) {
            mShoppingOrderListView.onOrderInfo(retCode, msg, data);
        }
    }

    @Override
    public void getOrderRepayInfoDelegate(String retCode, String msg, OrderPayInfo data) {
        if (mShoppingOrderRepayView != null) {
            mShoppingOrderRepayView.onOrderRepayInfo(retCode, msg, data);
        }
    }

    @Override
    public void getShoppingBeanInfoDelegate(String retCode, String msg, BeanPreviewInfo info) {
        if (mShoppingBeanOrder != null) {
            mShoppingBeanOrder.onShoppingBeanInfo(retCode, msg, info);
        }
    }

    @Override
    public void getBeanPayInfoDelegate(String retCode, String msg, ShoppingPayInfo goodInfo) {
        if (mShoppingBeanOrder != null) {
            mShoppingBeanOrder.onBeanPayInfo(retCode, msg, goodInfo);
        }
    }

    @Override
    public void consumeBeanDelegate(String mCode, String mMsg, Object mBeanProtocol) {
        if (mConsumeBeanView != null) {
            mConsumeBeanView.onConsumeBeanResult(mCode, mMsg, mBeanProtocol);
        }
    }

    /**
     * The isNetwork flag is passed on unchanged alongside the code and message.
     */
    @Override
    public void virtualGoodInfo(boolean isNetwork, String mCode, String mMsg, VirtualGoodInfo mGoodInfo) {
        if (mGetBeanGoodInfoView != null) {
            mGetBeanGoodInfoView.onVirtualGoodInfo(isNetwork, mCode, mMsg, mGoodInfo);
        }
    }

    /**
     * This result goes to the virtual-goods view, not to mShoppingBeanOrder, although it carries
     * the same ShoppingPayInfo type as getBeanPayInfoDelegate.
     */
    @Override
    public void getBeanOrderInfoDelegate(String mCode, String mMsg, ShoppingPayInfo mO) {
        if (mGetBeanGoodInfoView != null) {
            mGetBeanGoodInfoView.onCreateVirtualOrder(mCode, mMsg, mO);
        }

    }

    /**
     * Cancel results also land on the order-list view.
     */
    @Override
    public void shopOrderCancelDelegate(String retCode, String msg, GoodsInfo data) {
        if (mShoppingOrderListView != null){
            mShoppingOrderListView.onOrderCancel(retCode,msg,data);
        }
    }
}
