/*
 * Abstract ValueCallback that leaves onSuccess and onError to subclasses. It adds postUISuccess
 * and postUIError, which run them through Utils.doOnMainThread. Any Exception thrown by the
 * subclass there is caught and printed instead of reaching the main-thread loop.
 */
package com.bridarex.chat.util.listener;

import com.bridarex.im.chat.utils.Utils;

import rx.functions.Action0;

public abstract class ValuePostCallback<T> implements ValueCallback<T>{

    @Override
    public abstract void onSuccess(T t);

    @Override
    public abstract void onError(int errorCode, String errorInfo);


    /**
     * The value is captured as final so the posted Action0 can deliver it later on the main
     * thread.
     */
    public void postUISuccess(final T t){
        Utils.doOnMainThread(new Action0() {
            @Override
            public void call() {
                try {
                    onSuccess(t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Error code and text are captured unchanged and passed to onError on the main thread.
     */
    public void postUIError(final int errorCode, final String errorInfo){
        Utils.doOnMainThread(new Action0() {
            @Override
            public void call() {
                try {
                    onError(errorCode, errorInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
