/*
 * Callback delivering a typed result, or an error code and message.
 */
package com.bridarex.chat.util.listener;

public interface ValueCallback<T> {

    void onSuccess(T data);

    void onError(int errorCode, String errorMsg);
}
