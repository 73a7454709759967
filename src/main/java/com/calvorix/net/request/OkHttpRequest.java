/*
 * Base of one HTTP request. The constructor sets url, tag and headers on an OkHttp
 * Request.Builder, and build() wraps this in a RequestCall. generateRequest later asks the
 * subclass for a body, lets wrapRequestBody wrap it for the callback, and has the subclass finish
 * the Request with its method.
 */
package com.calvorix.net.request;

import com.calvorix.net.callback.Callback;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One request's url, tag, params and headers; subclasses give the method and body.
 */
public abstract class OkHttpRequest {

    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected Request.Builder builder = new Request.Builder();

    protected OkHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers) {
        // The url is the only required field; Request.Builder.url also throws for a url it cannot
        // parse.
        if (url == null) {
            throw new IllegalArgumentException("url can not be null.");
        }
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        builder.url(url).tag(tag);
        // Runs after the fields are set because it reads headers. Since it runs from the
        // constructor, a subclass override would run before the subclass's own fields are set.
        appendHeaders();
    }

    protected abstract RequestBody buildRequestBody();

    /**
     * By default the body is not wrapped and the callback is unused.
     */
    protected RequestBody wrapRequestBody(RequestBody requestBody, Callback callback) {
        return requestBody;
    }

    protected abstract Request buildRequest(RequestBody requestBody);

    public RequestCall build() {
        return new RequestCall(this);
    }

    public Request generateRequest(Callback callback) {
        // The body is built first, then wrapped, then the subclass sets the method, so
        // buildRequest receives the wrapped body.
        RequestBody requestBody = wrapRequestBody(buildRequestBody(), callback);
        return buildRequest(requestBody);
    }

    protected void appendHeaders() {
        Headers.Builder headerBuilder = new Headers.Builder();
        if (headers == null || headers.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            headerBuilder.add(entry.getKey(), entry.getValue());
        }
        // Replaces any headers already on the builder with exactly this map's entries, in map
        // order.
        builder.headers(headerBuilder.build());
    }
}
