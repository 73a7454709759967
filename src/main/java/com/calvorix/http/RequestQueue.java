/*
 * Drops duplicate in-flight requests by keying each one on its activity, URL and param text in a
 * shared list. filterRequest waits briefly, then either reports the key as already present or adds
 * it. remove takes the key out when the request ends.
 */
package com.calvorix.http;

import android.app.Activity;

import java.util.LinkedList;

/**
 * 请求过滤辅助类，如果一个请求从发出到返回还未返回时当前的请求都会被过滤，
 */
public class RequestQueue {

	public static final long MIN_TIME = 60L;
	public static final long DEFAULT_TIME = 2L * 70L;
	private static RequestQueue instance = null;
	private static final LinkedList<String> linkedQueue = new LinkedList<String>();
	/**
	 * Key from the latest filterRequest call, shared by every caller of the singleton; remove()
	 * without arguments deletes this key.
	 */
	private String requestMark;
	public static RequestQueue getInstance() {
		if (instance == null) {
			synchronized (RequestQueue.class) {
				if (instance == null) {
					instance = new RequestQueue();
				}
			}
		}
		return instance;
	}
	
	/**
	* 请求队列过滤，同样地址的请求不让他发出
	* 队列请求数的多少决定请求响应时间，所以在请求过滤之前增加一个延时
	* @return true 已经存在不能请求， false 允许请求
	 * */
	public boolean filterRequest(HttpParam param, Activity mActivity) {
		synchronized(linkedQueue){
			// The sleep happens while holding the list lock, so other filter and remove calls wait
			// as well.
			requestWait();
			StringBuffer buffer = new StringBuffer();
			if(mActivity != null){
				buffer.append("Activity_").append(mActivity.toString());
			}
			buffer.append("Url_").append(param.getUrl()).append("Body_").append(param.toString());
			requestMark = buffer.toString();	
			// Returns true when the key is already queued. Otherwise the key is added and false is
			// returned, because offer on a LinkedList always succeeds.
			return linkedQueue.contains(requestMark)?true:linkedQueue.offer(requestMark) == true?false:false;
		}
	}

	private void requestWait(){
		if(linkedQueue.size() > 0){
			// 140 ms less 10 per queued key, floored at 60: 3 keys give 110 ms, and 10 keys give
			// 60.
			long nextTime = DEFAULT_TIME - 10l * linkedQueue.size();
			nextTime = nextTime < MIN_TIME ? MIN_TIME:nextTime;
			try {
				Thread.sleep(nextTime);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}
	/**
	 * 请求结束，或者走了异常通道时移除
	 */
	public void remove(){
		synchronized(linkedQueue){
			linkedQueue.remove(requestMark);
		}
	}
	
		/**
		 * 请求结束，或者走了异常通道时移除
		 * @param mActivity
		 */
		public void remove(HttpParam param , Activity mActivity){
			synchronized(linkedQueue){
				StringBuffer buffer = new StringBuffer();
				if(mActivity != null){
					buffer.append("Activity_").append(mActivity.toString());
				}
				// Builds the same key as filterRequest, so the same param and activity must be
				// passed for the entry to be found.
				buffer.append("Url_").append(param.getUrl()).append("Body_").append(param.toString());
				String mActivtyHashcode = buffer.toString();
				if(linkedQueue.contains(mActivtyHashcode)){
					linkedQueue.remove(mActivtyHashcode);
				}
			}
		}
}
