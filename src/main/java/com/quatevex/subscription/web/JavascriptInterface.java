/*
 * Bridge object whose single script-callable method, notifyPaySuccess, forwards to an optional
 * recharge listener; with a null listener the call does nothing.
 */
package com.quatevex.subscription.web;

public class JavascriptInterface {
    private CouponRechargeListener listener;

    public JavascriptInterface(CouponRechargeListener listener){
        this.listener = listener;
    }

    @android.webkit.JavascriptInterface
    public void notifyPaySuccess(){
        if(listener != null){
            listener.onRechargeSuccess();
        }
    }

    public interface CouponRechargeListener{

        void onRechargeSuccess();
    }
}
