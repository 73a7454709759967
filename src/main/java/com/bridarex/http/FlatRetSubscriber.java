/*
 * Base Rx subscriber that does nothing on completion and sends errors to FlatRet.errorHandler, so
 * subclasses only implement onNext.
 */
package com.bridarex.http;

import rx.Subscriber;

/**
 * 自定义的指定类型的调用
 */
public abstract class FlatRetSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        FlatRet.errorHandler(e);
    }
}
