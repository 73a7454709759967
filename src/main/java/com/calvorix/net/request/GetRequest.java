/*
 * The GET form of OkHttpRequest. It has no body, and buildRequest ignores its argument and sets
 * GET on the builder the base class already filled with url, tag and headers.
 */
package com.calvorix.net.request;

import java.util.Map;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A GET: the params go into the url's query.
 */
public class GetRequest extends OkHttpRequest {

    public GetRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers) {
        super(url, tag, params, headers);
    }

    @Override
    protected RequestBody buildRequestBody() {
        return null;
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        // The params are not used here; GetBuilder already put them into the url.
        return builder.get().build();
    }
}
