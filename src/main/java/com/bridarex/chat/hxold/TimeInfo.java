/*
 * Plain holder for a start time and an end time, stored as long values.
 */
package com.bridarex.chat.hxold;

public class TimeInfo {

	private long startTime;
	private long endTime;

	public long getStartTime() {
		return startTime;
	}
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	public long getEndTime() {
		return endTime;
	}
	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
	
}
