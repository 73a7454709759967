/*
 * Builds a GET RequestCall. The fluent setters gather params in a map, and build() turns them into
 * a query on the url before passing url, tag, params and headers to GetRequest.
 */
package com.calvorix.net.builder;

import android.net.Uri;

import com.calvorix.net.request.GetRequest;
import com.calvorix.net.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A GET; its params are appended to the url as the query.
 */
public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> implements HasParamsable {

    @Override
    public RequestCall build() {
        String requestUrl = url;
        if (params != null) {
            // The params also go on to GetRequest, but it sends no body, so they reach the server
            // only through this query.
            requestUrl = appendParams(url, params);
        }
        return new GetRequest(requestUrl, tag, params, headers).build();
    }

    protected String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        // Uri.Builder encodes each key and value and keeps any query the url already has. Map
        // order is kept, so addParams order is the order in the url. Example: a=1 then b=2 append
        // ?a=1&b=2, or &a=1&b=2 after an existing query.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    @Override
    public GetBuilder params(Map<String, String> params) {
        // Replaces any params added before; the map is kept, not copied, so a later addParams
        // writes into it.
        this.params = params;
        return this;
    }

    @Override
    public GetBuilder addParams(String key, String val) {
        if (this.params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }
}
