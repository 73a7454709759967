// Stand-in for the Alibaba SPDY network SDK (org.android.spdy, a native engine): one request: URL, method, priority, time-outs and headers.
package org.android.spdy;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class SpdyRequest {

    private final URL url;
    private final String method;
    private final RequestPriority priority;
    private final int readTimeout;
    private final int connectTimeout;
    private final Map<String, String> headers = new HashMap<>();

    public SpdyRequest(URL url, String method, RequestPriority priority, int readTimeout, int connectTimeout) {
        this.url = url;
        this.method = method;
        this.priority = priority;
        this.readTimeout = readTimeout;
        this.connectTimeout = connectTimeout;
    }

    public void addHeaders(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
    }

    @Override
    public String toString() {
        return method + " " + url + " " + priority + " read=" + readTimeout + "ms connect=" + connectTimeout
                + "ms headers=" + headers;
    }
}
