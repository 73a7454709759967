/*
 * Uploads one local file in a POST request as a file part named "file", with params and headers
 * where given, and routes the server reply through StringCallbackPro. The file is looked up as
 * fileName inside the filePath directory each time send runs, and a missing file is reported
 * straight to the caller's callback with no request made.
 */
package com.calvorix.net.tools;

import android.content.Context;

import java.io.File;
import java.util.HashMap;

/**
 * 上传文件
 *
 */
public class UploadSender extends Sender {

	private String fileName = null;
	private String filePath = null;

	private Context context = null;

	public UploadSender(Context context, String url, String filePath,
			String fileName, HashMap<String, String> params, ICallBack callBack) {
		super(url, params, callBack);
		this.context = context;
		this.filePath = filePath;
		this.fileName = fileName;
	}

	/**
	 * Same four-way choice as GetSender, based on whether headers and params are null. Exceptions
	 * are caught here and reported to the callback's onError.
	 */
	@Override
	public void send() {

		try {
			if (headers == null) {
				if (params == null) {
					uploadFile();
				} else {
					uploadFile(params);
				}
			} else {
				if (params == null) {
					uploadFileWithHeaders(headers);
				} else {
					uploadFile(headers, params);
				}
			}

		} catch (Exception e) {
			if (callback != null) {
				callback.onError(e);
			}
		}

	}

	/**
	 * For example, filePath "/sdcard/pics" and fileName "a.jpg" give /sdcard/pics/a.jpg; if that
	 * file is absent, onError gets a RuntimeException and the caller skips the request on the null
	 * return.
	 */
	private File getFile(String destFileDir, String destFileName) {
		File file = new File(destFileDir, destFileName);

		if (!file.exists()) {
			callback.onError(new RuntimeException("file not exit"));
			return null;
		}
		return file;
	}

	private void uploadFile(HashMap<String, String> headers,
			HashMap<String, String> params) {
		File file = getFile(filePath, fileName);

		// fileName is also sent as the part's file name, so the server sees the local name.
		if (file != null) {
			// post 上传文件类请求为post请求
			OkHttpUtils.post().addFile("file", fileName, file).tag(context)
					.url(url).params(params).headers(headers).build()
					.execute(new StringCallbackPro(callback));
		}
	}

	private void uploadFileWithHeaders(HashMap<String, String> headers) {
		File file = getFile(filePath, fileName);

		if (file != null) {
			OkHttpUtils.post().tag(context).addFile("file", fileName, file)
					.url(url).headers(headers).build()
					.execute(new StringCallbackPro(callback));
		}
	}

	private void uploadFile(HashMap<String, String> params) {
		File file = getFile(filePath, fileName);

		if (file != null) {
			OkHttpUtils.post().tag(context).addFile("file", fileName, file)
					.url(url).params(params).build()
					.execute(new StringCallbackPro(callback));
		}
	}

	private void uploadFile() {
		File file = getFile(filePath, fileName);

		if (file != null) {
			OkHttpUtils.post().tag(context).addFile("file", fileName, file)
					.url(url).build().execute(new StringCallbackPro(callback));
		}
	}
}
