/*
 * Describes one request for HttpConnect: URL, method, headers and body text; subclasses supply
 * buildJSON for the body and print for logs. HttpConnect stores buildJSON's result in requestBody
 * before calling getRequestType. That body and requestBtyte together decide the media type and
 * whether the body is sent as bytes. Behaviour flags are plain integers kept in a list created on
 * first use.
 */
package com.quatevex.core.http;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

public abstract class HttpParam implements Serializable {
	
	public static final int GET = 0x00;
	public static final int POST = 0x01;
	public static final int JSON_POST = 0x02;
	public static final int KEY_POST = 0x03;

	public static final MediaType JSON_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
	public static final MediaType BYTE_TYPE = MediaType.parse("plain/text; charset=utf-8");

	/**
	 * Defaults to POST, so a body is sent unless setMethod(GET) is called.
	 */
	private int method = POST;
	private int postType = JSON_POST;
	private String url;
	/**
	 * getHeaders returns this map itself, so callers can add entries to it.
	 */
	protected Map<String, String> headers = new HashMap<>();
	public String requestBody = "";
	public boolean requestBtyte;
    private List<Integer> urlBehaviors;

	public HttpParam(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setPostUrl(String url) {
		this.url = url;
	}

	public void setMethod(int mode) {
		method = mode;
	}

	public void setPostType(int type) {
		postType = type;
	}

	public int getMethod() {
		return method;
	}

	public int getPostType() {
		return postType;
	}
	
	public void requestBtyte(){
		requestBtyte = true;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	/**
	 * @return 获得请求类型
	 */
	public MediaType getRequestType() {
		// Byte mode takes priority; otherwise an empty body gives null and a non-empty one the
		// form-urlencoded type. Example: requestBody "" outside byte mode gives null.
		return requestBtyte ? BYTE_TYPE :((TextUtils.isEmpty(requestBody) ? null : JSON_TYPE));
	}

	public abstract String buildJSON() throws ResultException;

	public abstract String print();
	
	public void addBehavior(int hehavior) {
	    // The list exists only after the first add, so contianBehavior returns false until then.
	    if(urlBehaviors == null) urlBehaviors = new ArrayList<>();
	    urlBehaviors.add(hehavior);
    }
    
    public boolean contianBehavior(int behavior) {
	    return urlBehaviors == null ? false : urlBehaviors.contains(behavior);
    }

}
