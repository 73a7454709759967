/*
 * Fetches a resource only through the registered network proxy. On status 200 or 304 it stores the
 * body in the supplied WrapperSyncInputStream instead of calling a listener. With no proxy or a
 * null response it does nothing at all: there is no HTTP fallback, no data is set on the wrapper,
 * and nothing is reported.
 */
package android.szy.windvane.connect;

import android.szy.windvane.cache.WrapperSyncInputStream;
import android.szy.windvane.config.GlobalConfig;
import android.szy.windvane.monitor.WVMonitor;
import android.szy.windvane.util.TaoLog;
import android.util.Log;

import java.util.Map;

public class SpdyResDownloader implements Runnable {


    private static String TAG = "SpdyResDownloader";
    private String url;
    private String pageUrl;
    private Map<String, String> httpHeaders;
    WrapperSyncInputStream swrapper;

    public SpdyResDownloader(String url, Map<String, String> httpHeaders, String pageUrl, WrapperSyncInputStream swrapper) {
        this.url = url;
        this.pageUrl = pageUrl;
        this.httpHeaders = httpHeaders;
        this.swrapper = swrapper;
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        if (WVNetWorkProxy.getInstance().getNetWorkProxy() != null) {
            IResponse spdyResponse = WVNetWorkProxy
                    .getInstance()
                    .getNetWorkProxy()
                    .getWebResourceResponse(GlobalConfig.context, url, httpHeaders, true, false,0);
            if (spdyResponse != null) {
                int rspCode = spdyResponse.getStatusCode();

                Map<String, String> header = spdyResponse.getHeadersMap();
                String sVia = null;
                if (header != null) {
                    sVia = header.get("Via");
                }
                if (rspCode == 200 || rspCode == 304) {
                    swrapper.setData(spdyResponse.getData());
                } else {
                    Log.e(TAG, "download error ：url=" + url);
                }
                long end = System.currentTimeMillis();
                // Stats are reported only when the response carries network statistics, so a
                // failed status code is still reported if mNetstat is set.
                if (spdyResponse.mNetstat != null) {
                    WVMonitor.reportResStat(pageUrl, url, start, end, 1, rspCode,sVia, spdyResponse.mNetstat);
                }
                if (TaoLog.getLogStatus()) {
                    TaoLog.d(TAG, "only download url=" + url + " Thread name [" + Thread.currentThread().getName() + " ]  cost time: " + (end - start));
                }

            }
        }
    }
}
