package com.quatevex.common.net.http;

/**
 * Carries a task through a request; onResponse receives it wrapped in an HttpResponse2.
 */
public class HttpCallback<T> extends HttpTaskHandler {

    public HttpCallback(HttpTask task) {
        super(task);
    }

    @Override
    public void execute(HttpTask task) {
        onResponse(new HttpResponse2(task));
    }

    public void onResponse(HttpResponse2 response) {
    }
}
