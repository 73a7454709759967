/*
 * Fetches one URL synchronously on whatever thread runs it and then calls the WebListener once
 * with the body, the headers and the caller's token. The body is passed only when the response
 * reports success and is null otherwise, while headers are passed either way.
 */
package android.szy.windvane.app.update;

import android.szy.windvane.connect.HttpConnector;
import android.szy.windvane.connect.HttpResponse;
import android.szy.windvane.connect.WebListener;
import android.szy.windvane.util.TaoLog;

import java.util.Map;

/**
 * 配置文件下载
 */
public class ConfigDownloader implements Runnable {
    private static final String TAG = "ConfigDownloader";

    private String url;
    private WebListener listener;
    /**
     * Opaque number echoed back to the listener so one listener can tell its downloads apart, as
     * UpdateManager does with 6 and 7.
     */
    private int token;

    public ConfigDownloader(String url, WebListener listener, int token) {
        this.listener = listener;
        this.token = token;
        this.url = url;
    }

    @Override
    public void run() {
        if (TaoLog.getLogStatus()) {
            TaoLog.d(TAG, "url="+url+";"+"token"+token);
        }
        HttpResponse response = new HttpConnector().syncConnect(url);
        Map<String, String> headers = response.getHeaders();
        byte[] data = null;
        if (response.isSuccess()) {
            data = response.getData();
        }

        synchronized (this) {
            if (listener != null) {
                listener.callback(data, headers, token);
            }
        }
        listener = null;
    }
}
