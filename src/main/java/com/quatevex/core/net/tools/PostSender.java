/*
 * Sends a POST either as a JSON body or as form parameters, picking the mode in send by whether
 * json was given, and adds headers when addHeaders has set them. The JSON text passes through
 * encryp once, in the constructor; encryp returns it unchanged unless a subclass overrides it. The
 * response passes through decrypt in StringCallbackPro before it reaches the ICallBack.
 */
package com.quatevex.core.net.tools;

import android.content.Context;

import java.util.HashMap;

import okhttp3.MediaType;

public class PostSender extends Sender {

    private Context context;

    /**
     * Null when no JSON was given; that null is what routes send to the form-parameter branches.
     */
    protected String json;

    public PostSender(Context context, String url, String json, HashMap<String, String> params, ICallBack callBack) {
        super(url, params, callBack);
        this.context = context;

        // encryp runs inside the constructor, so a subclass override executes before that
        // subclass's own field initialisers have run.
        if (json != null) {
            this.json = encryp(json);
        }
    }

    @Override
    public void send() {
        try {
            // JSON takes priority, and params are ignored whenever json is set. With neither json
            // nor params, nothing is sent and the callback is not called.
            if (json == null) {
                if (params != null) {
                    if (headers == null) {
                        postWithParams(params);
                    } else {
                        postWithParams(headers, params);
                    }
                }
            } else {
                if (headers == null) {
                    postJson();
                } else {
                    postJson(headers);
                }
            }
        } catch (Exception e) {
        }
    }


    private void postJson() {
        OkHttpUtils
                .postString().tag(context)
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new StringCallbackPro(callback));
    }

    private void postJson(HashMap<String, String> headers) {
        OkHttpUtils
                .postString().tag(context)
                .url(url)
                .headers(headers)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(json)
                .build()
                .execute(new StringCallbackPro(callback));
    }

    private void postWithParams(HashMap<String, String> params) {
        OkHttpUtils
                .post().tag(context)
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallbackPro(callback));
    }

    private void postWithParams(HashMap<String, String> headers, HashMap<String, String> params) {
        OkHttpUtils
                .post().tag(context)
                .url(url)
                .params(params)
                .headers(headers)
                .build()
                .execute(new StringCallbackPro(callback));
    }
}
