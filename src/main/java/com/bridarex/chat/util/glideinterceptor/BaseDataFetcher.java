/*
 * Runs one blocking OkHttp request each time Glide calls loadData and hands back the body as the
 * stream Glide reads. Subclasses hook two steps: onLoadFromServer when the answer came over the
 * network, and openStream to wrap the body. setUrl must be called before loadData, cleanup closes
 * the stream afterwards, and cancel can stop the call while it runs.
 */
package com.bridarex.chat.util.glideinterceptor;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches the url last set for Glide over OkHttp (OkHttpClientInstance) and remembers whether a
 * fetch reached the server (isLoadDataFromServer).
 */
public class BaseDataFetcher implements DataFetcher<InputStream> {

    private String url;
    private volatile boolean loadDataFromServer = false;
    /**
     * Volatile so that cancel, which may run on another thread, sees the call loadData started.
     */
    private volatile Call call;
    private InputStream stream;

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isLoadDataFromServer() {
        return loadDataFromServer;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        call = OkHttpClientInstance.getOkHttpClient().newCall(new Request.Builder().url(url).build());
        Response response = call.execute();
        ResponseBody body = response.body();
        // A failed status or an empty body closes the response before throwing, so the connection
        // is freed; a 404, for example, throws "Request failed with code: 404".
        if (!response.isSuccessful() || body == null) {
            response.close();
            throw new IOException("Request failed with code: " + response.code());
        }
        // OkHttp sets networkResponse only when the request went to the network, so an answer
        // served from the cache alone leaves the flag false.
        if (response.networkResponse() != null) {
            onLoadFromServer();
        }
        stream = openStream(body);
        return stream;
    }

    /** The fetch reached the server (not the cache). */
    protected void onLoadFromServer() {
        loadDataFromServer = true;
    }

    /** The stream Glide reads the answer from. */
    protected InputStream openStream(ResponseBody body) {
        return body.byteStream();
    }

    @Override
    public void cleanup() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public String getId() {
        return url;
    }

    @Override
    public void cancel() {
        // Read into a local once so that loadData replacing the field can't change it between the
        // null check and the cancel.
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }
}
