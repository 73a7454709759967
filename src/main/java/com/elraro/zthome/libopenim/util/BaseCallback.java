/*
 * Abstract result callback with onSuccess and onError, plus helpers that post either call to the
 * main thread through a Handler that each instance creates on the main looper.
 */
package com.elraro.zthome.libopenim.util;

import android.os.Handler;
import android.os.Looper;

public abstract class BaseCallback<T> {

    /**
     * A Handler given an explicit looper does not need the constructing thread to have one, so
     * instances can be created on any thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public void postUISuccess(final T t) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Exceptions from onSuccess are printed instead of thrown into the main looper;
                // ArgumentUtil calls onSuccess directly, so that catch does not apply there.
                try {
                    onSuccess(t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void postUIError(final int code, final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    onError(code, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public abstract void onSuccess(T t);

    public abstract void onError(final int code, final String msg);
}
