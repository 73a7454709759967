/*
 * Holds a bus refresh interval received in seconds.
 */
package com.elraro.entity.ret;

/**
 * 获取班车刷新间隔时间interval
 */
public class RetBusRefreshInterval extends RetMessage{
	/**
	 * 刷新间隔(单位：秒)
	 */
	private int interval;
	

	/**
	 * 刷新间隔(单位：毫秒)
	 */
	public int getInterval() {
		// Accepts 5 to 600 seconds inclusive, anything else falls back to 30 s: 10 gives 10000 ms,
		// while 3 or 601 give 30000 ms.
		if (interval<5||interval>600){
			return 30*1000;
		}
		
		return interval*1000;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

}
