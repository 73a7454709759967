/*
 * Uploads a local file or byte array through the Qiniu UploadManager and reports progress,
 * success, failure or cancellation to one QiniuUploadListener. Before uploading it computes the
 * content's Etag and forms baseUrl/hash as the remote address. When UploadRecordStore already
 * holds that address, it reports success without sending anything. The completion handler and
 * upload options read the same cancelled, baseUrl and listener fields, so an instance follows one
 * upload at a time. setListener must come first, because every path calls the listener without a
 * null check.
 */
package com.elraro.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.utils.Etag;
import com.elraro.storage.record.UploadRecordStore;

import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class QiniuUpload {

	private UploadManager uploader;
	private QiniuUploadListener listener;
	private String remoteUrl;
	private String baseUrl;
	private boolean cancelled;
	private UploadRecordStore recordStore;
	
	/**
	 * @param prefix 路径前缀，不含http://协议
	 */
	public QiniuUpload(Context context, String prefix){
		initUploader();
		recordStore = new UploadRecordStore(context);
		// Only this constructor sets baseUrl. The other leaves it null until uploadFileToDomain
		// assigns one.
		baseUrl = "http://" + prefix;
	}
	
	public QiniuUpload(Context context){
		initUploader();
		recordStore = new UploadRecordStore(context);
	}
	
	private void initUploader(){
		uploader=new UploadManager();
	}
	
	public void setListener(QiniuUploadListener listener) {
		this.listener = listener;
	}

	/** The outbox's names: the listener, and an upload of a local file under the upload token. */
	public void setUploadListener(QiniuUploadListener listener) {
		setListener(listener);
	}

	public void upload(String path, String token) {
		// The token is passed on as the finalName argument.
		uploadFromPath(path, token);
	}

	public void uploadFromPath(String path, String finalName){
		uploadFile(new File(path), finalName);
	}
	public void uploadFromPathToDomain(String path, String finalName,String domain){
		uploadFileToDomain(new File(path), finalName,domain);
	}

	public void uploadFile(File file, String finalName){
		uploadFileToDomain(file, finalName, baseUrl);
	}

	public void uploadFileToDomain(File file, String finalName,String domain){
		// Normalizing here also replaces baseUrl, which the completion handler later uses to build
		// the success URL.
		if (!domain.startsWith("http://")) {
			domain="http://"+domain;
		}
		baseUrl = domain;
		cancelled = false;
		try {
			String hash = Etag.file(file);
			remoteUrl = baseUrl + "/" + hash;
			// The record lookup is skipped for an empty hash and for one shorter than 8 characters
			// that contains "null". A recorded address ends the call with progress 1 and success.
			if (!TextUtils.isEmpty(hash) && !(hash.contains("null") && hash.length() < 8) && recordStore.exists(remoteUrl)) {
				listener.onProcess(1);
				listener.onSuccess(remoteUrl);
			} else {
				uploader.put(file, hash, finalName, completionHandler, uploadOptions);
			}
		} catch (IOException e) {
			// If the Etag can't be computed, the file is still uploaded, with a null key.
			uploader.put(file, null, finalName, completionHandler, uploadOptions);
		}
	}

	public void uploadBytes(byte[] data, String finalName){
		cancelled = false;
		
		// Null or empty data fails at once with code 612 and never reaches the uploader.
		if (data == null || data.length == 0) {
			listener.onFailure(612);
			return;
		}
		
		try {
			String hash = Etag.data(data);
			remoteUrl = baseUrl + "/" + hash;
			if (!TextUtils.isEmpty(hash) && !(hash.contains("null") && hash.length() < 8) && recordStore.exists(remoteUrl)) {
				listener.onProcess(1);
				listener.onSuccess(remoteUrl);
			} else {
				Log.d("1238","开始上传");
				uploader.put(data, hash, finalName, completionHandler, uploadOptions);
			}
		} catch (Exception e) {
			// Any exception in the block above, including one thrown by the listener, leads to an
			// upload with a null key.
			uploader.put(data, null, finalName, completionHandler, uploadOptions);
		}
	}
	
	
	/**
	 * Setting true makes the cancellation signal tell the uploader to stop, mutes progress and
	 * turns the completion into onCancelled.
	 */
	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	/**
	 * Field initializers run before any constructor body, so this handler and uploadOptions exist
	 * before the first put.
	 */
	private UpCompletionHandler completionHandler = new UpCompletionHandler(){
		@Override
		public void complete(String key, ResponseInfo res, JSONObject response) {
			LogUtil.log("1238", "qiniu_res=" + res+"\n"+response);
			Log.d("1238", "图片上传结果。。。"+ res.statusCode);
			// Cancellation wins even if the server reported success, so that upload is not
			// recorded.
			if (cancelled){
				listener.onCancelled();
			} else if (res.isOK()) {
				// If the response has no hash, the URL ends with a bare slash.
				String url = baseUrl + "/" + response.optString("hash", "");
				listener.onSuccess(url);
				//成功上传记录缓存
				recordStore.record(url);
			} else {
				Log.d("1238", "图片上传错误。。。" + res.error);
				// Several raw status codes are folded into 401 and 612, and any other code passes
				// through unchanged.
				if (401 == res.statusCode || -4 == res.statusCode || -5 == res.statusCode) {
					listener.onFailure(401);
				} else if (612 == res.statusCode || -3 == res.statusCode) {
					listener.onFailure(612);
				} else {
					Log.d("1238", "图片上传错误编号。。。" + res.statusCode);
					listener.onFailure(res.statusCode);
				}
			}
		}
	};

	/**
	 * The progress handler stays silent once cancelled is set, and the cancellation signal returns
	 * that same flag.
	 */
	private UploadOptions uploadOptions = new UploadOptions(null, null, false,
			new UpProgressHandler() {
				@Override
				public void progress(String key, double percent) {
					if (!cancelled){
						listener.onProcess(percent);
					}
				}
			}, new UpCancellationSignal() {
		@Override
		public boolean isCancelled() {
			return cancelled;
		}
	});

	public static interface QiniuUploadListener{
		void onProcess(double percent);

		void onSuccess(String url);

		void onFailure(int code);

		void onCancelled();
	}
	public static String computeEtag(File file) throws Exception {
		return Etag.file(file);
	}
	
	/**
	 * 根据本地文件的etag拼出远程地址
	 */
	public static String buildUrl(String url, String path) {
		// Returns null for an empty url or path, an empty Etag, or any exception while hashing the
		// file.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
			return null;
		}
		
		String result = null;
		try {
			String eTag = computeEtag(new File(path));
			if (!TextUtils.isEmpty(eTag)) {
				StringBuffer sb = new StringBuffer();
				if (!url.startsWith("http://")) {
					sb.append("http://");
				}
				sb.append(url).append("/").append(eTag);
				result = sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
