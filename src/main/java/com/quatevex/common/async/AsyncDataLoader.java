/*
 * One shared loader that runs AsyncLoadCallback work on the pool of ThreadPoolManager2 and posts
 * the result back to the main thread.
 */
package com.quatevex.common.async;

import android.os.Handler;
import android.os.Looper;

import com.quatevex.common.thread.ThreadPoolManager2;

/**
 * Runs load work off the main thread and reports back on it.
 */
public class AsyncDataLoader {

    /**
     * volatile together with the double check in getInstance makes every thread see one fully
     * built instance, and the lock is taken only while it is still null.
     */
    private static volatile AsyncDataLoader instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AsyncDataLoader() {
    }

    public static AsyncDataLoader getInstance() {
        if (instance == null) {
            synchronized (AsyncDataLoader.class) {
                if (instance == null) {
                    instance = new AsyncDataLoader();
                }
            }
        }
        return instance;
    }

    public void execute(final AsyncLoadCallback callback) {
        if (callback == null) {
            return;
        }
        ThreadPoolManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean success = true;
                // Any Exception from the background steps is printed and turns into false;
                // onPostExecute is posted on the main thread either way.
                try {
                    callback.doInBackground();
                } catch (Exception e) {
                    e.printStackTrace();
                    success = false;
                }
                final boolean result = success;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onPostExecute(result);
                    }
                });
            }
        });
    }

    public void load(AsyncLoadCallback callback) {
        execute(callback);
    }

    /**
     * Plain runnables go to the same pool with no main-thread callback.
     */
    public void execute(Runnable runnable) {
        if (runnable != null) {
            ThreadPoolManager2.getInstance().execute(runnable);
        }
    }
}
