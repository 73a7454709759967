package com.http.request;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request of the old protocol, sent on the caller's thread: a form POST of reqcode,
 * reqcodeversion (RequestConfig.REQUEST_TYPE) and body (the JSON parameters) to
 * RequestConfig.httpAddr + path, with the saved session as the JSESSIONID cookie.
 */
public class ApiRequest {

    private final static int TIMEOUT_CONNECTION = 1000 * 20;
    private final static int TIMEOUT_READ = 1000 * 30;

    private static OkHttpClient client = null;

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_CONNECTION, TimeUnit.MILLISECONDS)
                    .readTimeout(TIMEOUT_READ, TimeUnit.MILLISECONDS)
                    .writeTimeout(TIMEOUT_READ, TimeUnit.MILLISECONDS)
                    .build();
        }
        return client;
    }

    /**
     * Returns the answer's text, or "" when the server answers with an unsuccessful status.
     * Network failures (including time-outs) are thrown.
     */
    public static String send(String path, String reqcode, String body) throws IOException {
        RequestBody form = new FormBody.Builder()
                .add("reqcode", reqcode)
                .add("reqcodeversion", RequestConfig.REQUEST_TYPE)
                .add("body", body == null ? "" : body)
                .build();
        return execute(new Request.Builder()
                .url(RequestConfig.httpAddr + path)
                .post(form));
    }

    /**
     * A request of the newer protocol (as XMNewRequestParam builds it): the JSON parameters as the
     * whole body, to the server host (httpAddr without "/ZTHServer") + path + "/" + code + "/" +
     * version.
     */
    public static String sendVersioned(String path, int reqcode, String version, String body)
            throws IOException {
        RequestBody json = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"),
                (body == null ? "" : body).getBytes(Charset.forName("UTF-8")));
        return execute(new Request.Builder()
                .url(RequestConfig.httpAddr.replace("/ZTHServer", "") + path + "/" + reqcode + "/" + version)
                .post(json));
    }

    private static String execute(Request.Builder builder) throws IOException {
        String session = RequestConfig.sessionId();
        if (session != null && session.length() > 0) {
            builder.header("Cookie", "JSESSIONID=" + session);
        }
        Response response = client().newCall(builder.build()).execute();
        try {
            return response.isSuccessful() && response.body() != null ? response.body().string() : "";
        } finally {
            response.close();
        }
    }
}
