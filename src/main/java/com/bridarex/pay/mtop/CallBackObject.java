/*
 * Generic callback contract: onSuccess takes the typed result and onFail takes a message.
 */
package com.bridarex.pay.mtop;

/**
 * Intro： 回调
 */
public interface CallBackObject<T> {
    public void onSuccess(T resObj);
    public void onFail(String resMessage);
}
