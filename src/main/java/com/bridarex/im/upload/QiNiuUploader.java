package com.bridarex.im.upload;

import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.utils.Etag;
import com.bridarex.im.upload.bean.QiNiuDocumentBean;
import com.bridarex.pay.util.log.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Singleton around one Qiniu UploadManager. upload keys a file by its Etag and reports the domain
 * plus that key. uploadDocument uses a caller-given key plus "x:" custom headers and reports the
 * domain unchanged. Both map the SDK status code to a listener code: 401, -4 and -5 become 401,
 * 612 and -3 become 612, and 614 counts as success like an OK response. Progress and cancellation
 * are forwarded to and polled from the listener. buildFileUrl computes the same domain/Etag URL
 * locally without uploading.
 */
public class QiNiuUploader
{

	/**
	 * Custom headers for uploadDocument; replaced at the start of every uploadDocument call.
	 * upload() passes no headers.
	 */
	private HashMap<String, String> headers = new HashMap<>();

	/**
	 * 七牛上传工具类,调用{@link #getInstance()}方法
	 *
	 * @see #upload(File, String, String, IMUploadInterface.UploadListener)用于一般的文件上传,以文件的Etag作为key
	 * @see #uploadDocument(QiNiuDocumentBean, File, String, String, String, IMUploadInterface.UploadListener)
	 */
	private static class SingletonHolder
	{

		/**
		 * Created on first getInstance(), when the holder class is initialized, so construction is
		 * lazy and happens once.
		 */
		private static final QiNiuUploader instance = new QiNiuUploader();
	}

	public static QiNiuUploader getInstance()
	{
		return SingletonHolder.instance;
	}

	/**
	 * One UploadManager is shared by every upload made through the singleton.
	 */
	private UploadManager uploadManager = new UploadManager();


	/**
	 * Returns null when reading the file fails; upload() then passes that null on as the key.
	 */
	public static String computeEtag(File file)
	{
		String etag = null;
		try
		{
			etag = Etag.file(file);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return etag;
	}

	private QiNiuUploader()
	{
	}

	/**
	 * 普通媒体文件上传七牛
	 *
	 * @param file     要上传的文件
	 * @param token    上传凭证
	 * @param domain   空间域名
	 * @param listener 回调
	 */
	public void upload(File file, String token, String domain, final IMUploadInterface.UploadListener listener)
	{
		if (!domain.startsWith("http://") && !domain.startsWith("https://"))
		{
			domain = "http://" + domain;
		}
		final String baseUrl = domain.endsWith("/") ? domain : domain + "/";

		String key = computeEtag(file);
		uploadManager.put(file, key, token,
				new UpCompletionHandler()
				{
					@Override
					public void complete(String key, ResponseInfo info, JSONObject response)
					{
						LogUtil.log("IM", "图片上传结果statusCode:" + info.statusCode);
						if (info.isOK() || 614 == info.statusCode)
						{
							// With an empty key the path is built from the response's "hash"
							// field; otherwise it is baseUrl plus key.
							if (TextUtils.isEmpty(key))
							{
								String path = baseUrl + response.optString("hash", "");
								listener.onSuccess(path);
								LogUtil.log("IM", "图片上传成功...path=" + path + ",key=" + key);
							}
							else
							{
								String path = baseUrl + key;
								listener.onSuccess(path);
								LogUtil.log("IM", "图片上传成功...path=" + path + ",key=" + key);
							}
						}
						else
						{
							LogUtil.log("IM", "图片上传错误。。。" + info.error);
							// For example, status -5 is reported as 401, -3 as 612, and 500 stays
							// 500.
							if (401 == info.statusCode ||
									-4 == info.statusCode ||
									-5 == info.statusCode)
							{
								listener.onFailure(401, info.error);
							}
							else if (612 == info.statusCode || -3 == info.statusCode)
							{
								listener.onFailure(612, info.error);
							}
							else
							{
								LogUtil.log("IM", "图片上传错误编号。。。" + info.statusCode);
								listener.onFailure(info.statusCode, info.error);
							}
						}
					}
				},
				new UploadOptions(null, null, true, new UpProgressHandler()
				{
					@Override
					public void progress(String key, double percent)
					{
						listener.onProcess(percent);
					}
				}, new UpCancellationSignal()
				{
					@Override
					public boolean isCancelled()
					{
						return listener.isCancelled();
					}
				}));
	}

	/**
	 * Keeps an existing value. Because uploadDocument replaces the map, entries added before that
	 * call are dropped.
	 */
	public synchronized void putHeaderIfAbsent(String key, String value)
	{
		if (!headers.containsKey(key))
		{
			headers.put(key, value);
		}
	}

	/**
	 * 七牛文档型资料上传
	 *
	 * @param qiniuinfo qi牛文档相关信息
	 * @param file      要上传的文件
	 * @param key       文档型key
	 * @param token     上传凭证
	 * @param domain    上传成功后回调的路径
	 * @param listener  回调
	 */
	public synchronized void uploadDocument(QiNiuDocumentBean qiniuinfo, File file, String key, String token, final String domain,
							   final IMUploadInterface.UploadListener listener)
	{
		// A new map per call, so one document's values never leak into the next; putHeaderIfAbsent
		// calls made afterwards add to the map given to this upload.
		headers = new HashMap<>();
		headers.put("x:bizCode", qiniuinfo.getBizCode());
		// Uses the first file id only, so the list must be non-empty.
		headers.put("x:metaFileId", qiniuinfo.getFileIdList().get(0).getFileId());
		headers.put("x:storeAccountId", qiniuinfo.getAccountId());
		headers.put("x:storeAccountType", qiniuinfo.getAccountType());
		uploadManager.put(file, key, token,
				new UpCompletionHandler()
				{
					@Override
					public void complete(String key, ResponseInfo info, JSONObject response)
					{
						LogUtil.log("IM", "图片上传结果statusCode:" + info.statusCode);
						if (info.isOK() || 614 == info.statusCode)
						{
							// Both branches report the given domain unchanged, whatever the key
							// is.
							if (TextUtils.isEmpty(key))
							{
								String path = domain;
								listener.onSuccess(path);
								LogUtil.log("IM", "图片上传成功...path=" + path + ",key=" + key);
							}
							else
							{
								String path = domain;
								listener.onSuccess(path);
								LogUtil.log("IM", "图片上传成功...path=" + path + ",key=" + key);
							}
						}
						else
						{
							LogUtil.log("IM", "图片上传错误。。。" + info.error);
							if (401 == info.statusCode ||
									-4 == info.statusCode ||
									-5 == info.statusCode)
							{
								listener.onFailure(401, info.error);
							}
							else if (612 == info.statusCode || -3 == info.statusCode)
							{
								listener.onFailure(612, info.error);
							}
							else
							{
								LogUtil.log("IM", "图片上传错误编号。。。" + info.statusCode);
								listener.onFailure(info.statusCode, info.error);
							}
						}
					}
				},
				new UploadOptions(headers, null, true, new UpProgressHandler()
				{
					@Override
					public void progress(String key, double percent)
					{
						listener.onProcess(percent);
					}
				}, new UpCancellationSignal()
				{
					@Override
					public boolean isCancelled()
					{
						return listener.isCancelled();
					}
				}));
	}

	/**
	 * 构造本地文件地址
	 *
	 * @param domain 域名
	 * @param msg    图片路径(本地文件)
	 * @return 域名/文件Etag
	 */
	public static String buildFileUrl(String domain, String msg)
	{
		String url = null;
		if (!TextUtils.isEmpty(domain) && !TextUtils.isEmpty(msg))
		{
			try
			{
				String key = QiNiuUploader.computeEtag(new File(msg));
				if (!TextUtils.isEmpty(key))
				{
					StringBuffer urlB = new StringBuffer();
					if (!domain.startsWith("http://") && !domain.startsWith("https://"))
					{
						urlB.append("http://");
					}
					urlB.append(domain).append("/").append(key);
					url = urlB.toString();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return url;
	}

}
