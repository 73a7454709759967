/*
 * Runs an Alipay payment for one order in two steps. pay copies the order fields into a request
 * and asks the server through PayOrderApi for signed order data. On success the returned sign is
 * passed to the Alipay SDK together with the handler, which treats message 1 as the payment
 * result. The handler maps the status string to the callback's success, cancel or fail, always
 * with pay type "3". Nothing is reported while no callback is set.
 */
package com.bridarex.parent.pay.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.pay.AliPay;
import com.alipay.sdk.pay.Result;
import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.bridarex.modelex.ShoppingPayInfo;
import com.bridarex.parent.pay.inter.PayCallBack;
import com.bridarex.pay.util.AliAppPayModel;
import com.bridarex.pay.util.PayOrderApi;
import com.bridarex.pay.util.ProtocolAliAppPay;
import com.quatevex.common.inter.DataCallBack;
import com.quatevex.common.utils.LogUtil;
import com.quatevex.common.utils.ToastUtils;

import java.io.UnsupportedEncodingException;

public class AliPayHelper{
    private PayCallBack callBack;
    private Activity activity;
    /**
     * Pay-type code passed with every callback so a listener can tell this channel from the WeChat
     * helper's "11".
     */
    private String payType = "3";//支付宝支付
    public AliPayHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCallBack(PayCallBack callBack) {
        this.callBack = callBack;
    }

    public void pay(ShoppingPayInfo payInfo) {
        ProtocolAliAppPay aliAppPay = null;
        try {
            aliAppPay = new ProtocolAliAppPay();
            aliAppPay.setOrderNo(payInfo.getOrderNo());
            aliAppPay.setPartnerId(payInfo.getPartnerId());
            // The amount must be a plain integer string; a decimal such as "12.50" makes parseLong
            // throw, which lands in the catch below.
            aliAppPay.setAmount(Long.parseLong(payInfo.getAmount()));
            aliAppPay.setPayUserId(payInfo.getPayUserId());
            aliAppPay.setBizCode(payInfo.getBizCode());
            aliAppPay.setProductName(payInfo.getProductName());
            aliAppPay.setReceiveAppId(payInfo.getReceiveAppId());
            aliAppPay.setCategoryName(payInfo.getCategoryName());
            if (payInfo.getFeatures()!=null){
                aliAppPay.setFeatures(payInfo.getFeatures().toString());
            }

        } catch (Exception e) {
            notifyPayFail("", "");
        }

        new PayOrderApi().requestAliAppPay(aliAppPay, new DataCallBack() {
            @Override
            public void onSuccess(Object data) {
                startAliPay((AliAppPayModel)data);
            }

            private void startAliPay(AliAppPayModel data) {
                // The SDK is built with the handler below, so the payment result comes back
                // through handleMessage rather than as a return value.
                AliPay pay = new AliPay(handler, activity);
                String paySign = null;
                try {
                    paySign = new String(data.getPaySign().getBytes(), "UTF-8");
                    pay.pay(paySign);
                } catch (UnsupportedEncodingException e) {
                    notifyPayFail("104", e.getMessage());
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int code, String msg) {
                // Code "103" marks a failed server request for the signed order, and the server's
                // message is passed through unchanged.
                notifyPayFail("103", msg);
            }
        });
    }

    private void notifyPayFail(String errCode, String errMsg) {
        if (callBack != null) {
            callBack.onPayFail(payType, errCode, errMsg);
        }
    }

    /**
     * Message 1 carries the SDK result. "9000" calls onPaySuccess, "8000" shows a pending toast
     * and reports a fail with code "8000", and "6001" calls onPayCancel. Any other status is
     * reported as a fail with the status as the code and the buy_fail text, and every other
     * message number is ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Result parses the raw result string carried in msg.obj so its resultStatus
                    // can be compared.
                    Result result = new Result((String) msg.obj);
                    String resultStatus = result.resultStatus;
                    LogUtil.debug("alipay", "resultStatus=" + resultStatus);
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        if (callBack != null) {
                            callBack.onPaySuccess(payType);
                        }
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.showGlobalToastById(R.string.pay_result_checking);
                            // A pending result is still delivered through onPayFail, but with code
                            // "8000", so a listener can tell it apart from a real failure.
                            notifyPayFail(resultStatus, SBApplication.getInstance().getResources().getString(R.string.pay_result_checking));
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            //显示"取消支付"
                            if (callBack != null) {
                                callBack.onPayCancel(payType);
                            }
                        } else {
                            notifyPayFail(resultStatus, SBApplication.getInstance().getResources().getString(R.string.buy_fail));
                        }
                    }
                    break;
                case 2:
                    break;
                case 3:
                    break;
                case 4:
                default:
                    break;
            }
        }
    };
}
