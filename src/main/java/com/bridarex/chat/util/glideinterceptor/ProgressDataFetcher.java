/*
 * Wraps the response body so that every read reports the running byte count and the total to the
 * LoadStateListener, and passes the server-reached mark on to it. The listener may be null; then
 * only the base class's flag is set.
 */
package com.bridarex.chat.util.glideinterceptor;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * Fetches an image url for Glide over OkHttp, as BaseDataFetcher does. A fetch that reaches the
 * server marks the listener (loadFromServer) and reports the bytes read to it.
 */
public class ProgressDataFetcher extends BaseDataFetcher {

    private final LoadStateListener listener;

    public ProgressDataFetcher(String url, LoadStateListener listener) {
        setUrl(url);
        this.listener = listener;
    }

    @Override
    protected void onLoadFromServer() {
        super.onLoadFromServer();
        if (listener != null) {
            listener.loadFromServer();
        }
    }

    @Override
    protected InputStream openStream(ResponseBody body) {
        // OkHttp gives -1 when the server sends no length; it is passed on unchanged.
        final long contentLength = body.contentLength();
        return new FilterInputStream(body.byteStream()) {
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
                // A zero or -1 read adds nothing, and done is true only at -1. For example, reads
                // of 1000, 1000 and 500 bytes in a 2500-byte body report 1000, 2000 and 2500, then
                // 2500 with done.
                if (n > 0) {
                    bytesRead += n;
                }
                if (listener != null) {
                    listener.progress(bytesRead, contentLength, n == -1);
                }
            }
        };
    }
}
