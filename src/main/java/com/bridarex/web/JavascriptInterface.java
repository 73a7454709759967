package com.bridarex.web;

/**
 * The JS bridge object of the coupon recharge page (added as "couponInterface"): the page reports a
 * finished recharge and the screen's listener is told.
 */
public class JavascriptInterface {

    public interface CouponRechargeListener {
        void onRechargeSuccess();
    }

    private final CouponRechargeListener listener;

    public JavascriptInterface(CouponRechargeListener listener) {
        this.listener = listener;
    }

    @android.webkit.JavascriptInterface
    public void onRechargeSuccess() {
        if (listener != null) {
            listener.onRechargeSuccess();
        }
    }
}
