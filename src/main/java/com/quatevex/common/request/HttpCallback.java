package com.quatevex.common.request;

import com.quatevex.common.net.http.HttpTask;

/**
 * The request-package name of {@link com.quatevex.common.net.http.HttpCallback}.
 */
public class HttpCallback<T> extends com.quatevex.common.net.http.HttpCallback<T> {

    public HttpCallback(HttpTask task) {
        super(task);
    }
}
