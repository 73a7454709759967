package com.bridarex.http;

import com.quatevex.common.net.http.HttpResponse2;

import java.util.List;

/**
 * An answer read through an HttpCallback (the start-up requests of utils.Command.TaskIML): the
 * request's ObjResponse, already exchanged by the request layer, with its data, status and
 * response headers.
 */
public class ProtocolResponse<T> extends ResponseWrapper {

    private final HttpResponse2 response;

    public ProtocolResponse(HttpResponse2 response) {
        super(response.getTask());
        this.response = response;
    }

    /** The parsed body, or null. */
    public T getData() {
        ObjResponse<T> status = getStatus();
        return status == null ? null : status.obj;
    }

    /** returncode (mCode) and message (msg) of the answer. */
    public ObjResponse<T> getStatus() {
        return asObjResponse();
    }

    /** The response's headers of that name (an empty list when there are none). */
    public List<String> getHeaders(String name) {
        return response.getTask().getHeaders(name);
    }
}
