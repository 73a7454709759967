/*
 * Requests whose method is named by a string. The body is the given RequestBody, or else the text
 * content as plain UTF-8; HEAD is built without a body.
 */
package com.calvorix.net.request;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A request of another method (HEAD, PUT, DELETE, PATCH) with a body or a text content.
 */
public class OtherRequest extends OkHttpRequest {

    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private final RequestBody requestBody;
    private final String method;
    private final String content;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag,
                        Map<String, String> params, Map<String, String> headers) {
        super(url, tag, params, headers);
        this.requestBody = requestBody;
        this.method = method;
        this.content = content;
    }

    @Override
    protected RequestBody buildRequestBody() {
        // A given RequestBody takes precedence over content; with neither, the body is null.
        if (requestBody == null && content != null) {
            return RequestBody.create(MEDIA_TYPE_PLAIN, content);
        }
        return requestBody;
    }

    @Override
    protected Request buildRequest(RequestBody body) {
        if ("HEAD".equals(method)) {
            return builder.head().build();
        }
        // OkHttp checks the method against the body: methods such as PUT, POST and PATCH need a
        // body, GET forbids one, and a mismatch throws IllegalArgumentException.
        return builder.method(method, body).build();
    }
}
