/*
 * Request callback whose error path can also hand back a data object.
 */
package com.bridarex.login;

/**
 * @param <T>
 * 请求回调，失败时也可以带回数据
 */
public interface DataSpecialCallBack<T> {
    void onSuccess(T data);

    void onError(int code, String msg, T object);
}
