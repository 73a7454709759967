/*
 * Holds PlaybackState events in a synchronized list with a capacity limit, where reaching capacity
 * on add wipes the whole list instead of dropping one entry. Until an event is stored, only events
 * with code 1 get in; after that any event is accepted until a flush or wipe reopens that gate. A
 * running count of code-1 events is kept in step by add and poll and reset by flush.
 */
package com.elraro.sdk.audio;

import android.util.Log;

import java.util.LinkedList;

/**
 * 动态事件队列，容量可调整
 * 
 * 
 * 
 */
public class EventQueue {
	private int capacity = 150;
	private boolean accepting = true;
	private int logCount = 0;
	private LinkedList<PlaybackState> items = new LinkedList<PlaybackState>();

	public EventQueue() {
	}

	public EventQueue(int initialCapacity) {
		capacity = initialCapacity;
	}

	public LinkedList<PlaybackState> getItems() {
		return items;
	}

	/**
	 * 确保队列容量和可加入条件。
	 * 
	 * @param e
	 *            事件
	 * @return 成功与否
	 */
	public synchronized boolean add(PlaybackState e) {
		boolean retVal = false;
		// Full queue: with capacity 150 and 150 entries, the list is emptied and the gate reset
		// before this event is checked.
		if (capacity <= items.size()) {
			items.clear();
			logCount = 0;
			accepting = true;
		}
		if (!accepting || e.getCode() == 1) {

			if (e.getCode() == 1) {
				logCount++;
			}
			if (items.add(e)) {
				accepting = false;
				retVal = true;
			}
		}
		return retVal;
	}

	/**
	 * 从队列删除一个事件
	 * 
	 * @return 事件
	 */
	public synchronized PlaybackState poll() {
		PlaybackState e = null;
		if (items.size() > 0) {
			e = items.get(0);
			if (e.getCode() == 1) {
				logCount--;
			}
			items.remove(0);
		}
		return e;
	}

	public int getLogCount() {
		return logCount;
	}

	public int size() {
		return items.size();
	}

	public int getCapacity() {
		return capacity;
	}

	/**
	 * 清空队列
	 */
	public synchronized void flush() {
		Log.d("queue", "queue is flushed!");
		this.items.clear();
		logCount = 0;
		accepting = true;
	}

	/**
	 * 删除队列里的Log
	 */
	public synchronized void removeLogs() {
		// Passes are capped at the starting size; each pass removes the first entry whose index is
		// 1 and returns as soon as none is found.
		for (int j = 0, len = items.size(); j < len; j++) {
			PlaybackState log = null;
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).getIndex() == 1) {
					log = items.get(i);
					break;
				}
			}
			if (log != null) {
				items.remove(log);
			} else {
				return;
			}
		}
	}

	public synchronized String dump() {
		// Returns "no data" when empty, else each start time followed by a space.
		String val = "no data";
		for (int i = 0; i < items.size(); i++) {
			if (i == 0) {
				val = items.get(i).getStartTime() + " ";
			} else {
				val += items.get(i).getStartTime() + " ";
			}
		}
		return val;
	}
}
