package com.quatevex.ui.uibase.model;

/**
 * The answer of a model's request: the parsed data, or the error code and message.
 */
public interface IDataCallBack<T> {

    void onSuccess(T data);

    void onFail(int code, String msg);
}
