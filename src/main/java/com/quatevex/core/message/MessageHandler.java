/*
 * Process-wide Handler bound to the Looper passed to init; init must come before the first
 * getInstance, which builds the single instance under the class lock and throws if no Looper is
 * set.
 */
package com.quatevex.core.message;

import android.os.Handler;
import android.os.Looper;

public class MessageHandler extends Handler {

    private static Looper mLooper; 
    private volatile static MessageHandler instance;
    public static void init(Looper looper) {
        mLooper = looper;
    }

    public static Handler getInstance() {
        synchronized (MessageHandler.class) {
            if (instance == null) {
                if(mLooper == null) {
                    throw new IllegalArgumentException("mLooper is null, please init");
                }
                instance = new MessageHandler();
            }
        }
        return instance;
    }

    private MessageHandler() {
        super(mLooper);
    }
}
