/*
 * Holds a url plus defaults: redirects followed, a 10000 ms connect timeout and a 15000 ms read
 * timeout, none of which has a setter except the redirect flag. HttpConnector sends a POST when
 * postData is non-null.
 */
package android.szy.windvane.connect;

import java.util.HashMap;
import java.util.Map;

/**
 * One GET (or POST, with postData) request of the hybrid framework.
 */
public class HttpRequest {
    private final String url;
    private Map<String, String> headers = new HashMap<>();
    private boolean redirect = true;
    private byte[] postData;
    private int connectTimeout = 10000;
    private int readTimeout = 15000;

    public HttpRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns the live map, so callers can add headers to it directly.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        // Null becomes an empty map, so HttpConnector can iterate without a null check.
        this.headers = headers == null ? new HashMap<String, String>() : headers;
    }

    public boolean isRedirect() {
        return redirect;
    }

    public void setRedirect(boolean redirect) {
        this.redirect = redirect;
    }

    public byte[] getPostData() {
        return postData;
    }

    public void setPostData(byte[] postData) {
        this.postData = postData;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }
}
