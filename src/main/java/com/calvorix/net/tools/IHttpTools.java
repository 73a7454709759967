/*
 * Entry point for building Senders: each method returns a configured but unsent Sender, and the
 * caller may add headers before calling send.
 */
package com.calvorix.net.tools;

import android.content.Context;

import java.io.InputStream;
import java.util.HashMap;

public interface IHttpTools {

	void setCertificates(InputStream... certificates);

	Sender getPostSender(Context context, String url, String json,
						 HashMap<String, String> params, ICallBack callBack);

	/**
	 * Same as the full form with json set to null.
	 */
	Sender getPostSender(Context context, String url, HashMap<String, String> params, ICallBack callBack);

	Sender getPostSender(Context context, String url, String json, ICallBack callBack);

	Sender getGetSender(Context context, String url,
                        HashMap<String, String> params, ICallBack callBack);

	/**
	 * Same as the full form with params set to null.
	 */
	Sender getGetSender(Context context, String url, ICallBack callBack);

	Sender getUploadFileSender(Context context, String url,
                               String filePath, String fileName, HashMap<String, String> params, ICallBack callBack);

	/**
	 * Same as the full form with params set to null.
	 */
	Sender getUploadFileSender(Context context, String url,
                               String filePath, String fileName, ICallBack callBack);

}
