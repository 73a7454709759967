package com.quatevex.common.net.http;


/**
 * What one request gave: the response, or the exception that stopped it, and the body text once
 * it has been read. The same result as HttpResult (which holds the fields), with a shorter log line.
 */
public class HttpConnectResult extends com.calvorix.http.HttpResult {

    public HttpConnectResult() {
    }

    public HttpConnectResult(ResultException exception) {
        super(exception);
    }

    @Override
    public String toString() {
        StringBuilder info = new StringBuilder();
        if (mResponse != null) {
            info.append("HttpStatus:").append(mResponse.code()).append(" Url:").append(mResponse.request().url()).append("\n");
        }
        if (mException != null) {
            info.append("Exception:").append(mException.getMessage()).append("\n");
        }
        info.append("HttpBody:").append(mBody);
        return info.toString();
    }
}
