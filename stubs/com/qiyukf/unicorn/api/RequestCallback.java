// Stand-in for the Qiyu (qiyukf) customer service SDK: result of a request.
package com.qiyukf.unicorn.api;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
