/*
 * Relays address requests from the address screen to ShoppingIML and its answers back to the
 * screen. Each request method hands its arguments straight to the ShoppingIML built in the
 * constructor. ShoppingIML then calls one of the delegate methods here, which passes code, message
 * and data to the matching view method. On success the code is "10000" with an empty message; on
 * failure it is the server's code with null data.
 */
package com.bridarex.shopping.presenter;

import com.bridarex.modelex.AddressInfor;
import com.bridarex.modelex.AddressList;
import com.calvorix.base.XActivity;

public class AddressPresenter implements ShoppingContract.ShoppingAddressPresenter,ShoppingIML.ShoppingAddressCallback{
    private ShoppingContract.ShoppingAddressView view;
    private final ShoppingIML shoppingIml;

    public AddressPresenter(ShoppingContract.ShoppingAddressView view, XActivity activity) {

        // this is passed as the address callback, so that ShoppingIML constructor is chosen and
        // address results come back here.
        shoppingIml = new ShoppingIML(this, activity);
        this.view = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void getAddressList(int type) {

        shoppingIml.getAddressList(type);
    }

    @Override
    public void addAddress(String address, String areaCode, String areaName, String detailAddress, String setDefault, String userName) {

        shoppingIml.addAddress(address,areaCode,areaName,detailAddress,setDefault,userName);
    }

    @Override
    public void editAddress( String address, String areaCode, String areaName, String detailAddress, String receiveId, String setDefault, String userName) {

        shoppingIml.editAddress(address,areaCode,areaName,detailAddress,receiveId,setDefault,userName);
    }

    @Override
    public void setDefaultAddress(String receiveId) {

        shoppingIml.setDefaultAddress(receiveId);
    }

    @Override
    public void deleteAddress(String receiveId) {

        shoppingIml.deleteAddress(receiveId);
    }

    @Override
    public void getAddressListDelegate(String code, String msg, AddressList data) {

        // A null view drops the answer.
        if(view!=null){
            view.onAddressList(code,msg,data);
        }
    }

    @Override
    public void addAddressDelegate(String code, String msg, AddressInfor data) {
        if(view!=null){
            view.onAddAddress(code,msg,data);
        }
    }

    @Override
    public void editAddressDelegate(String code, String msg, AddressInfor data) {
        if(view!=null){
            view.onEditAddress(code,msg,data);
        }
    }

    @Override
    public void setDefaultAddressDelegate(String code, String msg, AddressInfor data) {
        if(view!=null){
            view.onDefaultAddress(code,msg,data);
        }
    }

    @Override
    public void delAddressDelegate(String code, String msg, AddressInfor data) {
        if(view!=null)
        {
            view.onDeleteAddress(code,msg,data);
        }
    }

}
