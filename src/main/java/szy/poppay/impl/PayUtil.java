/*
 * Stores the Context and Activity passed to its constructor for payment actions, and exposes a
 * trade number that starts as an empty string.
 */
package szy.poppay.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

public class PayUtil {
    /**
     * Initialized to an empty string rather than null. Nothing in this class reassigns it, so
     * getmTradeNo returns "".
     */
    private String mTradeNo = "";
    private Context mContext;
    private Activity mActivity;

    public String getmTradeNo() {
        return mTradeNo;
    }

    public PayUtil(Context mContext, Activity mActivity) {
        this.mContext = mContext;
        this.mActivity = mActivity;
    }

    public void quickPay(Handler mHandler, final String mData) {
    }

    /**
     * 二维码支付
     */
    public void ercodePay(Handler mHandler, String mData) {
    }

    /**
     * 微信支付
     */
    public void wxPay(final String mData) {
    }

    public void jdPay(Handler mHandler, String mData) {
    }

    public void aliPay(Handler mHandler, final String mData) {
    }

    /**
     * 余额支付
     */

    public void balancePay(Handler mHandler, String mData, String pwd) {
    }
}
