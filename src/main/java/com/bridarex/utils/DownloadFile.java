/*
 * Downloads one URL into one file on whichever thread runs it, reporting percentage progress and
 * ending with onSuccess or onFail. Calling setCancelled from another thread stops the copy, and
 * the volatile flag makes that write visible to the running loop.
 */
package com.bridarex.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadFile implements Runnable{

	public interface DownloadListener{

		void onSuccess(String filePath);

		void onFail(String filePath);

		void onProgress(int percent);
	}

	private String url;
	private DownloadListener listener;
	private volatile boolean cancelled;
	private String filePath;

	public DownloadFile(String url,String filePath, DownloadListener listener){
		this.url = url;
		this.listener = listener;
		this.filePath = filePath;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void run() {
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			File file = new File(filePath);
			URL url = new URL(this.url);
			URLConnection connection = url.openConnection();
			connection.setReadTimeout(30*1000);
			connection.setConnectTimeout(30*1000);
			connection.connect();
			inputStream = connection.getInputStream();
			int totalLength = connection.getContentLength();
			// Only a positive Content-Length is downloaded. An unknown length (-1) or an empty
			// body gives onFail without ever creating the file.
			if (totalLength > 0){
				fileOutputStream = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int progress = 0;
				int len;
				listener.onProgress(0);
				// The flag is checked after each 1 KB read, so a cancel stops within one chunk and
				// leaves the partial file on disk. Progress is (int)(100.0 * bytes read / total);
				// for example, 2048 of 4096 bytes reports 50.
				while ((len = inputStream.read(buffer)) != -1 && !cancelled) {
					fileOutputStream.write(buffer, 0, len);
					progress += len;
					listener.onProgress((int)(100.0 * progress / totalLength));
				}
				fileOutputStream.close();
				inputStream.close();
				if (!cancelled) {
					listener.onSuccess(file.getPath());
				}else{
					listener.onFail(file.getPath());
				}
			}else{
				listener.onFail(file.getPath());
			}
		}catch (Exception e){
			listener.onFail(filePath);
		} finally {
			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (IOException ignored) {
			}
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException ignored) {
			}
		}
	}
}
