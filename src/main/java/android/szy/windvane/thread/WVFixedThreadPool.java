package android.szy.windvane.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The hybrid framework's pool for package downloads: a fixed number of workers, tasks queue behind them.
 */
public class WVFixedThreadPool {
    private static final int WORKERS = 2;
    private static WVFixedThreadPool instance;
    private final ExecutorService executor = Executors.newFixedThreadPool(WORKERS);

    public static synchronized WVFixedThreadPool getInstance() {
        if (instance == null) {
            instance = new WVFixedThreadPool();
        }
        return instance;
    }

    public void execute(Runnable task) {
        if (task != null) {
            executor.execute(task);
        }
    }
}
