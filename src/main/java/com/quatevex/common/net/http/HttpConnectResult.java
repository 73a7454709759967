package com.quatevex.common.net.http;

import okhttp3.Response;

/**
 * What one request gave: the response, or the exception that stopped it, and the body text once
 * it has been read.
 */
public class HttpConnectResult {

    private Response response;
    private ResultException exception;
    private String stringContent;

    public HttpConnectResult() {
    }

    public HttpConnectResult(ResultException exception) {
        this.exception = exception;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public ResultException getException() {
        return exception;
    }

    public void setException(ResultException exception) {
        this.exception = exception;
    }

    public String getStringContent() {
        return stringContent;
    }

    public void setStringContent(String stringContent) {
        this.stringContent = stringContent;
    }

    /** The body text read from the response. */
    public String getContent() {
        return stringContent;
    }

    public boolean success() {
        return exception == null && response != null;
    }

    @Override
    public String toString() {
        StringBuilder info = new StringBuilder();
        if (response != null) {
            info.append("HttpStatus:").append(response.code()).append(" Url:").append(response.request().url()).append("\n");
        }
        if (exception != null) {
            info.append("Exception:").append(exception.getMessage()).append("\n");
        }
        info.append("HttpBody:").append(stringContent);
        return info.toString();
    }
}
