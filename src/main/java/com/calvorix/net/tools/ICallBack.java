/*
 * Receives notifications for one request: start, progress, an error or the decrypted response
 * string, and finish.
 */
package com.calvorix.net.tools;

public interface ICallBack {

	
	public void onBefore();
		
	public void onAfter();	
	
	public void inProgress(float progress,long total);
	
	public void inProgress(float progress);
	
	public void onError(Exception e);
	
	public void onSuccess(String jsonData);
	
	
}
