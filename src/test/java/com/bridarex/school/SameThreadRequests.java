package com.bridarex.school;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bridarex.http.HostConfig;
import com.quatevex.common.Core;
import com.quatevex.common.thread.ThreadPoolManager2;

import java.lang.reflect.Field;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * For the tests of the shells (base.ui.MainActivity, parent.home.ui.activity.MainActivity): the app's request pool
 * (ThreadPoolManager2, which runs the HttpManager requests and AsyncDataLoader) runs each task on the thread that hands
 * it over, so a request is answered by the test server before the call returns and its answer reaches the screen
 * when the test idles the main looper: no step waits on the clock, however loaded the machine. install() first lets
 * the answers to requests an earlier test left running land on the main looper; restore() puts the pool back, and
 * the https choice the test began with: the shells' start-up version check (/app 1008), answered on the test's
 * thread, switches every host (applyNetType).
 */
public final class SameThreadRequests {

    private static ThreadPoolExecutor saved;
    private static boolean savedHttps;

    private SameThreadRequests() {
    }

    public static void install() throws Exception {
        savedHttps = Core.getInstance().getParamsCacheManager().get("use_https_host", Boolean.class, true);
        saved = swap(new ThreadPoolExecutor(0, 1, 0, TimeUnit.SECONDS, new SynchronousQueue<Runnable>()) {
            @Override
            public void execute(Runnable task) {
                task.run();
            }
        });
        for (int i = 0; i < 2000 && saved.getActiveCount() > 0; i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void restore() throws Exception {
        if (saved != null) {
            swap(saved);
            saved = null;
            HostConfig.getInstance().applyNetType(savedHttps);
        }
    }

    private static ThreadPoolExecutor swap(ThreadPoolExecutor pool) throws Exception {
        Field executor = ThreadPoolManager2.class.getDeclaredField("executor");
        executor.setAccessible(true);
        ThreadPoolExecutor old = (ThreadPoolExecutor) executor.get(ThreadPoolManager2.getInstance());
        executor.set(ThreadPoolManager2.getInstance(), pool);
        return old;
    }
}
