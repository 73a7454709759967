/*
 * Sends a GET request through OkHttpUtils, choosing one of four builder chains by whether headers
 * and params are set. Each chain tags the request with the Context given to the constructor. The
 * response is returned through StringCallbackPro, which passes it through decrypt and then
 * forwards it to the caller's ICallBack.
 */
package com.quatevex.core.net.tools;

import android.content.Context;

import java.util.HashMap;

public class GetSender extends Sender {

    private Context context;

    public GetSender(Context context, String url, HashMap<String, String> params, ICallBack callBack) {
        super(url, params, callBack);
        this.context = context;
    }

    @Override
    public void send() {
        // Any exception thrown while building or starting the request is caught and dropped here,
        // so the caller's callback gets no onError for it.
        try {
            // headers stays null unless addHeaders was called before send; an empty map is not
            // null, so it still takes a header-setting branch.
            if (headers == null) {
                if (params == null) {
                    get();
                } else {
                    getWithParams(params);
                }
            } else {
                if (params == null) {
                    getWithHeaders(headers);
                } else {
                    getAll(headers, params);
                }
            }
        } catch (Exception e) {
        }
    }

    private void get() {
        OkHttpUtils
                .get().tag(context)
                .url(url)
                .build()
                .execute(new StringCallbackPro(callback));
    }

    private void getWithHeaders(HashMap<String, String> headers) {
        OkHttpUtils
                .get().tag(context)
                .url(url)
                .headers(headers)
                .build()
                .execute(new StringCallbackPro(callback));
    }

    private void getWithParams(HashMap<String, String> params) {
        OkHttpUtils
                .get().tag(context)
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallbackPro(callback));
    }

    private void getAll(HashMap<String, String> headers, HashMap<String, String> params) {
        OkHttpUtils
                .get().tag(context)
                .url(url)
                .headers(headers)
                .params(params)
                .build()
                .execute(new StringCallbackPro(callback));
    }
}
