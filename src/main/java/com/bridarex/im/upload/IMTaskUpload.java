/*
 * Queues message uploads, starts at most two at a time, and relays each IMTask's callbacks to one
 * listener on the main thread. addTask hands the work to a cached thread pool, where the task is
 * stored under its message id and then waits for one of two semaphore permits. Success, failure
 * and cancel all pass through releaseSemaphore, which returns a permit only for ids in startedIds
 * and removes the map entry. The map and the set share this object's monitor, since taskUpload is
 * this same instance.
 */
package com.bridarex.im.upload;

import android.os.Handler;
import android.os.Looper;

import com.bridarex.im.bean.IMMsg;
import com.bridarex.pay.hybrid.util.MyLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class IMTaskUpload implements IMUploadInterface.TaskListener{

    /**
     * Volatile so that the double-checked locking in getInstance sees a fully constructed object.
     */
    private static volatile IMTaskUpload imTaskUpload;
    final ExecutorService executorService = Executors.newCachedThreadPool();       //变长线程池
    final Semaphore semaphore = new Semaphore(2);   //信号量 2
    private IMUploadInterface.TaskListener listener;
    private IMTaskUpload taskUpload = this;
    private HashMap<String, IMTask> taskHashMap;
    /**
     * Ids of tasks that hold a permit, so that a permit is not released twice or released for a
     * task that was cancelled before it started.
     */
    private HashSet<String> startedIds = new HashSet<>();
    private Handler handler;

    private IMTaskUpload(){
        this.taskHashMap = new HashMap<>();
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static IMTaskUpload getInstance(){
        if (imTaskUpload != null){
            return imTaskUpload;
        }
        synchronized (IMTaskUpload.class){
            if (imTaskUpload == null){
                imTaskUpload = new IMTaskUpload();
            }
            return imTaskUpload;
        }
    }

    /**
     * Frees the upload slot if the task had one and drops the task from the map, so the same message can be added
     * again later.
     */
    private synchronized void releaseSemaphore(IMMsg imMsg) {
        try{
            if (startedIds.remove(imMsg.getMsgId())) {
                semaphore.release();
            }
            if (taskHashMap.containsKey(imMsg.getMsgId())) {
                taskHashMap.remove(imMsg.getMsgId());
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    public synchronized void addTask(final IMMsg imMsg){
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    imMsg.setNeedUpload(true);
                    IMTask task = null;
                    synchronized (taskUpload) {
                        // A message whose id is already queued or running gets no second task;
                        // only its status is set.
                        if (taskHashMap.containsKey(imMsg.getMsgId())){
                            imMsg.setMsgStatus(3);
                        }else{
                            task = new IMTask().addTask(imMsg,taskUpload);
                            taskHashMap.put(imMsg.getMsgId(),task);
                            imMsg.setMsgStatus(3);
                        }
                    }
                    if (task != null){
                        // Blocks this pool thread, not the caller, while two tasks are started.
                        // For example, a third message waits here until one of the first two
                        // succeeds, fails or is cancelled.
                        semaphore.acquire();
                        // If the entry was removed while this thread waited for a slot, the slot
                        // is given back and the task is not started.
                        synchronized (taskUpload) {
                            if (taskHashMap.get(imMsg.getMsgId()) == task){
                                startedIds.add(imMsg.getMsgId());
                                task.startTask();
                            }else {
                                semaphore.release();
                            }
                        }
                        semaphore.availablePermits();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public synchronized void cancelTask(final IMMsg imMsg){
        if (taskHashMap.containsKey(imMsg.getMsgId())){
            taskHashMap.get(imMsg.getMsgId()).cancelTask(imMsg);
        }
    }

    public synchronized boolean checkTask(final IMMsg imMsg){
        // True once the pool thread has stored the task, and until the task succeeds, fails or is
        // cancelled, since each of these removes the entry.
        return taskHashMap.containsKey(imMsg.getMsgId()) ? true:false;
    }

    public void setIMTaskListener(IMUploadInterface.TaskListener l){
        listener = l;
    }

    @Override
    public void onProcess(final IMMsg imMsg, final double percent) {
        MyLog.d("imdev",imMsg.getMsgId()+"：onProcess----"+percent);
        // IMTask calls back from background threads, so each event is reposted to the main looper
        // before the outer listener sees it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null){
                    listener.onProcess(imMsg,percent);
                }
            }
        });
    }
    @Override
    public void onSuccess(final IMMsg imMsg) {
        MyLog.d("imdev",imMsg.getMsgId()+"onSuccess");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null){
                    listener.onSuccess(imMsg);
                }
            }
        });
        // The permit is released after the success callback is queued, whereas failure and cancel
        // release it before queueing theirs.
        releaseSemaphore(imMsg);
    }

    @Override
    public void onFailure(final IMMsg imMsg,final int errorCode,final String errorMsg) {
        MyLog.d("imdev",imMsg.getMsgId()+"onFailure");
        releaseSemaphore(imMsg);
        // Upload status 2 is set on the calling thread, before the listener runs on the main
        // thread.
        imMsg.setMsgUploadStatus(2);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null){
                    listener.onFailure(imMsg,errorCode,errorMsg);
                }
            }
        });
    }

    @Override
    public void onCancelled(final IMMsg imMsg) {
        MyLog.d("imdev",imMsg.getMsgId()+"onCancelled");
        releaseSemaphore(imMsg);
        imMsg.setMsgUploadStatus(2);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null){
                    listener.onCancelled(imMsg);
                }
            }
        });
    }

}
