/*
 * A repeating timer built on an Android Handler, with subclasses overriding onTick. start sets
 * running and posts message 0 after intervalMillis; each delivery runs onTick and then posts the
 * next message, until stop clears running and removes the pending message. The handler runs on the
 * main looper or on a dedicated looper thread, chosen at construction. Because the next message is
 * posted only after onTick returns, a 1000 ms interval with a 200 ms onTick gives ticks about 1200
 * ms apart.
 */
package com.bridarex.chat.util.classgroup.c;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class HandlerTimer {
    private Handler handler;
    private boolean running = false;
    private long intervalMillis;

    public HandlerTimer(boolean isMainThread, long intervalMillis) {
        this.intervalMillis = intervalMillis;
        initHandler(isMainThread);
    }

    public HandlerTimer(long intervalMillis) {
        this(true, intervalMillis);
    }

    /**
     * Removing the pending message first makes the next tick come a full interval after this call,
     * instead of on the old schedule.
     */
    public void restart() {
        stop();
        start();
    }

    public synchronized void start() {
        running = true;
        scheduleNext();
    }

    public synchronized void stop() {
        running = false;
        if (handler != null) {
            handler.removeMessages(0);
        }
    }

    public void onTick() {
    }

    private void handleTick(Message msg) {
        // Drops any other queued tick. Calling start while a message is already pending queues a
        // second one, so without this two chains of ticks would keep running.
        handler.removeMessages(0);
        if (running) {
            onTick();
            scheduleNext();
        }
    }

    private synchronized void scheduleNext() {
        if (handler != null && running) {
            handler.sendEmptyMessageDelayed(0, intervalMillis);
        }
    }

    private void initHandler(boolean isMainThread) {
        if (isMainThread) {
            handler = new Handler(Looper.getMainLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    handleTick(msg);
                    super.handleMessage(msg);
                }
            };

            // Sends nothing unless start already ran, because scheduleNext requires running.
            scheduleNext();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Looper.prepare();
                    handler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            handleTick(msg);
                            super.handleMessage(msg);
                        }
                    };
                    // Picks up a start call made before this handler existed, since running may
                    // already be true.
                    scheduleNext();
                    Looper.loop();
                }
            }).start();
        }
    }
}
