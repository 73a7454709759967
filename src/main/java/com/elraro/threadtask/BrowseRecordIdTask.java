/*
 * Queues comma-joined record ID batches in one shared instance and drains them on a single
 * background thread, handing each batch to the submit listener. enqueueIds appends a batch to the
 * synchronized pending list and notifies the worker. When the list is empty, the worker waits on
 * its own monitor. The listener is read by the worker at drain time, not when a batch is queued.
 */
package com.elraro.threadtask;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BrowseRecordIdTask {
	private Runnable worker;
	private ExecutorService executor;
	private List<RecordIdBatch>pending;
	private boolean ready = false;
	private boolean running = false;

	private static BrowseRecordIdTask instance = null;
	/**
	 * Lazily creates the single instance on the first call; creating it also starts the worker
	 * thread.
	 */
	public static BrowseRecordIdTask getInstance() {
		if (instance == null)
			instance = new BrowseRecordIdTask();
		return instance;
	}
	
	/**
	 * The pending list and running flag are assigned before execute, so the worker sees both on
	 * its first loop.
	 */
	private BrowseRecordIdTask() {
		worker = new Runnable(){
			@Override
			public void run() {
				while(running){
					while (pending.size() > 0) {
						// Taking from the head submits batches in the order they were enqueued.
						RecordIdBatch batch = pending.remove(0);
						submitListener.submitGrowthIds(batch.getIds());
					}
					synchronized(worker){
						try {
							// Re-checking under the lock means a batch added after the inner loop
							// ended is drained at once instead of waiting for the next notify.
							if (pending.size() == 0)
								worker.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		};
		executor = Executors.newFixedThreadPool(1);
		pending = Collections.synchronizedList(new ArrayList<RecordIdBatch>());
		running = true;
		executor.execute(worker);
	}
	
	private class RecordIdBatch{
		private String ids;
		public String getIds() {
			return ids;
		}
		public void setIds(String ids) {
			this.ids = ids;
		}
	}
	
	/**
	 * Skips null or empty IDs and joins the rest in list order, e.g. ["7", "", "9"] becomes "7,9".
	 * The result is queued as one batch and the worker is woken; exceptions are caught and
	 * printed.
	 */
	public void enqueueIds(ArrayList<String>list){
		try {
			StringBuffer buffer = null;
			for(String id:list){
				if(!TextUtils.isEmpty(id)){
					if(buffer == null)
						buffer = new StringBuffer(id);
					else
						buffer.append(",").append(id);
				}
			}
			RecordIdBatch batch = new RecordIdBatch();
			batch.setIds(buffer.toString());
			pending.add(batch);
			synchronized(worker){
				worker.notify();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public interface ISubmitRecordIdListener{
		void submitGrowthIds(String ids);
	}
	
	public ISubmitRecordIdListener submitListener;
	public void setSubmitListener(ISubmitRecordIdListener l){
		submitListener = l;
	}
}
