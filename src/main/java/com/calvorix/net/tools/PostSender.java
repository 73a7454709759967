/*
 * Sends a POST request, either as a JSON string body or as form parameters, and routes the
 * response through StringCallbackPro. The JSON is passed through encryp once in the constructor,
 * so send always posts the already transformed text, and decrypt is applied to the reply.
 */
package com.calvorix.net.tools;

import android.content.Context;

import java.util.HashMap;

import okhttp3.MediaType;

public class PostSender extends Sender{


	private Context context = null;

	protected String json;

	public PostSender(Context context,String url,String json,HashMap<String,String> params,ICallBack callBack)
	{
		super(url,params,callBack);
		this.context = context;

		// A null json stays null, which send reads as a request for a form post.
		if (json != null)
		{
			this.json = encryp(json);
		}
	}

    @Override
	public void send() {
		try {
            // A non-null json wins: params are ignored whenever a JSON body is present.
            if (json == null) {
                if (params != null) {
                    if (headers == null) {
                        postWithParams(params);
                    } else {
                        postWithParams(headers, params);
                    }
                }
            } else {
                if (headers == null) {
                    postJson();
                } else {
                    postJson(headers);
                }
            }

        } catch (Exception e) {
        }
	}


	/**
	 * The body is sent with content type application/json; charset=utf-8 and tagged with the
	 * context.
	 */
	private void postJson() {
		OkHttpUtils
                .postString()
                .tag(context)
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
				.execute(new StringCallbackPro(callback));
	}
	private void postJson(HashMap<String, String> headers) {
		OkHttpUtils
                .postString()
                .tag(context)
                .url(url)
                .headers(headers)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
				.execute(new StringCallbackPro(callback));
	}

	private void postWithParams(HashMap<String, String> params) {
		OkHttpUtils.post().tag(context).url(url).params(params).build()
				.execute(new StringCallbackPro(callback));
	}

	/**
	 * Identical to the single-map version except for the added headers.
	 */
	private void postWithParams(HashMap<String, String> headers,HashMap<String, String> params)
	{
		OkHttpUtils.post().tag(context).url(url).params(params).headers(headers).build()
				.execute(new StringCallbackPro(callback));
	}
}
