/*
 * Delivers callback results on the Android main thread: each post method queues a Runnable on a
 * Handler bound to the main Looper, and that Runnable later calls onSuccess or onFail.
 */
package com.bridarex.pay.mtop;

import android.os.Handler;
import android.os.Looper;

public abstract class BaseCallbackObject<T> implements CallBackObject<T> {
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public void postUISuccess(final T data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // An Exception from the callback is printed here rather than thrown on the main
                // thread.
                try {
                    onSuccess(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void postUIFail(final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    onFail(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
