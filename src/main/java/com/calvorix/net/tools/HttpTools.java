/*
 * Implements IHttpTools by configuring the shared OkHttpUtils client on each construction and
 * passing every sender request to SenderFactory. Each shorter overload fills the omitted json or
 * params argument with null, which the chosen Sender reads as not set when it picks its request
 * form.
 */
package com.calvorix.net.tools;

import android.content.Context;

import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 利用 okhttp进行http 三种请求:
 * postSender:为post请求
 * getSender:为get请求
 * uploadSender:为上传文件请求
 */
public class HttpTools implements IHttpTools {

	public HttpTools()
	{
		// This configures the global OkHttpUtils instance, so it affects every request in the
		// process; 100000 ms gives a 100-second connect timeout.
		OkHttpUtils
				.getInstance().debug("OkHttpUtils")
				.setConnectTimeout(100000, TimeUnit.MILLISECONDS);

		OkHttpUtils.getInstance()
				.setCertificates();
	}

	@Override
	public Sender getPostSender(Context context, String url,String json,
			HashMap<String, String> params, ICallBack callBack) {
		return SenderFactory.createPostSender(context, url,json,params, callBack);
	}
	@Override
	public Sender getPostSender(Context context, String url,HashMap<String, String> params, ICallBack callBack) {
		// Form post: json is null, so PostSender sends params instead of a JSON body.
		return SenderFactory.createPostSender(context, url,null,params, callBack);
	}

	@Override
	public Sender getPostSender(Context context, String url,
			String json, ICallBack callBack) {
		// JSON-body post with no params map.
		return SenderFactory.createPostSender(context, url,json,null, callBack);
	}

	@Override
	public Sender getGetSender(Context context, String url,
			HashMap<String, String> params, ICallBack callBack) {
		return SenderFactory.createGetSender(context, url,params,callBack);
	}
	@Override
	public Sender getGetSender(Context context, String url, ICallBack callBack) {
		return SenderFactory.createGetSender(context, url,null,callBack);
	}

	@Override
	public Sender getUploadFileSender(Context context, String url,
			String filePath, String fileName,HashMap<String, String> params, ICallBack callBack) {
		return SenderFactory.createUploadFileSender(context, url,filePath,fileName,params, callBack);
	}
	@Override
	public Sender getUploadFileSender(Context context, String url,
			String filePath, String fileName, ICallBack callBack) {
		return SenderFactory.createUploadFileSender(context, url,filePath,fileName,null, callBack);
	}

	@Override
	public void setCertificates(InputStream... certificates) {
	}
}
