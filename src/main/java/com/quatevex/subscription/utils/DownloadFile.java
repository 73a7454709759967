/*
 * Downloads a URL into a local file on whatever thread runs it, reporting percent progress,
 * success or failure to a DownloadListener. Another thread may call setCancel, and the copy loop
 * checks that flag before writing each chunk.
 */
package com.quatevex.subscription.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadFile implements Runnable {

	private String url;
	private String filepath;
	private DownloadListener listener;
	/**
	 * Marked volatile so that a cancel set from another thread is seen by the copy loop.
	 */
	private volatile boolean isCancel;

	public DownloadFile(String url ,String filepath,DownloadListener listener) {
		this.url = url;
		this.listener = listener;
		this.filepath = filepath;
	}
	public void setCancel(boolean isCancel) {
		this.isCancel = isCancel;
	}
	public boolean isCancel() {
		return isCancel;
	}
	@Override
	public void run() {
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			File file = new File(filepath);
			URL myURL = new URL(url);
			URLConnection conn = myURL.openConnection();
			conn.setReadTimeout(30000);
			conn.setConnectTimeout(30000);
			conn.connect();
			is = conn.getInputStream();
			// getContentLength is -1 when the server sends no length. Any size not above 0 fails
			// at once, without creating the file.
			int fileSize = conn.getContentLength();
			if (fileSize > 0) {//下载数量
				fos = new FileOutputStream(file);
				byte[] buf = new byte[1024];
				int numread = 0;
				int downLoadFileSize = 0;
				int progress = 0;
				listener.onProgress(0);
				while ((numread = is.read(buf)) != -1) {//是否下载完成
					// A chunk read after cancellation is discarded, and the partial file stays on
					// disk.
					if (isCancel) {
						break;
					}
					fos.write(buf, 0, numread);
					downLoadFileSize = downLoadFileSize + numread;
					// Computed in double so the multiplication cannot overflow int. Example: 512
					// of 2048 bytes gives 25.
					progress = (int) (downLoadFileSize * 100.0 / fileSize);
					listener.onProgress(progress);
				}
				fos.close();
				is.close();
				// Cancellation is reported through onFail with the path; there is no separate
				// callback for it.
				if (!isCancel) {
					listener.onSuccess(file.getPath());
				} else {
					listener.onFail(file.getPath());
				}
			} else {
				listener.onFail(file.getPath());
			}
		} catch (Exception e) {
			listener.onFail(filepath);
		} finally {
			// Closes again in case the copy threw before the explicit closes, and errors from
			// these closes are ignored.
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException ignored) {
			}
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException ignored) {
			}
		}
	}
	public interface DownloadListener {
		void onProgress(int progress);
		void onSuccess(String filepath);
		void onFail(String filepath);
	}
}
