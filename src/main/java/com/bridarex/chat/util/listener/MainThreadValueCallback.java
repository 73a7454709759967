/*
 * ValueCallback whose dispatch methods can be called from any thread and run onSuccess or onError
 * on the main thread through ChatUtils.runOnMainThread. Exceptions thrown by either handler are
 * caught and printed there, so they do not reach the dispatching code.
 */
package com.bridarex.chat.util.listener;

import com.bridarex.im.chat.utils.ChatUtils;

import rx.functions.Action0;

public abstract class MainThreadValueCallback<T> implements ValueCallback<T> {

    public void dispatchSuccess(final T data) {
        ChatUtils.runOnMainThread(new Action0() {
            @Override
            public void call() {
                try {
                    onSuccess(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same pattern as dispatchSuccess, carrying an error code and message.
     */
    public void dispatchError(final int code, final String message) {
        ChatUtils.runOnMainThread(new Action0() {
            @Override
            public void call() {
                try {
                    onError(code, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public abstract void onSuccess(T data);

    @Override
    public abstract void onError(int code, String msg);
}
