/*
 * Runs a piece of work once on whatever thread calls run, then reports completion on the Android
 * main thread through a shared static Handler. A single atomic state moves from READY to RUNNING
 * in run, to CANCELLED in cancel, and to FINISHED in the main-thread handler. reset puts it back
 * to READY so that run can work again. cancel interrupts the recorded worker thread, and
 * onComplete is told whether cancel happened before the handler ran.
 */
package com.quatevex.common.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * <h2>可撤消的后台任务</h2>
 */
public abstract class CancellableTask implements Runnable {
    //消息Handler
    private static MainHandler mainHandler = null;

    static {
        // Bound to the main looper, so handleMessage and the static post helpers always run on the
        // UI thread.
        mainHandler = new MainHandler(Looper.getMainLooper());
    }

    //任务状态：准备好
    private static final int STATE_READY = 1;
    //任务状态：运行中
    private static final int STATE_RUNNING = 1 << 1;
    //任务状态：已完成
    private static final int STATE_FINISHED = 1 << 2;
    //任务状态：已停止
    private static final int STATE_CANCELLED = 1 << 3;
    //正常结束
    private static final int CODE_OK = 1;
    //当前线程
    private volatile Thread workerThread;
    //保护workerThread的锁
    private final Object workerLock = new Object();
    //当前任务状态
    private AtomicInteger state = new AtomicInteger(STATE_READY);

    /**
     * 执行一个任务，在后台线程
     */
    public abstract void execute();

    /**
     * 任务完成,在UI线程
     *
     * @param cancelled 是否被撤消了
     */
    public abstract void onComplete(boolean cancelled);

    /**
     * 任务被撤消
     */
    protected void onCancelled() {

    }

    /**
     * 重置到初始状态
     */
    public void reset() {
        // Needed before a second run, since run only proceeds from READY.
        state.set(STATE_READY);
    }

    /**
     * 执行一个需要在后台处理的方法
     */
    public void run() {
        // The compare-and-set lets only one caller get past READY. A task cancelled before it
        // started stays CANCELLED, so both execute and onComplete are skipped.
        if (state.compareAndSet(STATE_READY, STATE_RUNNING)) {
            workerThread = Thread.currentThread();

            execute();
            // Clearing under the same lock that cancel holds means that once this is cleared,
            // cancel can no longer interrupt this thread.
            synchronized (workerLock) {
                workerThread = null;
            }

            // Only a normal return from execute reaches this post, and the task itself travels as
            // msg.obj.
            mainHandler.obtainMessage(CODE_OK, this).sendToTarget();
        }
    }

    /**
     * 是否被撤消
     */
    public boolean isCancelled() {
        return state.get() == STATE_CANCELLED;
    }

    /**
     * 任务是否完成
     */
    public boolean isFinished() {
        return state.get() == STATE_FINISHED;
    }

    /**
     * 无论任务是否执行，立刻撤消（中断）任务
     */
    public void cancel() {
        // The order READY 1 < RUNNING 2 < FINISHED 4 < CANCELLED 8 lets one comparison accept only
        // the first two states; a second cancel sees 8 and does nothing.
        if (state.get() < STATE_FINISHED) {
            //尝试中断后台任务
            synchronized (workerLock) {
                if (state.get() == STATE_RUNNING && workerThread != null) {
                    try {
                        workerThread.interrupt();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Set after the interrupt attempt, whether or not a thread was found; the main-thread
            // handler reads it to pass cancelled=true.
            state.set(STATE_CANCELLED);
            onCancelled();
        }
    }

    public static void post(Runnable task) {
        mainHandler.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    private static class MainHandler extends Handler {
        MainHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            CancellableTask task = (CancellableTask) msg.obj;
            switch (msg.what) {
                case CODE_OK:
                    // Read before FINISHED overwrites the state, since afterwards isCancelled
                    // would return false.
                    boolean cancelled = task.isCancelled();
                    task.state.set(STATE_FINISHED);
                    task.onComplete(cancelled);
                    break;
            }
        }
    }
}
