package com.quatevex.common.utils;

public class StayTimeCounter {
	private long onResumeTime = 0;
	
	private long stayTime = 0;
	
	// 必须在onResume实现
	public void onResume3() {
		onResumeTime = System.currentTimeMillis();
		
		LogUtil.debug("StayTimeCount", "onResume() onResumeTime=" + onResumeTime);
	}
	
	// 必须在onPause中实现
	public void onPause2() {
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
		onResume3();
	}

	public void onResume() {
		onResume3();
	}

	public void pause() {
		onPause2();
	}

	public void onPause() {
		onPause2();
	}

	public void stop() {
		onPause2();
	}

	public void stopCount() {
		onPause2();
	}

	public void reset() {
		resetStayTime();
	}
}
