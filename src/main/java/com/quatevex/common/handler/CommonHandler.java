package com.quatevex.common.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that hands each message to its owner. The owner is held weakly, so a
 * pending message does not keep a closed screen alive; messages that arrive after it is gone are
 * dropped.
 */
public class CommonHandler<T extends IHandlerMessage> extends Handler {

    private final WeakReference<T> owner;

    public CommonHandler(T owner) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        T target = owner.get();
        if (target != null) {
            target.handlerCallback(msg);
        }
    }
}
