/*
 * Process-wide Handler bound to the Looper passed to init. init must run before the first
 * getInstance call, which otherwise throws; a later init does not change an instance that already
 * exists.
 */
package com.calvorix.message;

import android.os.Handler;
import android.os.Looper;

public class MessageHandler extends Handler {

    private static volatile MessageHandler instance;
    private static Looper mLooper;

    private MessageHandler() {
        super(mLooper);
    }

    public static void init(Looper looper) {
        mLooper = looper;
    }

    public static Handler getInstance() {
        synchronized (MessageHandler.class) {
            if (instance == null) {
                if (mLooper == null) {
                    throw new IllegalArgumentException("mLooper is null, please init");
                }
                instance = new MessageHandler();
            }
        }
        return instance;
    }

}
