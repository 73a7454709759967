/*
 * Gives one entry point to both payment helpers. init must run first to create both helpers with
 * the activity, and setCallBack then hands one listener to both. payByAli and payByWechat delegate
 * to the matching helper, and release removes the WeChat result receiver. verifySign checks a
 * server-issued signature against the order fields.
 */
package com.bridarex.parent.pay.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.bridarex.modelex.ShoppingPayInfo;
import com.bridarex.parent.pay.inter.PayCallBack;
import com.bridarex.utils.Const;
import com.bridarex.utils.PasswordEncryptor;

/**
 * 调用支付宝或者微信支付的工具类
 */
public class PayManager {

    private AliPayHelper aliPay;
    private WeChatPayHelper wechatPay;

    public void init(Activity activity) {
        aliPay = new AliPayHelper(activity);
        wechatPay = new WeChatPayHelper(activity);
    }

    /**
     * Requires init to have run, since wechatPay is null until then.
     */
    public void release() {
        wechatPay.unregister();
    }

    public void setCallBack(PayCallBack callBack) {
        if (wechatPay != null) {
            wechatPay.setCallBack(callBack);
        }
        if (aliPay != null) {
            aliPay.setCallBack(callBack);
        }
    }

    /**
     * 调用支付宝支付
     * @param payInfo
     */
    public void payByAli(ShoppingPayInfo payInfo) {
        aliPay.pay(payInfo);
    }

    /**
     * 调用微信支付
     * @param payInfo
     */
    public void payByWechat(ShoppingPayInfo payInfo) {
        wechatPay.pay(payInfo);
    }

    //验证sign
    public boolean verifySign(ShoppingPayInfo payInfo) {
        String orderNo = payInfo.getOrderNo();
        String bizCode = payInfo.getBizCode();
        String amount = payInfo.getAmount();
        String uid = payInfo.getPayUserId();
        String appid = payInfo.getPartnerId();
        String timeStamp = payInfo.getServerTime();
        String serverSign = payInfo.getSign();
        String localSign = orderNo + bizCode + amount + uid + appid + timeStamp;
        // An empty signature or one shorter than 32 characters fails at once. Otherwise the last
        // 32 characters must equal the encrypted string of the order fields, the remaining leading
        // part and the salt. For example, a 40-character sign splits into an 8-character leading
        // part, which is appended after the field string and before the salt, and a 32-character
        // tail to compare against.
        if (!TextUtils.isEmpty(serverSign) && serverSign.length() >= 32) {
            String serverLite = serverSign.substring(serverSign.length() - 32, serverSign.length());
            String serverFull = serverSign.substring(0, serverSign.length() - 32);
            return serverLite.equals(PasswordEncryptor.encrypt(localSign + serverFull + Const.PAY_SIGN_SALT));
        }
        return false;
    }
}
