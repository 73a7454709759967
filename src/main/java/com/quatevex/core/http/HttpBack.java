/*
 * Callback base that holds the HttpResultModel HttpHelper fills before calling onResponse; start
 * is an empty hook subclasses may override.
 */
package com.quatevex.core.http;

public abstract class HttpBack {
	private HttpResultModel result;

	public HttpBack(HttpResultModel result) {
		this.result = result;
	}

	protected HttpResultModel getHttpResultModel() {
		return result;
	}

	public void start()  {
	};
	
	public abstract void onResponse(HttpResultModel result);
}
