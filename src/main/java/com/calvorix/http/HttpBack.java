package com.calvorix.http;

/**
 * T names the answer model the callback expects (callers may leave it raw).
 */
public abstract class HttpBack<T> {

	private HttpResultModel result;

	public HttpBack(HttpResultModel result) {
		this.result = result;
	}

	protected HttpResultModel getHttpResultModel() {
		return result;
	}

	/** 开始联网之前调用，可用于显示网络加载小动画 */
	public void start() {};
	/** 联网以后调用，在此处映射网络返回结果，显示到界面上，可用于关闭小动画 */
	public abstract void onResponse(HttpResultModel<T> result);
}
