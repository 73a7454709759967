/*
 * Downloads videos in the background, one task per URL, and remembers where each finished file was
 * saved. addTask skips a URL whose path stored in Remember still points to an existing file, adds
 * the caller's id to a task already running for that URL, or starts a new DownloadTask on a cached
 * thread pool. The task streams the response into a file under external storage and updates a
 * percentage that getProgerss reads. It posts video_progress, video_complete or video_error events
 * on the default EventBus, once for each attached id. The URL-to-task map is shared by callers and
 * worker threads, and an entry is removed when its task ends either way.
 */
package com.bridarex.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.bridarex.R;
import com.bridarex.base.SBApplication;
import com.calvorix.event.BaseEvent;
import com.calvorix.util.Remember;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoDownloadUtil {

	/**
	 * Equals Integer.MIN_VALUE, which no percentage can take, so callers can tell "no running
	 * task" apart from 0.
	 */
	public static final int PROGRESS_WITHOUT = 0x80000000;
	private static VideoDownloadUtil self = null;
	private ExecutorService mThreadPool = Executors.newCachedThreadPool();
	private Map<String, DownloadTask> mTask = new HashMap<String, DownloadTask>();

	public static VideoDownloadUtil getInstance() {
		if (self != null) {
			return self;
		}
		synchronized (VideoDownloadUtil.class) {
			if (self == null) {
				self = new VideoDownloadUtil();
			}
			return self;
		}
	}

	public void addTask(int id, String url) {
		try {
			if (TextUtils.isEmpty(url)) {
				return;
			}
			String mVideoPath = Remember.getString(url,"");
			// A stored path whose file has since been deleted counts as not cached and starts a
			// new download.
			if (TextUtils.isEmpty(mVideoPath) || !(new File(mVideoPath).exists())) {
				// The check and the put share one lock on the singleton, so two calls for the same
				// URL start only one download. The second id is attached to the running task
				// instead.
				synchronized (self) {
					if (!mTask.containsKey(url)) {
						DownloadTask downloadTask = new DownloadTask(id, url);
						mThreadPool.execute(downloadTask);
						mTask.put(url, downloadTask);
					} else {
						DownloadTask downloadTask = mTask.get(url);
						downloadTask.addId(id);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public int getProgerss(String videourl) {
		try {
			// Read without the lock. A finished task has already been removed, so this returns
			// PROGRESS_WITHOUT once a download ends, whether or not it succeeded.
			if (mTask.containsKey(videourl)) {
				DownloadTask downloadTask = mTask.get(videourl);
				return downloadTask.mProgress;
			}
		} catch (Exception e) {
		}
		return PROGRESS_WITHOUT;
	}

	class DownloadTask implements Runnable {

		private int mProgress = 0;
		private ArrayList<Integer> mIds = new ArrayList<Integer>();
		private String mUrl;

		public DownloadTask(int id, String url) {
			this.mUrl = url;
			mIds.add(id);
		}

		public void addId(int id) {
			try {
				if (!mIds.contains(Integer.valueOf(id))) {
					mIds.add(Integer.valueOf(id));	
				}
			} catch (Exception e) {
			}
		}
		
		private void sendProgressEvent(Integer item, int mProgress) {
			BaseEvent mBaseEvent = new BaseEvent("video_progress");
			mBaseEvent.setBaseInt(item);
			mBaseEvent.setBaseLong(mProgress);
			EventBus.getDefault().post(mBaseEvent);
		}
		
		private void sendCompleteEvent(Integer item) {
			BaseEvent mBaseEvent = new BaseEvent("video_complete");
			mBaseEvent.setBaseInt(item);
			EventBus.getDefault().post(mBaseEvent);
		}
		
		private void sendErrorEvent(Integer item) {
			BaseEvent mBaseEvent = new BaseEvent("video_error");
			mBaseEvent.setBaseInt(item);
			EventBus.getDefault().post(mBaseEvent);
		}

		private void callBackProgress() {
			try {
				for (Integer item : mIds) {
					sendProgressEvent(item, mProgress);
				}
			} catch (Exception e) {
			}
		}

		private void callBackComplete() {
			try {
				for (Integer item : mIds) {
					sendCompleteEvent(item);
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void run() {
			String mVideoPath  = null;
			boolean isSuccess = false;
			try {
			      int count = 0;
			      URL url = new URL(mUrl);
			      HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			      conn.setConnectTimeout(60 * 1000);
				conn.setReadTimeout(60 * 1000);
			      conn.connect();
			      int length = conn.getContentLength();
			      InputStream is = conn.getInputStream();

				String mFolder = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + SBApplication.getInstance().getResources().getString(R.string.app_name_en);
				mFolder += File.separator + "micvideo";
				File file = new File(mFolder);
				if (!file.exists())
					file.mkdirs();
				
				mVideoPath = mFolder + File.separator
						+ UUID.randomUUID().toString();
				File ApkFile = new File(mVideoPath);
				FileOutputStream fos = new FileOutputStream(ApkFile);
				int numread = 0;
				byte buf[] = new byte[10240];
				while ((numread = is.read(buf)) > 0) {
					fos.write(buf, 0, numread);
					count += numread;
					// This is the bytes read as a percentage of the content length, so 5120 of
					// 10240 bytes gives 50. When the server sends no length, getContentLength
					// returns -1 and the value goes negative.
					mProgress = (int) (((float) count / length) * 100);
					callBackProgress();
				}
				fos.close();
				is.close();
				// The path is stored before the complete event, so listeners handling that event
				// can already look the file up by URL.
				Remember.putString(mUrl, mVideoPath);
				isSuccess = true;
				callBackComplete();
			} catch (Exception e) {
				e.printStackTrace();
				// The partial file is deleted and no path is stored, so a later addTask downloads
				// again.
				if (!TextUtils.isEmpty(mVideoPath)) {
					new File(mVideoPath).delete();
				}
			}
			
			try {
				// Removing the task in both outcomes lets a later addTask for the same URL start a
				// fresh task.
				mTask.remove(mUrl);
				if (!isSuccess) {
					for (Integer item : mIds) {
						sendErrorEvent(item);
					}
				}
			} catch (Exception e) {
			}
		}
	}
}
