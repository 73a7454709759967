/*
 * Wraps one lazily created Videoedit in a singleton and guards it with a busy flag. await claims
 * the flag only when it is free, and releaseTask or cancelAndReleaseTask frees it. addTask starts
 * a scale job without touching the flag, getCurProgress polls it, and releaseInstance frees the
 * Videoedit only while the flag is clear.
 */
package com.bridarex.chat.util;

import android.text.TextUtils;

import com.ralrenia.Videoedit;

public class VideoZoomUtil {
	private static VideoZoomUtil self = null;
	private boolean mRunning = false;
	private Videoedit mVideoEdit = null;
	private String mToPath;
	
	public static final int UPDATE_PROGRESS_INTERVAL = 100;
	
	public static VideoZoomUtil getInstance() {
		if (self != null)
			return self;
		
		synchronized (VideoZoomUtil.class) {
			if (self == null)
				self = new VideoZoomUtil();
		}
		
		return self;
	}
	
	public synchronized void releaseInstance() {
		if (!mRunning && mVideoEdit != null) {
			mVideoEdit.release();
			mVideoEdit = null;
		}
	}
	
	/**
	 * Test and set under the monitor: of two concurrent callers, only one gets true.
	 */
	public synchronized boolean await() {
		if (mRunning)
			return false;
		
		mRunning = true;
		return true;
	}
	
	public synchronized void releaseTask() {
		mRunning = false;
	}

	//强行终止并释放任务
	public void cancelAndReleaseTask() {
		mVideoEdit.cancelScaleVideo();
		releaseTask();
	}
	
	/**
	 * 当前任务进度
	 */
	public int getCurProgress() {
		return mVideoEdit.getProgressCurTask();
	}
	
	public String getToPath() {
		return mToPath;
	}
	
	/**
	 * @return 是否添加任务成功
	 */
	public boolean addTask(String from, String to) {
		if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to))
			return false;

		mToPath = to;

		if (mVideoEdit == null)
			mVideoEdit = new Videoedit();

		// Any non-negative code counts as success; mToPath has already been set even when the call
		// fails.
		int nCode = mVideoEdit.scaleVideoAppendEffect(from, to, 960, 540, -1, -1);
		return nCode >=0;
	}
}
