// Stand-in for the MTOP SDK (mtopsdk): the worker pool that requests run on.
package mtopsdk.mtop.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MtopSDKThreadPoolExecutorFactory {
    private static ThreadPoolExecutor defaultExecutor;

    public static synchronized ThreadPoolExecutor getDefaulThreadPoolExecutor() {
        if (defaultExecutor == null) {
            defaultExecutor = new ThreadPoolExecutor(4, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
            defaultExecutor.allowCoreThreadTimeOut(true);
        }
        return defaultExecutor;
    }
}
