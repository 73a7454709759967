package com.bridarex.shopping.presenter;

import com.bridarex.modelex.AddressInfor;
import com.bridarex.modelex.AddressList;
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

}
