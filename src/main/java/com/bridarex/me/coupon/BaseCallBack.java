/*
 * Result callback: success or onOldManager with a payload, or a failure message.
 */
package com.bridarex.me.coupon;

public interface BaseCallBack<T> {

    void onSuccess(T t);

    void onOldManager(T t);

    void onFail(String msg);

}
