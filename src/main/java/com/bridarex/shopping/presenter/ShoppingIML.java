/*
 * Sends the shop's requests to the server and hands each answer to whichever callback the object
 * was built with. Order, goods, bean, virtual-good and notice requests all go through post, which
 * builds the form from key/value pairs and parses the answer body into one model class. Address
 * requests go through the network object instead. Their task turns a failure into a toast plus the
 * server's code and null data, and a success into code "10000". Each constructor sets only one of
 * the three callbacks, so a method whose callback is null still sends its request but its answer
 * is dropped.
 */
package com.bridarex.shopping.presenter;

import com.bridarex.http.SzyProtocolContract;
import com.bridarex.http.ShoppingNetwork;
import com.bridarex.http.callback.IntegralRequestTask;
import com.bridarex.http.callback.HttpResponseHelper;
import com.bridarex.http.ObjResponse;
import com.bridarex.http.ResultHelper;
import com.bridarex.modelex.AddressInfor;
import com.bridarex.modelex.AddressList;
import com.bridarex.modelex.BeanPreviewInfo;
import com.bridarex.modelex.GoodsDetail;
import com.bridarex.modelex.GoodsInfo;
import com.bridarex.modelex.LogisticsList;
import com.bridarex.modelex.OrderListInfo;
import com.bridarex.modelex.OrderPayInfo;
import com.bridarex.modelex.PayBeanProtocol;
import com.bridarex.modelex.ShoppingPayInfo;
import com.bridarex.modelex.VirtualGoodInfo;
import com.bridarex.shopping.http.OrderRequestParam;
import com.bridarex.shopping.http.ServerAdrConst;
import com.calvorix.http.HttpBack;
import com.calvorix.http.HttpHelper;
import com.calvorix.http.HttpResultModel;
import com.calvorix.base.XActivity;
import com.quatevex.common.bean.ResultBean2;

public class ShoppingIML {
    /**
     * Given to HttpHelper with each post, and checked by the address tasks to tell whether the
     * screen is gone.
     */
    private XActivity activity;
    private SzyProtocolContract.IShoppingNetwork network = new ShoppingNetwork();
    /**
     * Only one of addressCallback, callback and logisticsCallback is set, by the constructor used;
     * the others stay null.
     */
    private ShoppingAddressCallback addressCallback;
    private ShoppingCallback callback;

    /**
     * Receives the five address answers; AddressPresenter implements it.
     */
    interface ShoppingAddressCallback {
        void getAddressListDelegate(String code, String msg, AddressList data);

        void addAddressDelegate(String code, String msg, AddressInfor data);

        void editAddressDelegate(String code, String msg, AddressInfor data);

        void setDefaultAddressDelegate(String code, String msg, AddressInfor data);

        void delAddressDelegate(String code, String msg, AddressInfor data);
    }

    /**
     * Receives the order, goods, bean and virtual-good answers sent through post.
     */
    interface ShoppingCallback {
        void getPreviewOrderInfoDelegate(String code, String msg, GoodsInfo data);

        void getGoodsDetailDelegate(String code, String msg, GoodsDetail data);

        void getGoodPayInfoDelegate(String code, String msg, ShoppingPayInfo data);

        void getOrderListDelegate(String code, String msg, OrderListInfo data);

        void getOrderDetailDelegate(String code, String msg, GoodsInfo data);

        void shopOrderCancelDelegate(String code, String msg, GoodsInfo data);

        void getOrderRepayInfoDelegate(String code, String msg, OrderPayInfo data);

        void getShoppingBeanInfoDelegate(String code, String msg, BeanPreviewInfo data);

        void getBeanPayInfoDelegate(String code, String msg, ShoppingPayInfo data);

        void getBeanOrderInfoDelegate(String code, String msg, ShoppingPayInfo data);

        void consumeBeanDelegate(String code, String msg, Object data);

        void virtualGoodInfo(boolean isNetwork, String code, String msg, VirtualGoodInfo data);
    }

    /**
     * Receives the notice list answer of getLogisticsListInfo.
     */
    interface LogisticsListCallback {
        void getLogisticsListDelegate(String code, String msg, LogisticsList data);
    }

    /** One answer of a shop request: the server's code and message and the parsed body. */
    private interface Answer<T> {
        void onAnswer(String code, String msg, T data);
    }

    private LogisticsListCallback logisticsCallback;


    /**
     * The constructor is chosen by the callback's static type; an argument whose type implements
     * more than one of these interfaces needs a cast to pick one.
     */
    public ShoppingIML(ShoppingAddressCallback callback, XActivity activity) {
        this.addressCallback = callback;
        this.activity = activity;
    }

    public ShoppingIML(ShoppingCallback callback, XActivity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    public ShoppingIML(LogisticsListCallback callback, XActivity activity) {
        this.logisticsCallback = callback;
        this.activity = activity;
    }

    /**
     * Posts the key/value pairs (a null value is left out) to the shop path and hands the answer,
     * parsed as cls, to answer on the main thread.
     */
    private <T> void post(String path, final Class<T> cls, final Answer<T> answer, String... keyValues) {
        OrderRequestParam param = new OrderRequestParam(path);
        // Reads pairs from even indexes, and a trailing key with no value is skipped. E.g.
        // ("page", "2", "last_id", null) puts only page=2, since the null value is left out.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                param.put(keyValues[i], keyValues[i + 1]);
            }
        }
        // ObjResponse is given cls so the body can be parsed into that model type.
        new HttpHelper().request(param, new HttpBack<ObjResponse<T>>(new ObjResponse<>(cls)) {
            @Override
            public void onResponse(HttpResultModel<ObjResponse<T>> httpResultModel) {
                ResultHelper helper = new ResultHelper(httpResultModel);
                T data = helper.getObj();
                // The code is mCode of the OK response and the message is msg of the object
                // response, two separate parts of the helper.
                answer.onAnswer(helper.getOkResponse().mCode, helper.getObjResponse().msg, data);
            }
        }, activity);
    }

    public void getPreviewOrderInfo(String goodsList) {
        // Sends the goods list string as given under goods_list and answers with GoodsInfo through
        // getPreviewOrderInfoDelegate.
        post(ServerAdrConst.previewOrderInfo, GoodsInfo.class, new Answer<GoodsInfo>() {
            @Override
            public void onAnswer(String code, String msg, GoodsInfo data) {
                if (callback != null) {
                    callback.getPreviewOrderInfoDelegate(code, msg, data);
                }
            }
        }, "goods_list", goodsList);
    }

    public void getPayInfo(String order_key, String server_time, String addr_id, String pay_id) {
        // Passes a null comment, which post leaves out, so this request has no user_comment key.
        getPayInfo(order_key, server_time, addr_id, pay_id, null);
    }

    public void getPayInfo(String order_key, String server_time, String addr_id, String pay_id, String userComment) {
        // Posts the order key, server time, address and pay way; user_comment is sent only when
        // userComment is not null.
        post(ServerAdrConst.createGoodInfo, ShoppingPayInfo.class, new Answer<ShoppingPayInfo>() {
            @Override
            public void onAnswer(String code, String msg, ShoppingPayInfo data) {
                if (callback != null) {
                    callback.getGoodPayInfoDelegate(code, msg, data);
                }
            }
        }, "order_key", order_key, "server_time", server_time, "addr_id", addr_id, "pay_id", pay_id, "user_comment", userComment);
    }

    public void getGoodsInfo(String goodsId) {
        // Answers with GoodsDetail through getGoodsDetailDelegate.
        post(ServerAdrConst.getGoodsInfoDetail, GoodsDetail.class, new Answer<GoodsDetail>() {
            @Override
            public void onAnswer(String code, String msg, GoodsDetail data) {
                if (callback != null) {
                    callback.getGoodsDetailDelegate(code, msg, data);
                }
            }
        }, "goods_id", goodsId);
    }

    public void getOrderList(String page) {
        // page is sent as the string the caller gives.
        post(ServerAdrConst.getOrderList, OrderListInfo.class, new Answer<OrderListInfo>() {
            @Override
            public void onAnswer(String code, String msg, OrderListInfo data) {
                if (callback != null) {
                    callback.getOrderListDelegate(code, msg, data);
                }
            }
        }, "page", page);
    }

    public void getOrderDetail(String shop_order_no) {
        // The caller's shop_order_no goes out under the key order_no.
        post(ServerAdrConst.getOrderInfo, GoodsInfo.class, new Answer<GoodsInfo>() {
            @Override
            public void onAnswer(String code, String msg, GoodsInfo data) {
                if (callback != null) {
                    callback.getOrderDetailDelegate(code, msg, data);
                }
            }
        }, "order_no", shop_order_no);
    }

    public void shopOrderCancel(String order_no) {
        // The cancel answer is parsed as GoodsInfo and passed to shopOrderCancelDelegate.
        post(ServerAdrConst.shopOrderCancel, GoodsInfo.class, new Answer<GoodsInfo>() {
            @Override
            public void onAnswer(String code, String msg, GoodsInfo data) {
                if (callback != null) {
                    callback.shopOrderCancelDelegate(code, msg, data);
                }
            }
        }, "order_no", order_no);
    }

    public void getOrderRepayInfo(String shop_order_no) {
        // Answers with OrderPayInfo through getOrderRepayInfoDelegate.
        post(ServerAdrConst.getOrderRepay, OrderPayInfo.class, new Answer<OrderPayInfo>() {
            @Override
            public void onAnswer(String code, String msg, OrderPayInfo data) {
                if (callback != null) {
                    callback.getOrderRepayInfoDelegate(code, msg, data);
                }
            }
        }, "order_no", shop_order_no);
    }

    /** The bean page (amounts, pay ways, banners) for the beans needed. */
    public void getBeanPreviewInfo(String needBean) {
        post(ServerAdrConst.getBeanPreview, BeanPreviewInfo.class, new Answer<BeanPreviewInfo>() {
            @Override
            public void onAnswer(String code, String msg, BeanPreviewInfo data) {
                if (callback != null) {
                    callback.getShoppingBeanInfoDelegate(code, msg, data);
                }
            }
        }, "need_bean", needBean);
    }

    /** The pay data of an order of the bean amount priceId, paid with the pay way payId. */
    public void requestBeanOrder(String payId, String priceId) {
        // priceId goes out under the key id and payId under pay_id.
        post(ServerAdrConst.getBeanOrderInfo, ShoppingPayInfo.class, new Answer<ShoppingPayInfo>() {
            @Override
            public void onAnswer(String code, String msg, ShoppingPayInfo data) {
                if (callback != null) {
                    callback.getBeanPayInfoDelegate(code, msg, data);
                }
            }
        }, "pay_id", payId, "id", priceId);
    }

    /** Creates the order of a virtual good bought with beans. */
    public void createVirtualOrder(String order_key) {
        // The answer goes to getBeanOrderInfoDelegate, not getBeanPayInfoDelegate, though both
        // carry ShoppingPayInfo.
        post(ServerAdrConst.createVirtualGood, ShoppingPayInfo.class, new Answer<ShoppingPayInfo>() {
            @Override
            public void onAnswer(String code, String msg, ShoppingPayInfo data) {
                if (callback != null) {
                    callback.getBeanOrderInfoDelegate(code, msg, data);
                }
            }
        }, "order_key", order_key);
    }

    /** Pays an order with beans; the answer body is handed on as it came. */
    public void consumeBeanPayInfo(PayBeanProtocol protocol) {
        // protocol must not be null, since its getters are read before the request is built; a
        // getter that returns null leaves its key out.
        post(ServerAdrConst.beanPay, Object.class, new Answer<Object>() {
            @Override
            public void onAnswer(String code, String msg, Object data) {
                if (callback != null) {
                    callback.consumeBeanDelegate(code, msg, data);
                }
            }
        }, "order_no", protocol.getOrderNo(), "biz_code", protocol.getBizCode(), "check_amount", protocol.getCheckAmount(),
                "pay_user_id", protocol.getPayUserId(), "partner_id", protocol.getPartnerId(),
                "server_time", protocol.getServerTime(), "sign", protocol.getSign());
    }

    /** The virtual good and whether the user's beans cover goodNum of it. */
    public void getVirtualGoodInfo(String goodId, String goodNum) {
        post(ServerAdrConst.getBeanOrderVirtual, VirtualGoodInfo.class, new Answer<VirtualGoodInfo>() {
            @Override
            public void onAnswer(String code, String msg, VirtualGoodInfo data) {
                if (callback != null) {
                    // isNetwork is always true on this path.
                    callback.virtualGoodInfo(true, code, msg, data);
                }
            }
        }, "goods_id", goodId, "goods_num", goodNum);
    }

    /** One page of shop notices after lastId. */
    public void getLogisticsListInfo(String lastId) {
        post(ServerAdrConst.getLogisticsList, LogisticsList.class, new Answer<LogisticsList>() {
            @Override
            public void onAnswer(String code, String msg, LogisticsList data) {
                // Only an object built with a LogisticsListCallback gets this answer.
                if (logisticsCallback != null) {
                    logisticsCallback.getLogisticsListDelegate(code, msg, data);
                }
            }
        }, "last_id", lastId);
    }

    public void getAddressList(int type) {

        // Address requests go through the network object rather than post; the task parses the
        // answer into AddressList.
        network.getAddressList(type, new IntegralRequestTask<AddressList>(AddressList.class) {
            @Override
            public void onTaskFailed(ResultBean2 result) {
                // A failure shows the server's message as a toast before the callback runs.
                HttpResponseHelper.showErrorToast(result.getMsg());
                if (addressCallback != null) {
                    // The numeric code becomes a string by concatenation, e.g. code 500 gives
                    // "500"; data is null on failure.
                    addressCallback.getAddressListDelegate(result.getCode() + "", result.getMsg(), null);
                }

            }

            @Override
            public void onResult(AddressList result) {
                if (addressCallback != null) {
                    // Success reports code "10000" and an empty message, the same pair all five
                    // address methods send.
                    addressCallback.getAddressListDelegate("10000", "", result);
                }
            }

            @Override
            public boolean hasCanceled() {
                // Answers true once the activity is null or destroyed.
                return activity == null || activity.isDestroyed();
            }
        });
    }

    public void addAddress(String address, String areaCode, String areaName, String detailAddress, String setDefault, String userName) {

        // Same pattern as getAddressList, with AddressInfor as the parsed body and
        // addAddressDelegate as the target.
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

    public void editAddress(String address, String areaCode, String areaName, String detailAddress, String receiveId, String setDefault, String userName) {

        // Same pattern as addAddress, with receiveId naming the address to change; answers go to
        // editAddressDelegate.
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

    public void setDefaultAddress(String receiveId) {

        // Sends only receiveId; both outcomes go to setDefaultAddressDelegate.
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

    public void deleteAddress(String receiveId) {

        // Sends only receiveId; both outcomes go to delAddressDelegate.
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
