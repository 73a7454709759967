/*
 * A plain holder whose fields the proxy sets one by one. getHeadersMap never returns null, while
 * data and mNetstat may stay null.
 */
package android.szy.windvane.connect;

import android.szy.windvane.monitor.WVMonitorData;

import java.util.HashMap;
import java.util.Map;

/**
 * A resource fetched through the registered network proxy (WVNetWorkProxyInterface), with its
 * network stats when the proxy measured them.
 */
public class IResponse {
    /**
     * Stays null unless the proxy measured and set it.
     */
    public WVMonitorData.netStat mNetstat;
    private int statusCode;
    private Map<String, String> headersMap = new HashMap<>();
    private byte[] data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public Map<String, String> getHeadersMap() {
        return headersMap;
    }

    public void setHeadersMap(Map<String, String> headersMap) {
        // Null becomes an empty map, so readers can use getHeadersMap without a null check.
        this.headersMap = headersMap == null ? new HashMap<String, String>() : headersMap;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
