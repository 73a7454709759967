/*
 * Lets the log SDK run its background work on the app's shared ThreadPoolManager2 pool, which push
 * init also uses.
 */
package com.bridarex.base.logconfig;

import com.elraro.trunk.libflog.IThreadPoolManager;
import com.quatevex.common.thread.ThreadPoolManager2;

public class LogThreadPool implements IThreadPoolManager {
    @Override
    public void execute(Runnable runnable) {
        ThreadPoolManager2.getInstance().execute(runnable);
    }
}
