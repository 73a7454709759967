package com.quatevex.common.net.http;

/**
 * The answer handed to an {@link HttpCallback}: its task, with the result exchanged.
 */
public class HttpResponse2 {

    private final HttpTask task;

    public HttpResponse2(HttpTask task) {
        this.task = task;
    }

    public HttpTask getTask() {
        return task;
    }

    /** The url the answer came from, or "". */
    public String getRequestUrl() {
        if (task == null || task.result == null || task.result.getResponse() == null) {
            return "";
        }
        return task.result.getResponse().request().url().toString();
    }
}
