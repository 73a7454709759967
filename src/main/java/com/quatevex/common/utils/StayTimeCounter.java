/*
 * Accumulates the milliseconds spent between resume and pause calls. The remaining public methods
 * are aliases for these two and for reset.
 */
package com.quatevex.common.utils;

public class StayTimeCounter {
	private long onResumeTime = 0;
	
	private long stayTime = 0;
	
	// 必须在onResume实现
	public void resumeCounting() {
		onResumeTime = System.currentTimeMillis();
		
		LogUtil.debug("StayTimeCount", "onResume() onResumeTime=" + onResumeTime);
	}
	
	// 必须在onPause中实现
	public void pauseCounting() {
		// A start time of 0 means not running, so a pause without a prior resume adds nothing. A
		// second resume before pausing restarts the interval.
		if (onResumeTime != 0) {
			stayTime += System.currentTimeMillis() - onResumeTime;
			onResumeTime = 0;
			
			LogUtil.debug("StayTimeCount", "onPause() stayTime=" + stayTime);
		}
	}
	
	public long getStayTime() {
		return stayTime;
	}
	
	public void resetStayTime() {
		stayTime = 0;
	}

	// ---------- the forms callers use ----------

	public void start() {
		resumeCounting();
	}

	public void onResume() {
		resumeCounting();
	}

	public void pause() {
		pauseCounting();
	}

	public void onPause() {
		pauseCounting();
	}

	public void stop() {
		pauseCounting();
	}

	public void stopCount() {
		pauseCounting();
	}

	public void reset() {
		resetStayTime();
	}
}
