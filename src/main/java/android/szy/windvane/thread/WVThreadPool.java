package android.szy.windvane.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The hybrid framework's pool for network and config work.
 */
public class WVThreadPool {
    private static WVThreadPool instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized WVThreadPool getInstance() {
        if (instance == null) {
            instance = new WVThreadPool();
        }
        return instance;
    }

    public void execute(Runnable task) {
        if (task != null) {
            executor.execute(task);
        }
    }
}
