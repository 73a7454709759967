/*
 * Runs one synchronous HTTP download on a worker thread, reports its start and any HTTP failure
 * through UtHelper, then hands the body and headers to the listener.
 */
package android.szy.windvane.packageapp;

import android.szy.windvane.connect.HttpConnector;
import android.szy.windvane.connect.HttpResponse;
import android.szy.windvane.packageapp.ut.UtHelper;
import android.szy.windvane.util.TaoLog;

import java.util.HashMap;
import java.util.Map;

public class FileDownloader implements Runnable {
    private static final String TAG = "PackageApp-FileDownloader";
    private DownLoadListener listener;
    private int token;
    private String url;
    /**
     * The caller's context object, passed unchanged to both the report and the callback.
     */
    private Object obj;

    public FileDownloader(String url, DownLoadListener listener, int token, Object object) {
        this.listener = listener;
        this.token = token;
        this.url = url;
        this.obj = object;
    }

    @Override
    public void run() {
        if (TaoLog.getLogStatus()) {
            TaoLog.d(TAG, "url=" + url + ";token" + token);
        }
        UtHelper.reportDownLoadUtData(token, obj, true, null);

        HttpResponse httpResponse = new HttpResponse();
        httpResponse = new HttpConnector().syncConnect(url);
        // On a null or failed response the listener is still called, with null data and an empty
        // header map.
        byte[] resData = null;
        Map<String, String> headers = new HashMap<>();
        if (httpResponse != null) {
            if (httpResponse.isSuccess()) {
                headers = httpResponse.getHeaders();
                resData = httpResponse.getData();
            } else {
                UtHelper.reportDownLoadUtData(token, obj, false, "[httpcode :" + httpResponse.getHttpCode() + "]  " + httpResponse.getErrorMsg());
            }
        }
        synchronized (this) {
            if (listener != null) {
                listener.callback(url, resData, headers, token, obj);
            }
        }
        // Dropping the listener means a second run calls nothing and the downloader stops holding
        // it.
        listener = null;
    }
}
