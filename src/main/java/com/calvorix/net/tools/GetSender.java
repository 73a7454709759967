/*
 * Sends a GET request whose response string reaches an ICallBack through StringCallbackPro. The
 * constructor stores the target, and send then picks one of four builder chains depending on
 * whether headers and params were set, so addHeaders must be called before send to have any
 * effect.
 */
package com.calvorix.net.tools;

import android.content.Context;

import java.util.HashMap;

public class GetSender extends Sender {

	private Context context = null;

	public GetSender(Context context, String url,
			HashMap<String, String> params, ICallBack callBack) {
		super(url, params, callBack);
		this.context = context;
	}

	@Override
	public void send() {
		try {
			// Null means not set: with neither map only the URL is sent, and with both the headers
			// and params are added to the one call.
			if (headers == null) {
				if (params == null) {
					get();
				} else {
					getWithParams(params);
				}
			} else {
				if (params == null) {
					getWithHeaders(headers);
				} else {
					getAll(headers, params);
				}
			}
		} catch (Exception e) {

		}
	}

	private void get() {

		OkHttpUtils.get().tag(context).url(url).build()
				.execute(new StringCallbackPro(callback));
	}

	private void getWithHeaders(HashMap<String, String> headers) {
		OkHttpUtils.get().tag(context).url(url).headers(headers).build()
				.execute(new StringCallbackPro(callback));
	}

	private void getWithParams(HashMap<String, String> params) {
		OkHttpUtils.get().tag(context).url(url).params(params).build()
				.execute(new StringCallbackPro(callback));
	}

	private void getAll(HashMap<String, String> headers,
			HashMap<String, String> params) {
		OkHttpUtils.get().tag(context).url(url).headers(headers).params(params)
				.build().execute(new StringCallbackPro(callback));
	}

}
