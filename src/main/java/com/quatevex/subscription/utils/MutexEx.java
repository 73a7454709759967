/*
 * Flag gate that starts locked: waitLock polls every 100 ms until another thread calls
 * setLock(false), and returns early after restoring the interrupt flag if the sleep is
 * interrupted.
 */
package com.quatevex.subscription.utils;

public class MutexEx {
	 private volatile boolean mLock = true;

	 public MutexEx(){
	        mLock = true;
	    }

	 public void waitLock(){
	    	while(isLock()){
	            try {
	                Thread.sleep(100);
	            } catch (Exception e) {
	                Thread.currentThread().interrupt();
	                return;
	            }
	        }
	    }
	 
	 public boolean isLock(){
	    	return mLock;
	    }

	 public void setLock(boolean lock){
	 synchronized(MutexEx.class){
	                mLock = lock;
	            }
	    }
}
