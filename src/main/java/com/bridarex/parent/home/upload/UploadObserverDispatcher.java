/*
 * Keeps a list of UploadObserver guarded by this object's lock and forwards upload events to them.
 * Delivery depends on the dispatching flag: beginDispatch sets it, and each notify method checks
 * it, copies the list and clears it, all in one locked block. The copy is then called outside the
 * lock, with the most recently added observer first. So one beginDispatch lets exactly one
 * notification of any kind through, and later ones return without calling anyone until the flag is
 * set again. Observers added or removed during a callback do not change the pass already under
 * way.
 */
package com.bridarex.parent.home.upload;

import com.bridarex.parent.home.upload.bean.UploadDataBean;

import java.util.ArrayList;

/**
 * UploadObserver 观察者列表管理器，负责线程安全地添加 / 移除观察者，
 * 并在向外分发事件时采用"先同步快照、再脱锁回调"的策略，避免分发过程中
 * 列表被并发修改导致异常。
 */
public class UploadObserverDispatcher {

    // -------------------------------------------------------------------------
    // 字段
    // -------------------------------------------------------------------------

    private final ArrayList<UploadObserver> observers = new ArrayList<>();

    /**
     * 分发标志：beginDispatch 时置 true，endDispatch 时置 false。
     */
    private boolean dispatching = false;

    // -------------------------------------------------------------------------
    // 观察者增删
    // -------------------------------------------------------------------------

    public synchronized void addObserver(UploadObserver observer) {
        // Null and an observer already present (by equals) are ignored, so an observer is never
        // called twice for one event.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void removeObserver(UploadObserver observer) {
        if (observer != null && observers.contains(observer)) {
            // Removes the first equal entry. Null or an absent observer leaves the list unchanged.
            observers.remove(observer);
        }
    }

    public synchronized void clearObservers() {
        // Leaves the dispatching flag as it is, so an armed notification still returns early but
        // reaches no one.
        observers.clear();
    }

    /**
     * 从列表中移除指定观察者，不做存在性判断，也不触发任何回调。
     */
    public synchronized void removeObserverSilently(UploadObserver observer) {
        // Skips the contains check that removeObserver does, yet behaves the same, since remove on
        // an absent or null element changes nothing.
        observers.remove(observer);
    }

    // -------------------------------------------------------------------------
    // 分发方法 — 采用快照 + 脱锁回调策略
    // -------------------------------------------------------------------------

    /**
     * 通知进度事件。
     *
     * @param taskId     任务 id
     * @param percentage 进度
     * @param uploadData 上传数据快照
     */
    public void notifyProcess(String taskId, int percentage, UploadDataBean uploadData) {
        // Example: after adding A then B and calling beginDispatch, the first notifyProcess calls
        // B and then A. A second notifyProcess with no new beginDispatch returns at once.
        UploadObserver[] snapshot;
        synchronized (this) {
            if (!isDispatching()) return;
            snapshot = observers.toArray(new UploadObserver[observers.size()]);
            // Clearing the flag in the same block as the check means two threads cannot both send
            // one notification for a single beginDispatch.
            endDispatch();
        }
        // Walking backwards calls the newest observer first. The snapshot stays fixed even if a
        // callback edits the list.
        for (int i = snapshot.length - 1; i >= 0; i--) {
            snapshot[i].onUploadProcess(taskId, percentage, uploadData);
        }
    }

    /**
     * 通知等待事件（例如排队等待）。
     *
     * @param taskId     任务 id
     * @param uploadData 上传数据快照
     */
    public void notifyWait(String taskId, UploadDataBean uploadData) {
        // Follows the same one-shot gate and reverse order as notifyProcess, but calls
        // onUploadWait.
        UploadObserver[] snapshot;
        synchronized (this) {
            if (!isDispatching()) return;
            snapshot = observers.toArray(new UploadObserver[observers.size()]);
            endDispatch();
        }
        for (int i = snapshot.length - 1; i >= 0; i--) {
            snapshot[i].onUploadWait(taskId, uploadData);
        }
    }

    /**
     * 通知开始事件。
     *
     * @param taskId     任务 id
     * @param uploadData 上传数据快照
     */
    public void notifyStart(String taskId, UploadDataBean uploadData) {
        UploadObserver[] snapshot;
        synchronized (this) {
            if (!isDispatching()) return;
            snapshot = observers.toArray(new UploadObserver[observers.size()]);
            endDispatch();
        }
        for (int i = snapshot.length - 1; i >= 0; i--) {
            snapshot[i].onUploadStart(taskId, uploadData);
        }
    }

    /**
     * 通知成功事件。
     *
     * @param taskId     任务 id
     * @param uploadData 上传数据快照
     */
    public void notifySuccess(String taskId, UploadDataBean uploadData) {
        UploadObserver[] snapshot;
        synchronized (this) {
            if (!isDispatching()) return;
            snapshot = observers.toArray(new UploadObserver[observers.size()]);
            endDispatch();
        }
        for (int i = snapshot.length - 1; i >= 0; i--) {
            snapshot[i].onUploadSuccess(taskId, uploadData);
        }
    }

    /**
     * 通知失败事件。
     *
     * @param taskId      任务 id
     * @param errorCode   错误码
     * @param errorString 错误信息
     * @param uploadData  上传数据快照
     */
    public void notifyFailure(String taskId, int errorCode,
                              String errorString, UploadDataBean uploadData) {
        UploadObserver[] snapshot;
        synchronized (this) {
            if (!isDispatching()) return;
            snapshot = observers.toArray(new UploadObserver[observers.size()]);
            endDispatch();
        }
        for (int i = snapshot.length - 1; i >= 0; i--) {
            snapshot[i].onUploadFailure(taskId, errorCode, errorString, uploadData);
        }
    }

    /**
     * 清空全部已注册观察者。等同于 {@link #clearObservers()}。
     */
    public synchronized void clearAllObservers() {
        // Does the same as clearObservers, and also leaves the flag unchanged.
        observers.clear();
    }

    // -------------------------------------------------------------------------
    // 分发标志位管理
    // -------------------------------------------------------------------------

    /**
     * 标记可以分发，下一次通知会送达观察者。
     */
    protected synchronized void beginDispatch() {
        // Arms exactly one upcoming notify call. Calling it twice before a notify still lets only
        // one through.
        dispatching = true;
    }

    /**
     * 清除分发标志，每次通知取得快照后调用。
     */
    protected synchronized void endDispatch() {
        dispatching = false;
    }

    /**
     * 返回当前是否可以分发。
     */
    public synchronized boolean isDispatching() {
        // The value can change as soon as the lock is released, so it describes only the moment of
        // the call.
        return dispatching;
    }

    /**
     * 返回当前观察者数量。
     */
    public synchronized int getObserverCount() {
        return observers.size();
    }
}
