package com.quatevex.downloadlibrary.core.request.base;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * A request of the download library: url, tag, query params and headers; T is what it yields
 * (File for downloads), R the concrete request type for chaining.
 */
public abstract class Request<T, R extends Request> {

    private static OkHttpClient sClient = new OkHttpClient();

    protected String url;
    protected Object tag;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final Map<String, String> headers = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * The url with the params as its query.
     */
    protected HttpUrl buildUrl() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    public abstract okhttp3.Request generateRequest();

    /**
     * The OkHttp call of this request, with these extra headers (e.g. a Range).
     */
    public Call getRawCall(Map<String, String> extraHeaders) {
        okhttp3.Request.Builder builder = generateRequest().newBuilder();
        if (extraHeaders != null) {
            for (Map.Entry<String, String> entry : extraHeaders.entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        return sClient.newCall(builder.build());
    }
}
