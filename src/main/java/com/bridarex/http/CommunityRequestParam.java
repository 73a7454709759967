package com.bridarex.http;

import com.bridarex.base.SBApplication;
import com.bridarex.parent.request.CommonRequestParam;
import com.quatevex.common.utils.KeepClass;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * @describe:宝贝圈接口请求参数封装类
 */
public class CommunityRequestParam extends CommonRequestParam implements KeepClass {
	/**
	 * 构造参数
	 * @param url 接口路径，拼接在HostConfig的核心地址之后
	 */
	public CommunityRequestParam(String url) {
		// A relative path is appended directly to the core host address.
		super(HostConfig.getInstance().getCoreUrl() + url,1,true,true,true);
		setRequestMediaType(0);
	}

	/**
	 * 接口路径拼接在给定的主机地址之后（如日志服务地址）
	 */
	public CommunityRequestParam(String host, String url) {
		super(host + url,1,true,true,true);
		setRequestMediaType(0);
	}

	/**
	 * 使用完整地址，并带上User-Agent请求头
	 * @param url 完整的接口地址
	 * @param isCircle
	 */
	public CommunityRequestParam(String url, boolean isCircle) {
		// The url is used as given, with no core host prefix.
		super(url,1,false,true);
		setRequestMediaType(0);

		// An empty User-Agent is sent when no cached user agent exists.
		addHeader("User-Agent", SBApplication.getInstance().getParamsCacheManager().getValue("user_agent",String.class,""));
	}

	/**
	 * Puts a parameter into the query string of the request URL instead of the body.
	 */
	public void putToQuery(String key, Object value) {
		String url = getUrl();
		String encoded;
		try {
			encoded = URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			encoded = String.valueOf(value);
		}
		setPostUrl(url + (url.contains("?") ? "&" : "?") + key + "=" + encoded);
	}
}
