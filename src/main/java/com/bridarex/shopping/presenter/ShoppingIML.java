package com.bridarex.shopping.presenter;

import com.bridarex.http.SzyProtocolContract;
import com.bridarex.http.ShoppingNetwork;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.http.callback.HttpResponseHelper;
import com.bridarex.modelex.AddressInfor;
import com.bridarex.modelex.AddressList;
import com.calvorix.base.XActivity;
import com.quatevex.common.bean.ResultBean2;

/**
 * Sends address requests through ShoppingNetwork and reports each outcome to addressCallback.
 * Every request follows one pattern. On failure it shows the server message as a toast and passes
 * the code as a string with null data. On success it passes "10000", an empty msg and the result.
 */
public class ShoppingIML {
    private XActivity activity;
    /**
     * Each instance has its own network object.
     */
    private SzyProtocolContract.IShoppingNetwork network = new ShoppingNetwork();
    private ShoppingAddressCallback addressCallback;
    private ShoppingCallback callback;

    interface ShoppingAddressCallback {
        void getAddressListDelegate(String code, String msg, AddressList data);

        void addAddressDelegate(String code, String msg, AddressInfor data);

        void editAddressDelegate(String code, String msg, AddressInfor data);

        void setDefaultAddressDelegate(String code, String msg, AddressInfor data);

        void delAddressDelegate(String code, String msg, AddressInfor data);
    }

    interface ShoppingCallback {

        void consumeBeanDelegate(String code, String msg, Object data);
    }


    /**
     * The callback and activity may be null. A null callback drops results, and a null activity
     * marks every request as canceled.
     */
    public ShoppingIML(ShoppingAddressCallback callback, XActivity activity) {
        this.addressCallback = callback;
        this.activity = activity;
    }

    public void getAddressList(int type) {

        network.getAddressList(type, new IntegralRequestTask<AddressList>(AddressList.class) {
            @Override
            public void onTaskFailed(ResultBean2 result) {
                // The toast is shown even when no callback is set.
                HttpResponseHelper.showErrorToast(result.getMsg());
                if (addressCallback != null) {
                    // Adding "" turns the failure code into a String, the type the callbacks take.
                    addressCallback.getAddressListDelegate(result.getCode() + "", result.getMsg(), null);
                }

            }

            @Override
            public void onResult(AddressList result) {
                if (addressCallback != null) {
                    addressCallback.getAddressListDelegate("10000", "", result);
                }
            }

            // Tells the task the request is no longer wanted once the activity is missing or
            // destroyed. Activity.isDestroyed needs API level 17.
            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestroyed();
            }
        });
    }

    /**
     * Arguments go to the network in the same order they arrive; setDefault is passed as a string.
     */
    public void addAddress(String address, String areaCode, String areaName, String detailAddress, String setDefault, String userName) {

        network.addAddress(address, areaCode, areaName, detailAddress, setDefault, userName, new IntegralRequestTask<AddressInfor>(AddressInfor.class) {
            @Override
            public void onTaskFailed(ResultBean2 result) {
                HttpResponseHelper.showErrorToast(result.getMsg());
                if (addressCallback != null) {
                    addressCallback.addAddressDelegate(result.getCode() + "", result.getMsg(), null);
                }

            }

            @Override
            public void onResult(AddressInfor result) {
                if (addressCallback != null) {
                    addressCallback.addAddressDelegate("10000", "", result);
                }
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestroyed();
            }
        });
    }

    /**
     * Same as addAddress, with receiveId naming the address being changed.
     */
    public void editAddress(String address, String areaCode, String areaName, String detailAddress, String receiveId, String setDefault, String userName) {

        network.editAddress(address, areaCode, areaName, detailAddress, receiveId, setDefault, userName, new IntegralRequestTask<AddressInfor>(AddressInfor.class) {
            @Override
            public void onTaskFailed(ResultBean2 result) {
                HttpResponseHelper.showErrorToast(result.getMsg());
                if (addressCallback != null) {
                    addressCallback.editAddressDelegate(result.getCode() + "", result.getMsg(), null);
                }
            }

            @Override
            public void onResult(AddressInfor result) {
                if (addressCallback != null) {
                    addressCallback.editAddressDelegate("10000", "", result);
                }
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestroyed();
            }
        });
    }

    /**
     * receiveId names the address to mark as default. The list is not reloaded here, so the caller
     * decides how to refresh rows.
     */
    public void setDefaultAddress(String receiveId) {

        network.setDefaultAddress(receiveId, new IntegralRequestTask<AddressInfor>(AddressInfor.class) {
            @Override
            public void onTaskFailed(ResultBean2 result) {
                HttpResponseHelper.showErrorToast(result.getMsg());

                if (addressCallback != null) {
                    addressCallback.setDefaultAddressDelegate(result.getCode() + "", result.getMsg(), null);
                }
            }

            @Override
            public void onResult(AddressInfor result) {
                if (addressCallback != null) {
                    addressCallback.setDefaultAddressDelegate("10000", "", result);
                }
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestroyed();
            }
        });
    }

    /**
     * The result object is passed on as returned; nothing here removes the address from a shown
     * list.
     */
    public void deleteAddress(String receiveId) {

        network.deleteAddress(receiveId, new IntegralRequestTask<AddressInfor>(AddressInfor.class) {
            @Override
            public void onTaskFailed(ResultBean2 result) {
                HttpResponseHelper.showErrorToast(result.getMsg());

                if (addressCallback != null) {
                    addressCallback.delAddressDelegate(result.getCode() + "", result.getMsg(), null);
                }
            }

            @Override
            public void onResult(AddressInfor result) {
                if (addressCallback != null) {
                    addressCallback.delAddressDelegate("10000", "", result);
                }
            }

            @Override
            public boolean hasCanceled() {
                return activity == null || activity.isDestroyed();
            }
        });
    }

}
