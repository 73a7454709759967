/*
 * Callback that can deliver its result on the main thread. The Handler is bound to the main Looper
 * when the callback is created. notifySuccess and notifyError post onSuccess and onError there,
 * and any exception the handler throws is printed and swallowed. Calling onSuccess or onError
 * directly skips the post and runs on the current thread.
 */
package com.elraro.zthome.libopenim.util;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadCallback<T> {

    private Handler handler;

    public MainThreadCallback() {
        // Binding to the main Looper, not the current thread's, lets the callback be created on
        // any thread.
        handler = new Handler(Looper.getMainLooper());
    }

    public void notifySuccess(final T param) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    MainThreadCallback.this.onSuccess(param);
                } catch (Exception e) {
                    // Swallowed so one failing handler cannot crash the main Looper.
                    e.printStackTrace();
                }
            }
        });
    }

    public void notifyError(final int code, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    MainThreadCallback.this.onError(code, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public abstract void onSuccess(T param);

    public abstract void onError(int code, String message);
}
