/*
 * Joins lists of record ids into comma-separated strings and hands each string, in arrival order,
 * to a listener on one background thread. enqueueRecordIds builds the string, appends it to a
 * shared queue and notifies the worker. The worker drains the queue, calling the listener outside
 * the lock, and waits once the queue is empty. Both sides lock the same worker object, so the wait
 * and notify pair up.
 */
package com.bridarex.utils.thread;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BrowseRecordIdTask {

	private static BrowseRecordIdTask instance = null;
	private boolean closed = false;
	private boolean running = false;
	private ExecutorService executor = null;
	private List<RecordIdItem> queue = null;

	private Runnable worker = new Runnable() {
		public void run() {
			while (running) {
				while (true) {
					RecordIdItem item;
					// Here `this` is the worker Runnable, the same monitor enqueueRecordIds locks,
					// so queue access is serialized between the two threads.
					synchronized (this) {
						if (queue.size() == 0) {
							break;
						}
						// The item is removed before the listener check, so an item dequeued while
						// no listener is set is not submitted.
						item = queue.remove(0);
					}
					// execute operate
					if (null != listener) {
						listener.submitGrowthIds(item.getRecordIds());
					}
				}

				synchronized (this) {
					try {
						if (queue.size() == 0) {
							// Waiting only when the queue is still empty means an item added
							// between the drain loop and this block is not slept past; the notify
							// in enqueueRecordIds wakes this wait.
							this.wait();
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

	public interface ISubmitRecordIdListener {
		void submitGrowthIds(String recordIds);
	}

	private BrowseRecordIdTask() {
		executor = Executors.newFixedThreadPool(1);
		queue = new ArrayList<RecordIdItem>();
		running = true;
		executor.execute(worker);
	}

	public static BrowseRecordIdTask getInstance() {
		if (instance == null) {
			instance = new BrowseRecordIdTask();
		}
		return instance;
	}

	public void enqueueRecordIds(ArrayList<String> mRecordIds) {
		try {
			if (null != mRecordIds && mRecordIds.size() != 0) {
				StringBuffer mTempBuffer = null;
				for (String mTempString : mRecordIds) {
					// Null and empty entries are skipped, so ["a", "", "b"] becomes "a,b".
					if (!TextUtils.isEmpty(mTempString)) {
						if (null == mTempBuffer) {
							mTempBuffer = new StringBuffer(mTempString);
						} else {
							mTempBuffer.append(",").append(mTempString);
						}
					}
				}

				RecordIdItem item = new RecordIdItem();
				item.setRecordIds(mTempBuffer.toString());
				synchronized (worker) {
					queue.add(item);
					worker.notify();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String ids;

	private class RecordIdItem {

		public String recordIds;

		public String getRecordIds() {
			return recordIds;
		}

		public void setRecordIds(String recordIds) {
			this.recordIds = recordIds;
		}

	}

	public ISubmitRecordIdListener listener;

	public void setListener(ISubmitRecordIdListener listener) {
		this.listener = listener;
	}

}
