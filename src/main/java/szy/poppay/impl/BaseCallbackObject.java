/*
 * Adds main-thread delivery to CallBackObject. Each postUI method posts the matching onSuccess or
 * onFail call to a Handler on the main Looper, so callers on background threads can hand results
 * to code that has to run on the main thread. Exceptions thrown by the callbacks are caught and
 * printed instead of propagating.
 */
package szy.poppay.impl;

import android.os.Handler;
import android.os.Looper;

public abstract class BaseCallbackObject<T> implements CallBackObject<T> {

    /**
     * Bound to the main Looper when the object is created, so each posted Runnable runs on the
     * main thread whichever thread called the postUI method.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public void postUISuccess(final T t) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    onSuccess(t);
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

    public void postUIFail(final String code, final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    onFail(code, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The default two-argument failure drops the code and forwards only the message to
     * onFail(String).
     */
    @Override
    public void onFail(String code, String msg) {
        try {
            onFail(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
