/*
 * Base of the fluent request builders. It holds url, tag, headers and params, and each setter
 * returns this cast to T so that subclass chains keep their type. Subclasses turn the fields into
 * a RequestCall in build().
 */
package com.calvorix.net.builder;

import com.calvorix.net.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects a request's url, tag, headers and params; build() makes the RequestCall.
 */
public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder> {

    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;

    public T url(String url) {
        this.url = url;
        // Unchecked cast; it holds because each subclass names itself as T.
        return (T) this;
    }

    public T tag(Object tag) {
        this.tag = tag;
        return (T) this;
    }

    public T headers(Map<String, String> headers) {
        // Replaces all headers set so far and keeps the caller's map.
        this.headers = headers;
        return (T) this;
    }

    public T addHeader(String key, String val) {
        if (this.headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return (T) this;
    }

    public abstract RequestCall build();
}
