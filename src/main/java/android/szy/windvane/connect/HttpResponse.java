/*
 * HttpConnector fills this in, and callers read it through isSuccess first.
 */
package android.szy.windvane.connect;

import java.util.HashMap;
import java.util.Map;

/**
 * The answer to an HttpRequest: status, headers (never null), body, and the error text of a failure.
 */
public class HttpResponse {
    private int httpCode;
    private Map<String, String> headers = new HashMap<>();
    private byte[] data;
    private String errorMsg;

    /**
     * Only 2xx counts as success. The 0 of a send failure, 304 and 404 are all false.
     */
    public boolean isSuccess() {
        return httpCode >= 200 && httpCode < 300;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        // Null becomes an empty map, which keeps the "never null" rule of headers.
        this.headers = headers == null ? new HashMap<String, String>() : headers;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
