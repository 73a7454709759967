/*
 * Lazily created singleton that joins a list of ids into one comma-separated string per call and
 * queues it for a single background worker. enqueueIds() adds the item to a synchronized list and
 * notifies the worker. The worker removes items in order and passes each string to the listener on
 * its own thread, then waits when the list is empty. The private constructor starts the worker, so
 * the first getInstance() call starts the thread.
 */
package com.quatevex.subscription.utils.thread;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

//记录浏览的id，由工作线程逐条交给监听器提交
public class BrowseRecordIdTask {
    private static BrowseRecordIdTask instance = null;
    public String recordIds;                //记录的ID
    public ISubmitRecordIdListener listener;

    private boolean started = false;        //任务是否启动
    private boolean running = false;       //工作线程是否运行

    /**
     * Inside the anonymous class, this is the Runnable itself, the same object enqueueIds
     * synchronizes on, so worker.notify() wakes this wait.
     */
    private Runnable worker = new Runnable() {
        @Override
        public void run() {
            while (running){
                while (pendingItems.size() > 0) {
                    RecordIdItem item = pendingItems.remove(0);
                    // Items taken while no listener is set are removed and dropped.
                    if (listener != null) {
                        listener.submitGrowthIds(item.getIds());
                    }
                }
                synchronized (this){
                    try {
                        // Checking the size again under the lock avoids waiting when an item
                        // arrived after the drain loop finished.
                        if (pendingItems.size() == 0) {
                            this.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * One thread, so strings are submitted one at a time in the order they were enqueued.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(1);
    private List<RecordIdItem> pendingItems = Collections.synchronizedList(new ArrayList<RecordIdItem>());

    private BrowseRecordIdTask(){
        running = true;
        executor.execute(worker);
    }

    public static BrowseRecordIdTask getInstance() {
        if (instance == null) {
            instance = new BrowseRecordIdTask();
        }
        return instance;
    }

    //加入对应的id list
    public void enqueueIds(ArrayList<String> growthIds){
        // Empty or null ids are skipped; for example ["a", "", "b"] becomes "a,b". A null or empty
        // list enqueues nothing.
        StringBuffer sb = null;
        try{
        if (growthIds != null && growthIds.size() != 0){
            for (String id : growthIds) {

                if (!TextUtils.isEmpty(id)){
                if (sb == null) {
                    sb = new StringBuffer(id);
                } else {
                    sb.append(",").append(id);
                }}
            }
            RecordIdItem item = new RecordIdItem();
            item.setIds(sb.toString());
            pendingItems.add(item);
            synchronized (worker){
                worker.notify();
            }
        }}catch (Exception e){
            e.printStackTrace();
        }
    }
    public void setListener(ISubmitRecordIdListener listener) {
        this.listener = listener;
    }

    //记录数据的item
    private class RecordIdItem{
        public String getIds() {
            return ids;
        }

        public void setIds(String ids) {
            this.ids = ids;
        }

        public String ids;
    }

    //提交内容的接口
    public interface ISubmitRecordIdListener{
        public void submitGrowthIds(String ids);
    }
}
