/*
 * Relays outbox item events to at most one listener, acting itself as an OnOutboxItemListener so
 * callers need no null checks. Progress events are posted to the main thread, and every other
 * event runs on the caller's thread. Any exception a listener throws is caught and printed, so it
 * never reaches the code that raised the event.
 */
package com.bridarex.homework.outbox;

import com.bridarex.im.chat.utils.Utils;

import rx.functions.Action0;

public class EventDispatcher implements OnOutboxItemListener {
    private OnOutboxItemListener mOutboxItemListener;

    /**
     * Replaces any earlier listener, so only the last one registered receives events.
     */
    public synchronized void registerOutboxItemListener(OnOutboxItemListener listener) {
        mOutboxItemListener = listener;
    }

    /**
     * Clears the field only when the given listener is the current one, so a screen that
     * unregisters late cannot drop a listener registered after it.
     */
    public synchronized void unregisterOutboxItemListener(OnOutboxItemListener listener) {
        if(mOutboxItemListener == listener) {
            mOutboxItemListener = null;
        }
    }

    @Override
    public void onProcess(final OutboxItem outboxItem) {
        if(mOutboxItemListener != null) {
            Utils.doOnMainThread(new Action0() {
                @Override
                public void call() {
                    try {
                        // Checked again because the listener may have been unregistered between
                        // posting and running on the main thread.
                        if(mOutboxItemListener != null) {
                            mOutboxItemListener.onProcess(outboxItem);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onSuccess(OutboxItem outboxItem) {
        try {
            if (mOutboxItemListener != null) {
                mOutboxItemListener.onSuccess(outboxItem);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(OutboxItem outboxItem) {
        try {
            if (mOutboxItemListener != null) {
                mOutboxItemListener.onFail(outboxItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(OutboxItem outboxItem, String message) {
        try {
            if (mOutboxItemListener != null) {
                mOutboxItemListener.onFail(outboxItem, message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDuplicateSubmit(OutboxItem outboxItem, String tips) {
        try {
            if (mOutboxItemListener != null) {
                mOutboxItemListener.onDuplicateSubmit(outboxItem, tips);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addItem(OutboxItem outboxItem) {
        try {
            if (mOutboxItemListener != null) {
                mOutboxItemListener.addItem(outboxItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void removeItem(long outboxId){
        try {
            if (mOutboxItemListener != null) {
                mOutboxItemListener.removeItem(outboxId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
