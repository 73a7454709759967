/*
 * Repeating timer built on an Android `Handler` that posts message 0 to itself every `period`
 * milliseconds. Each tick calls `handleTask`, an empty public hook here, then posts the next tick
 * while `running` is true. The handler lives either on the main looper or on a new thread that
 * prepares its own `Looper`. Because `running` starts false, the `send()` calls made while the
 * handler is built post nothing; ticks begin only after `start()`.
 */
package com.bridarex.chat.util.classgroup.handlertimer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class HandlerTimer {
    private Handler mHandler;
    private long period;
    private boolean running = false;

    public HandlerTimer(long period) {
        this(true, period);
    }

    public HandlerTimer(boolean isOnMainThread, long period) {
        this.period = period;
        createHandler(isOnMainThread);
    }

    /**
     * `stop()` clears the pending tick, so after a reset the next tick comes a full period later.
     */
    public void resetTimer() {
        stop();
        start();
    }

    public synchronized void start() {
        running = true;
        send();
    }

    public synchronized void stop() {
        // `handle` checks this flag, so a tick already queued when stopping does not reschedule.
        running = false;
        if (mHandler != null) {
            mHandler.removeMessages(0);
        }
    }

    public void handleTask() {

    }

    private void handle(Message msg) {
        // Drops any other pending tick, for example one queued by a second `start()`, so only one
        // chain of ticks continues.
        mHandler.removeMessages(0);
        if (running) {
            handleTask();
            send();
        }
    }

    private synchronized void send() {
        if (mHandler != null && running)
            mHandler.sendEmptyMessageDelayed(0, period);
    }

    private void createHandler(boolean isOnMainThread) {
        if (isOnMainThread) {
            mHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    HandlerTimer.this.handle(msg);
                    super.handleMessage(msg);
                }
            };
            send();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // `prepare()` must run before the no-argument `Handler` constructor, which
                    // binds to this thread's looper. Until this line runs, `mHandler` is null and
                    // `start()` posts nothing; the `send()` below then starts ticking if `running`
                    // was set meanwhile.
                    Looper.prepare();
                    mHandler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            HandlerTimer.this.handle(msg);
                            super.handleMessage(msg);
                        }
                    };
                    send();
                    // Blocks this thread while it dispatches the timer's messages.
                    Looper.loop();
                }
            }).start();
        }
    }
}
