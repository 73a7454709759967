/*
 * Callback for a payment's outcome per order: success, failure with code and remark, or cancel.
 */
package com.bridarex.parent.pay.inter;

/**
 * 支付回调
 */
public interface PayCallBack {

    void onPaySuccess(String orderCode);

    void onPayFail(String errorCode, String remark, String orderCode);

    void onPayCancel(String orderCode);
}
