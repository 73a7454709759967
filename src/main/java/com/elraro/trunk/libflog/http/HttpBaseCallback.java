/*
 * Callback receiving either a typed result or a failure message.
 */
package com.elraro.trunk.libflog.http;

public abstract class HttpBaseCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onFail(String errorMsg);

    /**
     * Joins with no separator: code "500" and message "err" arrive as "500err".
     */
    public void onFail(String errorCode, String errorMsg){
        onFail(errorCode + errorMsg);
    }
}
