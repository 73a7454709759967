package com.bridarex.shopping.presenter;

import com.bridarex.modelex.AddressInfor;
import com.bridarex.modelex.AddressList;
import com.bridarex.modelex.BeanPreviewInfo;
import com.bridarex.modelex.GoodsDetail;
import com.bridarex.modelex.GoodsInfo;
import com.bridarex.modelex.LogisticsList;
import com.bridarex.modelex.OrderListInfo;
import com.bridarex.modelex.OrderPayInfo;
import com.bridarex.modelex.ShoppingPayInfo;
import com.bridarex.modelex.VirtualGoodInfo;
import com.calvorix.base.BasePresenter;
import com.calvorix.base.BaseView;

/**
 * Contracts for the address screen and the consume bean result. From AddressPresenter each view
 * callback gets code "10000", an empty msg and the data on success. On failure it gets the failure
 * code as a string, the server message and null data.
 */
public interface ShoppingContract {

    /**
     * Each method receives the outcome of the matching presenter request; data is null when the
     * request failed.
     */
    interface ShoppingAddressView extends BaseView{
        /**
         * 地址列表
         * @param code
         * @param msg
         * @param data
         */
        void onAddressList(String code, String msg, AddressList data);

        /**
         * 添加地址
         * @param code
         * @param msg
         * @param data
         */
        void onAddAddress(String code, String msg, AddressInfor data);

        /**
         * 编辑地址
         * @param code
         * @param msg
         * @param data
         */
        void onEditAddress(String code, String msg, AddressInfor data);

        /**
         * 设置默认地址
         * @param code
         * @param msg
         * @param data
         */
        void onDefaultAddress(String code, String msg, AddressInfor data);

        /**
         * 删除地址
         * @param code
         * @param msg
         * @param data
         */
        void onDeleteAddress(String code, String msg, AddressInfor data);

    }

    /**
     * Requests are asynchronous; each one answers through the matching ShoppingAddressView method.
     */
    interface ShoppingAddressPresenter extends BasePresenter {
        /**
         * 获取用户所有的收获地址
         * @param type
         */
        void getAddressList(int type);

        /**
         * 添加
         * @param address
         * @param areaCode
         * @param areaName
         * @param detailAddress
         * @param setDefault
         * @param userName
         */
        void addAddress(String address, String areaCode, String areaName, String detailAddress, String setDefault, String userName);

        /**
         * 编辑收获地址
         * @param address
         * @param areaCode
         * @param areaName
         * @param detailAddress
         * @param receiveId
         * @param setDefault
         * @param userName
         */
        void editAddress(String address, String areaCode, String areaName, String detailAddress, String receiveId, String setDefault, String userName);

        /**
         * 设置默认地址
         * @param receiveId
         */
        void setDefaultAddress(String receiveId);

        /**
         * 删除地址
         * @param receiveId
         */
        void deleteAddress(String receiveId);

    }

    interface ConsumeBeanView extends BaseView{

        /**
         * @param code
         * @param msg
         * @param data
         */
        void onConsumeBeanResult(String code, String msg, Object data);
    }

    /**
     * The shop requests that ShoppingPresenter serves besides its own setters.
     */
    interface ShoppingPresenter extends BasePresenter {
        void start();

        void getPreviewOrderInfo(String goodsList);

        void getOrderRepayInfo(String shop_order_no);
    }

    /** Order preview and the pay data of a goods order. */
    interface ShoppingView extends BaseView {
        void onPreviewOrderInfo(String code, String msg, GoodsInfo goodsInfo);

        void onShoppingPayInfo(String code, String msg, ShoppingPayInfo payInfo);
    }

    interface ShoppingDetailView extends BaseView {
        void onGoodsDetail(String code, String msg, GoodsDetail goodsDetail);
    }

    /** Order list, and the detail and cancel results of one order. */
    interface ShoppingOrderListView extends BaseView {
        void onOrderList(String code, String msg, OrderListInfo orderListInfo);

        void onOrderInfo(String code, String msg, GoodsInfo goodsInfo);

        void onOrderCancel(String code, String msg, GoodsInfo goodsInfo);
    }

    interface ShoppingOrderRepayView extends BaseView {
        void onOrderRepayInfo(String code, String msg, OrderPayInfo orderPayInfo);
    }

    /** Bean (top-up) order: the preview of the bean goods and the pay data of the order. */
    interface ShoppingBeanOrder extends BaseView {
        void onShoppingBeanInfo(String code, String msg, BeanPreviewInfo info);

        void onBeanPayInfo(String code, String msg, ShoppingPayInfo payInfo);
    }

    /** A virtual good bought with beans: its info (isNetwork as handed on) and the created order. */
    interface GetVirtualGoodInfoView extends BaseView {
        void onVirtualGoodInfo(boolean isNetwork, String code, String msg, VirtualGoodInfo info);

        void onCreateVirtualOrder(String code, String msg, ShoppingPayInfo payInfo);
    }

    /** Shop (logistics) notices. */
    interface LogisticsListView extends BaseView {
        void onLogisticeList(String code, String msg, LogisticsList logisticsList);
    }

    interface LogisticeListPresenter extends BasePresenter {
        void start();

        void getLogisticeList(String lastId);
    }

}
