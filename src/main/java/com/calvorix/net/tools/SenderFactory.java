/*
 * Builds the concrete Sender for each request kind; callers pass null json or params to mean not
 * set, and nothing is sent until send is called.
 */
package com.calvorix.net.tools;

import android.content.Context;

import java.util.HashMap;

/**
 * 对外封装的创建Post等请求的工厂类
 */
public class SenderFactory {
	
	public static Sender createPostSender(Context context,String url,String json,HashMap<String, String> params, ICallBack callBack)
	{
		return new PostSender(context, url, json, params, callBack);
	}
	
	public static Sender createGetSender(Context context, String url,
			HashMap<String, String> params, ICallBack callBack)
	{
		return new GetSender(context, url, params, callBack);
	}
	
	public static Sender createUploadFileSender(Context context, String url,
			String filePath, String fileName,HashMap<String, String> params, ICallBack callBack)
	{
		// filePath is the directory and fileName the name inside it, as UploadSender joins them.
		return new UploadSender(context, url, filePath,fileName,params, callBack);
	}
}
