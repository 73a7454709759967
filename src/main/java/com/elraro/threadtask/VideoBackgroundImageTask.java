/*
 * Keeps two video URLs and, on a private thread, stores a preference entry for each one that
 * PathEncoder.encode accepts. The constructor marks the task dirty and starts the loader.
 * setVideoUrls replaces both URLs and sets dirty again so the loader runs another pass. A pass
 * does nothing unless both URLs are non-empty. The listener gets the read file contents for both
 * URLs once success reaches 2.
 */
package com.elraro.threadtask;

import android.text.TextUtils;

import com.elraro.util.KBBApplication;
import com.elraro.util.image.PathEncoder;
import com.elraro.util.DensityUtil;
import com.elraro.util.FileUtil;
import com.elraro.util.EncryptUtil;
import com.elraro.util.PreferenceHelper;

public class VideoBackgroundImageTask {
	private Runnable loader;
	private PreferenceHelper imageHolder ;
	private String videoUrl1 = "";
	private String videoUrl2 = "";
	private boolean dirty = false;
	
	public ImageDownLoadListener listener;
	public void setListener(ImageDownLoadListener l){
		listener = l;
	}
	
	public VideoBackgroundImageTask(){
		imageHolder = new PreferenceHelper(null);
		loader = new Runnable(){
			@Override
			public void run() {
				// The width and height suffix is built once per thread from DensityUtil.dp2px of
				// 400 and 320, and is appended to each URL passed to PathEncoder.encode.
				String qiniu_params = "?imageView2/1/w/"+ DensityUtil.dp2px(KBBApplication.getInstance(),400.0F)+
						"/h/"+ DensityUtil.dp2px(KBBApplication.getInstance(),320.0F);
				int success = 0;
				while(true){
					while(dirty){
						// Cleared before the pass, so a setVideoUrls call made during the pass
						// sets it again and causes one more pass.
						dirty = false;
					
						// If either URL is empty the pass ends with no work; the empty statement
						// is that branch.
						if(TextUtils.isEmpty(videoUrl1) || TextUtils.isEmpty(videoUrl2));
						else{
							// A non-null result counts as a success and stores FileUtil.read of
							// the encrypted URL under imgVideo1; the second URL uses imgVideo2.
							if(PathEncoder.encode(videoUrl1 + qiniu_params, videoUrl1) != null){
								success = success + 1;
								imageHolder.put("imgVideo1", FileUtil.read(EncryptUtil.encrypt(videoUrl1)));
							}
							if(PathEncoder.encode(videoUrl2 + qiniu_params, videoUrl2) != null){
								success = success + 1;
								imageHolder.put("imgVideo2", FileUtil.read(EncryptUtil.encrypt(videoUrl2)));
							}
							// The listener receives the same file reads that were stored in the
							// preferences, and only when success equals exactly 2.
							if(listener != null && success == 2){
								listener.DownLoadSuccess(FileUtil.read(EncryptUtil.encrypt(videoUrl1)), 
										FileUtil.read(EncryptUtil.encrypt(videoUrl2)));
							}
						}
					}
					// Inside the anonymous class, this is the loader object, the same monitor
					// setVideoUrls locks and notifies. The while loop keeps waiting through
					// wakeups that leave dirty false.
					synchronized(this){
						try {
							while(!dirty) this.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		};
		
		// Set before start so the first loop runs a pass; with the initial empty URLs that pass
		// does nothing.
		dirty = true;
		Thread th = new Thread(loader);
		th.start();
	}
	
	/**
	 * Marks the URLs dirty and wakes the loader waiting at the end of run.
	 */
	public void setVideoUrls(String url1,String url2){
		// The URLs are assigned outside the lock; dirty is set under the lock so the notify
		// reaches a loader waiting on the same monitor.
		videoUrl1 = url1;
		videoUrl2 = url2;
		synchronized(loader){
			dirty = true;
			loader.notify();
		}
	}
	
	public interface ImageDownLoadListener{
		public void DownLoadSuccess(String imgUrl1,String imgUrl2);
	}
	
}
