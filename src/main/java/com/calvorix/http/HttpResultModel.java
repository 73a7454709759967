/*
 * Base for parsed results: subclasses turn the public result field into their own data in
 * exchange. The helpers read headers and the request URL from the response, returning empty values
 * while result or its response is null.
 */
package com.calvorix.http;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 数据返回结果类，必须继承该父类
 *
 */
public abstract class HttpResultModel<T> {
	public HttpResult result;
	public abstract boolean exchange() throws Exception;
	
	/**
	 * 获取对应的header关键字的内容
	 * @param key 网络请求返回的header关键字
	 * @return
	 */
	public String getHeader(String key){
		// Returns "" without a response; with a response, an absent header gives OkHttp's null
		// instead.
		return (result != null && result.mResponse != null)?(result.mResponse).header(key):"";
	}
	
	public List<String> getHeaders(String key){
		List<String> headersList =new ArrayList<String>();
		if(result != null && result.mResponse != null){
			headersList.addAll((result.mResponse).headers(key));
		}
		return headersList;
	}
	
	/**
	 * 返回网络返回请求的Url
	 * @return
	 */
	public String getRequestUrl(){
		if(result != null && result.mResponse != null){
			Request mRequest = result.mResponse.request();
			if(mRequest !=null){
				return mRequest.url().toString();
			}
		}
		return "";
	}
}
