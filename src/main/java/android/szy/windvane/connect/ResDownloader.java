/*
 * Downloads one resource on the thread that runs it. It uses SPDY through the registered network
 * proxy when that proxy reports support for the URL, uses plain HTTP otherwise, and retries over
 * HTTP if SPDY fails. Timing and status go to WVMonitor, and then the body and headers go to the
 * WebListenerEx together with the shared LockObject. Callbacks from all instances are serialized
 * on one static lock, and the listener is cleared afterwards so the object keeps no page
 * reference.
 */
package android.szy.windvane.connect;

import android.szy.windvane.config.GlobalConfig;
import android.szy.windvane.monitor.WVMonitor;
import android.szy.windvane.monitor.WVMonitorData;
import android.szy.windvane.thread.LockObject;
import android.szy.windvane.util.TaoLog;

import java.util.Map;

public class ResDownloader implements Runnable {

    /**
     * Holds the result of one attempt: httpCode stays -1 and data stays null when nothing came
     * back, and isHttp turns false only for a successful SPDY reply.
     */
    private class ResponseData {
        byte[] data = null;
        int httpCode = -1;
        Map<String, String> header = null;
        WVMonitorData.netStat mNetstat = null;
        boolean isHttp = true;
    }

    private static String TAG = "ResDownloader";

    private String url;
    private String pageUrl;
    private WebListenerEx listener;

    private Map<String, String> httpHeaders;

    private LockObject lock;

    /**
     * Because this lock is static, callbacks from every downloader in the process are serialized,
     * not just those of one instance.
     */
    private static Object slock = new Object();

    public ResDownloader(String url, Map<String, String> httpHeaders,
                         WebListenerEx listener, LockObject lock,String pageUrl) {
        this.listener = listener;
        this.url = url;
        this.pageUrl = pageUrl;
        this.httpHeaders = httpHeaders;
        this.lock = lock;

    }

    @Override
    public void run() {

        long stime = System.currentTimeMillis();
        final String sUrl;
        ResponseData responseData = new ResponseData();
        // The null check must come first; with no registered proxy, the request always goes over
        // HTTP.
        if (WVNetWorkProxy.getInstance().getNetWorkProxy() != null
                && WVNetWorkProxy.getInstance().getNetWorkProxy()
                .isSupportSpdy(GlobalConfig.context, url)) {// SPDY request
            responseData = requestBySpdy(url);
            sUrl = url;
        } else {// plain HTTP request
            responseData = requestByHttp(url);
            sUrl = url;
        }
        long etime = System.currentTimeMillis();
        long costTime = etime - stime;
        String sVia = null;
        if (responseData.header != null) {
            sVia = responseData.header.get("Via");
        }
        WVMonitor.reportResStat(pageUrl, sUrl, stime, etime, 1, responseData.httpCode,sVia,responseData.mNetstat);
        synchronized (slock) {
            if (listener != null) {
                listener.callback(responseData.data, responseData.header,
                        WebListenerEx.TOKEON_DOWN_RES, lock);
            }
        }
        //去除页面引用
        listener = null;
        // isHttp is also true after an HTTP fallback from a failed SPDY attempt, so such a run is
        // logged as Http.
        String netType = responseData.isHttp == true ? "Http" : "Spdy";
        if (TaoLog.getLogStatus()) {
            TaoLog.d(TAG, "NetWorkType: " + netType + "   url ：" + sUrl + "   cost time: "
                    + costTime);
        }
    }

    /**
     * Only 200 and 304 count as success, and only they add a "response-code" header and keep the
     * body. Any other code, including -1 when syncConnect returned null, leaves data null and sets
     * the shared lock's result to -1. Any header map that comes back gets a "url" entry.
     */
    private ResponseData requestByHttp(String url) {
        ResponseData responseData = new ResponseData();
        HttpRequest request = new HttpRequest(url);
        request.setHeaders(httpHeaders);
        request.setRedirect(true);
        HttpResponse response = new HttpConnector()
                .syncConnect(request);
        if (response != null) {
            responseData.header = response.getHeaders();
            responseData.header.put("url", url);
            responseData.httpCode = response.getHttpCode();
        }

        if (responseData.httpCode == 200 || responseData.httpCode == 304) {
            responseData.header.put("response-code",
                    String.valueOf(responseData.httpCode));
            responseData.data = response.getData();
        } else {
            if (lock != null) {
                lock.result = -1;
            }
            TaoLog.d(TAG, "http error url : " + url + "httpCode:" + responseData.httpCode
                    + "\n Header:" + responseData.header);
        }

        return responseData;
    }

    /**
     * Falls back to requestByHttp when the proxy returns nothing and also when it returns a status
     * other than 200 or 304. For example, a 404 over SPDY triggers a second fetch over HTTP, and
     * that result replaces the first, so monitoring and the listener see only the HTTP attempt.
     */
    private ResponseData requestBySpdy(String url) {
        ResponseData responseData = new ResponseData();
        IResponse spdyResponse = WVNetWorkProxy
                .getInstance()
                .getNetWorkProxy()
                .getWebResourceResponse(GlobalConfig.context, url, httpHeaders,
                        false,false,0);
        if (spdyResponse != null) {
            responseData.httpCode = spdyResponse.getStatusCode();
            responseData.header = spdyResponse.getHeadersMap();
            responseData.header.put("url", url);
            if (responseData.httpCode == 200 || responseData.httpCode == 304) {
                responseData.header.put("response-code",
                        String.valueOf(responseData.httpCode));
                responseData.data = spdyResponse.getData();
                responseData.mNetstat = spdyResponse.mNetstat;
                responseData.isHttp = false;
            } else {
                responseData = requestByHttp(url);
            }

        } else {
            responseData = requestByHttp(url);
        }
        return responseData;
    }
}
