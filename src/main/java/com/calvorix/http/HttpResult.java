/*
 * Holds everything about one finished or failed request: its param, OkHttp response, exception and
 * body text. success() counts a call as good only when a response exists and no exception was set.
 * toString renders only the fields that are present, as a log block framed by start and end lines.
 */
package com.calvorix.http;

import com.quatevex.common.net.http.ResultException;

import okhttp3.Response;

/**
 * 此类是对网络请求的整体包装，包含了请求参数，返回参数，异常等
 */
public class HttpResult {
	public ResultException mException;
	public Response mResponse;
	public HttpParam mParam;
	public String mBody;

	public HttpResult() {

	}

	/**
	 * Used when offline. It has no param and no response, so toString shows only the exception.
	 */
	public HttpResult(ResultException e) {
		this.mException = e;
	}

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		try {
			buffer.append("-").append("\n");
			buffer.append("HttpStart:").append("------------------------------------").append("\n");
			// The cookie is masked. A result without a param has no request lines.
			if(mParam != null) {
				// The Cookie value is not printed; the line shows null when the header is absent
				// and *** when it is present.
				buffer.append("Cookie:").append(mParam.getHeaders().get("Cookie") == null ? null : "***").append("\n")
				.append("Url:").append(mParam.getUrl()).append("\n")
				.append("RequstBody:").append(mParam.print()).append("\n");
			}
			if(mException != null) {
				buffer.append("Exception:").append(mException.getMessage()).append("\n");
			}
			// The status, Content-length and body are printed only when a response is set.
			if(mResponse != null) {
				buffer.append("HttpStatus:")
				.append("{ ")
				.append("StatusCode:").append(mResponse.code()).append(" ")
				.append(",").append("Content-length:").append(mResponse.header("Content-length")).append(" }")
				.append("\n");
				 buffer.append("HttpBody:").append(mBody).append("\n");
			}
			buffer.append("HttpEnd:").append("------------------------------------").append("\n");
		} catch (Exception e) {
      // If print() or a getter throws, the partial text is returned without the end line.
      e.printStackTrace();
		}
		return buffer.toString();
	}

	public ResultException getException() { return mException; }
	public void setException(ResultException exception) { mException = exception; }
	public Response getResponse() { return mResponse; }
	public void setResponse(Response response) { mResponse = response; }
	/**
	 * getStringContent and getContent both return mBody.
	 */
	public String getStringContent() { return mBody; }
	public void setStringContent(String content) { mBody = content; }
	public String getContent() { return mBody; }

	public boolean success() {
		// A response with an error status still counts as success here; only an exception or a
		// missing response makes this false.
		return mException == null && mResponse != null;
	}
}
