package com.quatevex.common.thread;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <h2>线程池管理</h2>
 * <p/>
 * <b>线程池的工作原理：</b>
 * <p>
 * 1. 如果当前还运行的线程数少于 corePoolSize, 则创建新线程来处理请求.
 * <p>
 * 2. 如果运行的线程数大于 corePoolSize, 但如果队列 workQueue 未满, 则将请求加入队列.
 * <p>
 * 3. 如果运行的线程数大于 corePoolSize, 且如果队列 workQueue 满，但如果total thread number未触及maximumPoolSize,
 * 则创建新线程来处理请求.
 * <p>
 * 4. 如果运行的线程数大于 corePoolSize, 且如果队列 workQueue 满，且total thread number大于等于maximumPoolSize,
 * 则拒绝该请求, 采用 RejectedExecutionHandler的策略.
 * </p>
 */
public class ThreadPoolManager2 {
    private static final String TAG = "ThreadPoolManager";                            //TAG

    private static final String POOL_PREFIX = "simple-executor-pool-";                //私有的线程池的名称

    private static ThreadPoolManager2 INSTANCE = new ThreadPoolManager2();                //单例对象

    private ThreadPoolExecutor executor;    //线程池执行器

    public static ThreadPoolManager2 getInstance() {
        return INSTANCE;
    }

    private ThreadPoolManager2() {
        // No core threads and a SynchronousQueue: tasks are never queued, each goes to an idle
        // thread or a new one up to 50, and threads idle for 60 s exit. With 50 busy, the default
        // policy rejects the task.
        executor = new ThreadPoolExecutor(
                0,                            //核心线程的池大小
                50,    //最大支持的线程池大小
                60, TimeUnit.SECONDS,        //闲置线程的存活时间
                new SynchronousQueue<Runnable>(),    //任务队列
                new NamedThreadFactory(POOL_PREFIX)    //对线程自定义名称
        );
    }

    public void execute(Runnable task) {
        try {
            // A task rejected because all 50 threads are busy runs on a thread of its own, so it
            // is not lost.
            executor.execute(task);
            afterExecute();
        } catch (RejectedExecutionException e) {
            executor.getThreadFactory().newThread(task).start();
        } catch (Throwable t) {
        }
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }

    private void afterExecute() {
    }

    /**
     * <h2>自定义名称的工厂</h2>
     * 功能描述：实现对线程的命名
     */
    static class NamedThreadFactory implements ThreadFactory {
        private final static String THREAD_INFIX = "-thread-";                                //线程名中间部分
        private final static AtomicInteger POOL_NUMBER = new AtomicInteger(1);                //POOL_NUMBER计数器
        private final AtomicInteger threadNumber = new AtomicInteger(1);                    //线程计数器
        private final ThreadGroup group;                                                    //线程组
        private final String namePrefix;                                                    //名称的前缀

        /**
         * <b>功能描述：</b>构造函数
         *
         * @param poolPrefix poolPrefix
         */
        private NamedThreadFactory(String poolPrefix) {
            SecurityManager s = System.getSecurityManager();
            // Uses the security manager's group when one is installed, otherwise the creating
            // thread's group.
            group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
            // Each factory takes the next shared pool number, e.g. the first names threads
            // simple-executor-pool-1-thread-1, -2 and so on.
            namePrefix = poolPrefix + POOL_NUMBER.getAndIncrement() + THREAD_INFIX;
        }

        /**
         * <b>功能描述：</b>对线程的自定义名称.
         *
         * @param r r
         * @return Thread
         */
        public Thread newThread(Runnable r) {
            // A stack size of 0 means the VM default.
            Thread thread = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
            // New threads inherit daemon status and priority from the creating thread; both are
            // reset so pool threads are always non-daemon at normal priority.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
            return thread;
        }
    }
}
