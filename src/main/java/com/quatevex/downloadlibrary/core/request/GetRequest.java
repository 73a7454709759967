/*
 * Builds the OkHttp GET for a download from the base request's url, query params, headers and tag.
 */
package com.quatevex.downloadlibrary.core.request;

import com.quatevex.downloadlibrary.core.request.base.Request;

import java.util.Map;

/**
 * A GET of the download library.
 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    public okhttp3.Request generateRequest() {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(buildUrl()).get();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // header replaces any earlier value of the same name.
            builder.header(entry.getKey(), entry.getValue());
        }
        // The request's tag travels with the OkHttp request.
        return builder.tag(tag).build();
    }
}
