/*
 * Turns an HttpParam into an OkHttp call and returns an HttpConnectResult that holds either the
 * open 2xx response or a ResultException. requestSync builds the body first, then takes the url
 * and Host header from HttpDnsManager, then sets headers, method and body on a Request.Builder
 * before the attempt loop. requestAsync only moves that same work onto the ThreadPoolManager2
 * pool. Every instance shares one static OkHttpClient, which client() builds on first use.
 * Failures found along the way come back inside the result.
 */
package com.quatevex.common.net.http;

import android.content.Context;
import android.text.TextUtils;

import com.quatevex.common.thread.ThreadPoolManager2;
import com.quatevex.common.utils.LogUtil;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends one HttpParam with OkHttp. The url goes through HTTP-DNS unless the body is the version
 * check (reqcode=1008), and a failed request marks its address bad there.
 */
public class HttpConnect {

    /**
     * Milliseconds, used for the connect and read timeouts and, at 60%, as the 6,000 ms budget
     * that isTimeout checks.
     */
    public static final int TIME_OUT = 10 * 1000;
    /**
     * Counts attempts, not retries: the loop runs i from 2 down to 1, so a request is sent at most
     * twice.
     */
    public static final int RETRY_TIMES = 2;
    /** 是否启用https证书 */
    public static boolean sslEnabled = false;

    /**
     * Built once and reused by every HttpConnect; sslEnabled and the context are read only during
     * that first build, so changing them later leaves the client as it is.
     */
    private static OkHttpClient sClient;

    private final Context context;

    public interface HttpConnectListener {
        void onGetHttpResult(HttpConnectResult result);
    }

    public HttpConnect(Context context) {
        this.context = context;
    }

    private synchronized OkHttpClient client() {
        if (sClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS);
            builder.readTimeout(TIME_OUT, TimeUnit.MILLISECONDS);
            // When sslEnabled is false, or the factory comes back null, the builder keeps OkHttp's
            // default socket factory and host name check.
            if (sslEnabled) {
                SSLSocketFactory socketFactory = SslSocketProvider.createSocketFactory(context);
                if (socketFactory != null) {
                    builder.sslSocketFactory(socketFactory);
                    //Hostname不和证书上的CN匹配
                    builder.hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            return true;
                        }
                    });
                }
            }
            sClient = builder.build();
        }
        return sClient;
    }

    /**
     * Runs the request on the pool; the listener is called on that worker thread.
     */
    public void requestAsync(final HttpParam param, final HttpConnectListener listener) {
        // A non-null listener gets the result whether it holds a response or an exception; with a
        // null listener the request still runs and its result, including any open response, is
        // dropped.
        ThreadPoolManager2.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpConnectResult result = requestSync(param);
                if (listener != null) {
                    listener.onGetHttpResult(result);
                }
            }
        });
    }

    /**
     * Blocks until the answer or the failure is known. The response is left open for the caller.
     */
    public HttpConnectResult requestSync(HttpParam param) {
        HttpConnectResult result = new HttpConnectResult();
        String body;
        try {
            // A ResultException from buildJSON ends the call before any url or network work.
            body = param.buildJSON();
        } catch (ResultException e) {
            result.setException(e);
            return result;
        }
        // Stored back so that the POST branch below reads the same text through getRequestBody().
        param.setRequestBody(body);

        String strUrl = param.getUrl();
        if (TextUtils.isEmpty(strUrl)) {
            result.setException(new ResultException("url is empty"));
            return result;
        }
        // A null body also goes through HTTP-DNS; only a body containing that exact text skips it.
        if (body == null || !body.contains("reqcode=1008")) {
            HttpDnsManager.ResolvedUrl resolved = HttpDnsManager.getInstance().resolveUrl(strUrl);
            if (resolved != null) {
                strUrl = resolved.getUrl();
                // An empty host means resolveUrl left the url as it was, so no Host header is
                // added; otherwise the header is put into the param's map so the server still sees
                // the host name while the url carries the address.
                if (!TextUtils.isEmpty(resolved.getHost())) {
                    param.getHeaders().put("Host", resolved.getHost());
                }
            }
        }

        Request.Builder builder = new Request.Builder();
        try {
            // Request.Builder.url throws IllegalArgumentException for a url it cannot parse, such
            // as one without an http or https scheme, and its message becomes the result's
            // exception.
            builder.url(strUrl);
        } catch (IllegalArgumentException e) {
            result.setException(new ResultException(e.getMessage()));
            return result;
        }
        // Entries with a null key or value are skipped because OkHttp's header() rejects null.
        for (Map.Entry<String, String> header : param.getHeaders().entrySet()) {
            if (header.getKey() != null && header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        // Any method other than GET is sent as a POST with the body.
        if (param.getMethod() == HttpParam.GET) {
            builder.get();
        } else {
            MediaType mediaType = param.getRequestType();
            // A null body is sent as an empty one.
            String content = param.getRequestBody() == null ? "" : param.getRequestBody();
            RequestBody requestBody;
            if (param.getRequestMediaType() == HttpParam.MEDIA_TYPE_UTF8) {
                //全部转换为UTF-8进行传送
                requestBody = RequestBody.create(mediaType, content.getBytes(java.nio.charset.Charset.forName("UTF-8")));
            } else {
                // Here OkHttp takes the charset from the media type and uses UTF-8 when the type
                // names none.
                requestBody = RequestBody.create(mediaType, content);
            }
            builder.post(requestBody);
        }

        // A refused request (401, 403) or a broken or timed-out connection is tried again while
        // time is left; any other failure ends at once. A failed answer is closed here and only
        // its code is kept.
        long start = System.currentTimeMillis();
        // Example: a 401 arrives at 1,200 ms, under the 6,000 ms budget, so i drops to 1 and the
        // request is sent again; if that one returns 200, the exception from the first try is
        // cleared and the response is kept.
        for (int i = RETRY_TIMES; i > 0; i--) {
            try {
                Response response = client().newCall(builder.build()).execute();
                int code = response.code();
                if (code >= 200 && code <= 299) {
                    result.setException(null);
                    result.setResponse(response);
                    break;
                }
                response.close();
                // strUrl may already hold the resolved address; onRequestFailed then removes every
                // host mapped to that address instead of one host name.
                HttpDnsManager.getInstance().onRequestFailed(strUrl);
                if (code == 401 || code == 403) {
                    result.setException(new ResultException(code, "服务器拒绝访问"));
                    if (isTimeout(start)) {
                        break;
                    }
                } else {
                    result.setException(new ResultException(code, "HTTP " + code));
                    break;
                }
            } catch (java.io.EOFException e) {
                HttpDnsManager.getInstance().onRequestFailed(strUrl);
                result.setException(new ResultException("网络连接异常"));
                if (isTimeout(start)) {
                    break;
                }
            } catch (java.net.SocketTimeoutException e) {
                HttpDnsManager.getInstance().onRequestFailed(strUrl);
                result.setException(new ResultException(6, "网络超时"));
                if (isTimeout(start)) {
                    break;
                }
            } catch (javax.net.ssl.SSLException e) {
                HttpDnsManager.getInstance().onRequestFailed(strUrl);
                result.setException(new ResultException("SSLEXCEPTION"));
                if (isTimeout(start)) {
                    break;
                }
            } catch (Exception e) {
                HttpDnsManager.getInstance().onRequestFailed(strUrl);
                result.setException(new ResultException(e.getMessage() == null ? "网络连接异常" : e.getMessage()));
                break;
            }
            LogUtil.debug("HttpConnect", "retry url=" + strUrl);
        }
        return result;
    }

    /**
     * True once more than 6,000 ms (60% of TIME_OUT) have passed since start, which is taken once
     * before the loop; a first attempt that hits the 10,000 ms read timeout is already past this,
     * so no second try follows.
     */
    private boolean isTimeout(long start) {
        return (System.currentTimeMillis() - start) > (TIME_OUT * 0.6);
    }
}
