/*
 * Builds a POST whose body is one string. content and mediaType are kept and, together with url,
 * tag, params and headers, handed to PostStringRequest in build().
 */
package com.calvorix.net.builder;

import com.calvorix.net.request.PostStringRequest;
import com.calvorix.net.request.RequestCall;

import okhttp3.MediaType;

/**
 * A POST of a text body (JSON) of a media type.
 */
public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private String content;
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        // Nothing is checked here: a null content or mediaType goes straight to PostStringRequest.
        return new PostStringRequest(url, tag, params, headers, content, mediaType).build();
    }
}
