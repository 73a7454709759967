/*
 * Builds a POST whose body is a text string. The constructor stores the content and a media type,
 * falling back to plain UTF-8 text when none is given. buildRequestBody turns them into an OkHttp
 * body, and buildRequest attaches that body to the inherited builder as a POST.
 */
package com.calvorix.net.request;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST of a text body (JSON) of the given media type.
 */
public class PostStringRequest extends OkHttpRequest {

    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private final String content;
    private final MediaType mediaType;

    public PostStringRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers,
                             String content, MediaType mediaType) {
        super(url, tag, params, headers);
        this.content = content;
        // A null media type falls back to text/plain with UTF-8, so the body always carries a
        // content type.
        this.mediaType = mediaType == null ? MEDIA_TYPE_PLAIN : mediaType;
    }

    @Override
    protected RequestBody buildRequestBody() {
        // Null content is sent as an empty body instead of failing inside RequestBody.create.
        return RequestBody.create(mediaType, content == null ? "" : content);
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        // The builder is the one the OkHttpRequest superclass prepared from url, tag, params and
        // headers; only the method and body are added here.
        return builder.post(requestBody).build();
    }
}
