package com.quatevex.common.net.http;

/**
 * Carries a task through a request and receives it back, on the poster's thread, once its result
 * has been exchanged.
 */
public class HttpTaskHandler {

    private final HttpTask task;

    public HttpTaskHandler(HttpTask task) {
        this.task = task;
    }

    public HttpTask getTask() {
        return task;
    }

    public void execute(HttpTask task) {
        onResponse(task);
    }

    public void onResponse(HttpTask task) {
    }
}
