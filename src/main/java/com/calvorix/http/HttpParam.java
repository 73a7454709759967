/*
 * Base class for one request's parameters: URL, method, post type, headers and body. Subclasses
 * supply the body through buildJSON and a log form through print. getRequestType picks the body
 * media type from requestBtyte and requestBody, and behavior flags let callers tag a request.
 */
package com.calvorix.http;

import com.quatevex.common.net.http.ResultException;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;

/**
 * 网络请求参数父类，所有的请求参数都继承该父类
 */
public abstract class HttpParam  implements Serializable {
	public static final int GET = 0;
	public static final int POST = 1;
	public static final int JSON_POST = 2;
	public static final int KEY_POST = 3;//key - value类型 post方式
	/**
	 * Defaults to POST with a JSON_POST body unless setters change them.
	 */
	private int method = POST;
	private String url;
	/**
	 * getHeaders returns this map itself, so headers put into it go into this request.
	 */
	protected Map<String, String> headers = new HashMap<String, String>();
	private int postType = JSON_POST;
	public String requestBody = "";
	public boolean requestBtyte;
	
	public static final MediaType JSON_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
	public static final MediaType BYTE_TYPE =MediaType.parse("plain/text; charset=utf-8");

	/**
	 * Created on the first addBehavior call; null means no flags, and contianBehavior then returns
	 * false.
	 */
	private List<Integer> urlBehaviors;

	public HttpParam(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setPostUrl(String url){
		this.url = url;
	}

	public abstract String buildJSON() throws ResultException; // build body

	public abstract String print();

	public void setMethod(int method) {
		this.method = method;
	}

	public void setPostType(int type){
		postType = type;
	}

	public int getMethod() {
		return method;
	}
	
	public int getPostType() {
		return postType;
	}

	public void requestBtyte(){	
		requestBtyte=true;
	}
	
	public Map<String, String> getHeaders() {
		return headers;
	}

	public MediaType getRequestType() {
		// The byte flag wins. Otherwise a non-empty requestBody selects JSON_TYPE, and an empty
		// one gives null.
		return requestBtyte ? BYTE_TYPE : !TextUtils.isEmpty(requestBody) ? JSON_TYPE : null;
	}

	public void addBehavior(int hehavior){
		if(urlBehaviors == null)
			urlBehaviors = new ArrayList<>();
		// Duplicates are kept; contianBehavior only tests whether a flag is present.
		urlBehaviors.add(hehavior);
	}

	public boolean contianBehavior(int behavior){
		return urlBehaviors == null ? false : urlBehaviors.contains(behavior);
	}

}
