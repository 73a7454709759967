package com.bridarex.chat.util.glideinterceptor;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches an image url for Glide over OkHttp (OkHttpClientInstance). A fetch that reaches the
 * server marks the listener (loadFromServer) and reports the bytes read to it.
 */
public class ProgressDataFetcher implements DataFetcher<InputStream> {

    private final String url;
    private final LoadStateListener listener;
    private volatile Call call;
    private InputStream stream;

    public ProgressDataFetcher(String url, LoadStateListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {
        call = OkHttpClientInstance.getOkHttpClient().newCall(new Request.Builder().url(url).build());
        Response response = call.execute();
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            response.close();
            throw new IOException("Request failed with code: " + response.code());
        }
        if (listener != null && response.networkResponse() != null) {
            listener.loadFromServer();
        }
        final long contentLength = body.contentLength();
        stream = new FilterInputStream(body.byteStream()) {
            private long bytesRead;

            @Override
            public int read() throws IOException {
                int b = super.read();
                report(b == -1 ? -1 : 1);
                return b;
            }

            @Override
            public int read(byte[] buffer, int offset, int count) throws IOException {
                int n = super.read(buffer, offset, count);
                report(n);
                return n;
            }

            private void report(int n) {
                if (n > 0) {
                    bytesRead += n;
                }
                if (listener != null) {
                    listener.progress(bytesRead, contentLength, n == -1);
                }
            }
        };
        return stream;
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
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }
}
