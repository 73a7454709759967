package com.calvorix.concurrent;

import android.os.Handler;
import android.os.Looper;

/**
 * A task run by SimpleExecutor: doInBackground() on a worker thread, then onFinish() on the main
 * thread with what doInBackground left in the task's fields.
 */
public abstract class SimpleTask implements Runnable {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public abstract void doInBackground();

    /**
     * @param canceled always false here: nothing cancels a task once it is handed over.
     */
    public abstract void onFinish(boolean canceled);

    @Override
    public final void run() {
        doInBackground();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                onFinish(false);
            }
        });
    }
}
