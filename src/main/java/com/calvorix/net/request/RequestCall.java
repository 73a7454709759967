/*
 * Wraps a prepared request for sending. execute has the request generate an OkHttp Request,
 * creates a Call for it from the shared client, keeps that Call, and hands itself to OkHttpUtils,
 * which enqueues it. cancel stops the kept Call.
 */
package com.calvorix.net.request;

import com.calvorix.net.callback.Callback;
import com.calvorix.net.tools.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Request;

/**
 * A built request, sent by execute: asynchronously, with the callback's methods on the main
 * thread.
 */
public class RequestCall {

    private final OkHttpRequest okHttpRequest;
    private Call call;

    public RequestCall(OkHttpRequest request) {
        this.okHttpRequest = request;
    }

    public Call getCall() {
        return call;
    }

    public void execute(Callback callback) {
        Request request = okHttpRequest.generateRequest(callback);
        // The Call has to be stored before OkHttpUtils.execute runs, because that method enqueues
        // whatever getCall() returns.
        call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        OkHttpUtils.getInstance().execute(this, request, callback);
    }

    public void cancel() {
        // Before execute there is no Call yet, so cancel does nothing then.
        if (call != null) {
            call.cancel();
        }
    }
}
