/*
 * Carries the outcome of one HttpConnect request: the param, the raw OkHttp response, any
 * ResultException and the body text that HttpHelper reads later. toString builds a multi-line log
 * block, and success reports whether a response arrived without an error.
 */
package com.quatevex.core.http;

import okhttp3.Response;

public class HttpResult {
	public HttpParam mParam;
	public Response mResponse;
	public ResultException mException;
	public String mBody;
	
	public HttpResult(){
		
	}
	
	public HttpResult(ResultException ex){
		mException = ex;
	}

	@Override
	public String toString() {
		StringBuilder info = new StringBuilder();
		try {
			info.append("-\n");
			info.append("HttpStart:------------------------------------\n");
			if (mParam != null) {
				// the cookie value is a session secret and is masked in logs
				String cookie = mParam.getHeaders().get("Cookie");
				info.append("Cookie:").append(cookie == null ? null : "***").append("\n");
				info.append("Url:").append(mParam.getUrl()).append("\n");
				info.append("RequstBody:").append(mParam.print()).append("\n");
			}
			if (mException != null)
				info.append("Exception:").append(mException.getMessage())
						.append("\n");

			if (mResponse != null) {
				info.append("HttpStatus:{ StatusCode:")
						.append(mResponse.code()).append(" ,Content-length:")
						.append(mResponse.header("Content-length"))
						.append(" }\n");
				// Printed only when a response exists; it is null if the body was never read.
				info.append("HttpBody:").append(mBody).append("\n");
			}
			info.append("HttpEnd:------------------------------------\n");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info.toString();
	}

	public boolean success() {
		// A non-2xx response sets both fields, so it counts as a failure.
		return mException == null && mResponse != null;
	}
}
