/*
 * Runs a WeChat payment. The constructor registers a receiver for the "post_wxpay_result"
 * broadcast on the activity. pay checks that WeChat is installed and new enough, asks the server
 * through PayOrderApi for prepay data, and sends it to WeChat as a PayReq. The receiver later
 * turns the errCode in the result broadcast into a success, cancel or fail callback with pay type
 * "11". unregister removes the receiver, and PayManager.release calls it.
 */
package com.bridarex.parent.pay.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.bridarex.R;
import com.bridarex.modelex.ShoppingPayInfo;
import com.bridarex.parent.pay.inter.PayCallBack;
import com.bridarex.pay.util.PayOrderApi;
import com.bridarex.pay.util.ProtocolWechatPay;
import com.bridarex.pay.util.WeChatModel;
import com.quatevex.common.inter.DataCallBack;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatPayHelper {
    private PayCallBack callBack;
    private Activity activity;
    /**
     * Set from the server's model on each request and then used to create and register the API
     * that sends the request.
     */
    private String appId = "";
    private String payType = "11";

    public WeChatPayHelper(Activity activity) {
        this.activity = activity;
        // Registering at construction lets results arrive for any payment started while this
        // helper exists, until unregister is called.
        activity.registerReceiver(resultReceiver, new IntentFilter("post_wxpay_result"));
    }

    public void unregister() {
        try {
            // unregisterReceiver throws when the receiver is not registered, so the catch makes a
            // second unregister harmless.
            activity.unregisterReceiver(resultReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCallBack(PayCallBack callBack) {
        this.callBack = callBack;
    }

    public void pay(ShoppingPayInfo payInfo) {
        // This API instance has no app id and is only used to check whether WeChat is installed
        // and which API level it supports.
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        if (api.isWXAppInstalled()) {
            // Clients reporting a lower API level than this get a fail with code "101" and no
            // server request is made.
            boolean supportWX = api.getWXAppSupportAPI() >= 0x22000001;
            if (supportWX) {
                ProtocolWechatPay protocolWechatPay = new ProtocolWechatPay();
                protocolWechatPay.setOrderNo(payInfo.getOrderNo());
                protocolWechatPay.setPartnerId(payInfo.getPartnerId());
                // This parse is outside any try, so a non-integer amount throws out of pay instead
                // of reaching the callback.
                protocolWechatPay.setAmount(Long.parseLong(payInfo.getAmount()));
                protocolWechatPay.setPayUserId(payInfo.getPayUserId());
                protocolWechatPay.setBizCode(payInfo.getBizCode());
                protocolWechatPay.setProductName(payInfo.getProductName());
                protocolWechatPay.setReceiveAppId(payInfo.getReceiveAppId());
                protocolWechatPay.setCategoryName(payInfo.getCategoryName());
                if (payInfo.getFeatures() != null) {
                    protocolWechatPay.setFeatures(payInfo.getFeatures().toString());
                }

                new PayOrderApi().requestWechatPay(protocolWechatPay, new DataCallBack() {

                    @Override
                    public void onSuccess(Object data) {
                        sendWeChatRequest((WeChatModel)data);
                    }

                    // Copies the server's prepay fields into the PayReq. Any exception while
                    // building or sending is reported with code "104".
                    private void sendWeChatRequest(WeChatModel model) {
                        try {
                            PayReq req = new PayReq();
                            appId = model.getAppId();
                            req.appId = appId;
                            req.timeStamp = model.getTimestamp();
                            req.partnerId = model.getPartnerId();
                            req.prepayId = model.getPrepayId();
                            req.nonceStr = model.getNonceStr();
                            req.timeStamp = model.getTimestamp();
                            req.packageValue = model.getSpackage();
                            req.sign = model.getPaySign();
                            req.extData = "app data"; // optional
                            IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
                            // A failed registration is reported with code "105" and the request is
                            // not sent.
                            boolean registerApp = api.registerApp(appId);
                            if (registerApp) {
                                // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                                boolean b = api.sendReq(req);
                                Log.i("wxpay", "api.sendReq(req) ret=" + b);
                                // A true result only means WeChat accepted the request; the actual
                                // outcome arrives later through the broadcast receiver.
                                if (!b) {
                                    notifyPayFail("106", "wexin send request failed");
                                }
                            } else {
                                Log.i("wxpay", "api.registerApp failed");
                                notifyPayFail("105", "wexin register failed");
                            }
                        } catch (Exception e) {
                            notifyPayFail("104", e.getMessage());
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        notifyPayFail("103", msg);
                    }
                });
            } else {
                notifyPayFail("101", activity.getString(R.string.pay_weixin_nosupported));
            }
        } else {
            notifyPayFail("102", activity.getString(R.string.pay_weixin_uninstalled));
        }
    }


    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if ("post_wxpay_result".equals(intent.getAction())) {
                    // A broadcast without errCode reads as -1 and so is never treated as a
                    // success.
                    int extraCode = intent.getIntExtra("errCode", -1);
                    if (extraCode == 0) {
                        //支付成功
                        if (callBack != null) {
                            callBack.onPaySuccess(payType);
                        }
                    } else {
                        if (BaseResp.ErrCode.ERR_USER_CANCEL == extraCode) {
                            if (callBack != null) {
                                callBack.onPayCancel(payType);
                            }
                        } else {
                            // Any other code becomes the failure code as text; for example,
                            // errCode -1 is reported as "-1" with the buy_fail message.
                            notifyPayFail(extraCode + "", activity.getString(R.string.buy_fail));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                notifyPayFail("107", e.getMessage());
            }
        }
    };

    /**
     * Failure codes used here: "101" version too old, "102" not installed, "103" server error,
     * "104" request build or send error, "105" registration failed, "106" send rejected, and "107"
     * an exception in the receiver. All are reported with pay type "11".
     */
    private void notifyPayFail(String errCode, String errMsg) {
        if (callBack != null) {
            callBack.onPayFail(payType, errCode, errMsg);
        }
    }
}
