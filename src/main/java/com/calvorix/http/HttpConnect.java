/*
 * Sends each HttpParam over one shared OkHttp client, built on the first getConnection call with
 * 30-second connect and read timeouts. request may rewrite the URL through HttpDnsUtility, copies
 * headers, builds a GET or POST, then makes up to two attempts and returns an HttpResult holding
 * the response or a ResultException. Failed attempts are reported back through requestHttpFailed.
 * useHttps is read only while that client is built, so setting it later has no effect.
 */
package com.calvorix.http;

import com.quatevex.common.net.http.ResultException;
import com.quatevex.common.net.http.SslSocketProvider;

import android.util.Log;

import com.calvorix.app.Core;
import com.elraro.trunk.libflog.FLog;
import com.quatevex.common.utils.StringUtils2;

import java.io.EOFException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpConnect {

    public static final int RETRY_TIMES = 2;
    public static final int MAX_RETRY = 2;
    public static final int TIME_OUT = 30000;
    public static boolean useHttps;
    public static String keyStore;
    private static final long HTTP_RESPONSE_DISK_CACHE_MAX_SIZE = 10 * 1024 * 1024;

    private static HttpConnect connection;
    private static OkHttpClient okClient;


    private HttpConnect() {
    }

    public static synchronized HttpConnect getConnection() {
        if (connection == null) {
            connection = new HttpConnect();
            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
            okHttpClientBuilder.connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS);
            okHttpClientBuilder.readTimeout(TIME_OUT, TimeUnit.MILLISECONDS);
            okHttpClientBuilder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // An HTTP-DNS address (getHttpDnsUrl puts the IP in the url) can't match the
                    // certificate's host name; host names are checked.
                    return StringUtils2.isIpAddress(hostname)
                            || HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
            //证书
            if (useHttps) {
                // When the provider returns null, the builder keeps its default socket factory and
                // the host name verifier set above.
                SSLSocketFactory factory = SslSocketProvider.createSocketFactory(Core.getInstance().getContext());
                if (factory != null) {
                    okHttpClientBuilder.sslSocketFactory(factory);
                    okHttpClientBuilder.hostnameVerifier(new HostnameVerifier() {
                        @Override
                        public boolean verify(String hostname, SSLSession session) {
                            return true;
                        }
                    });
                }
            }
            okClient = okHttpClientBuilder.build();
        }
        return connection;
    }

    public HttpResult request(HttpParam param) {

        // strUrl starts as the original URL and stays so when the request carries reqcode=1008 or
        // when buildJSON or the HTTP-DNS lookup throws.
        String strUrl = param.getUrl();
        try {
            // reqcode=1008 的请求不使用httpdns
            if (param.buildJSON().contains("reqcode=1008")) {
            } else
                strUrl = HttpDnsUtility.getInstance().getHttpDnsUrl(param.getUrl());

            Log.i("httpdns", "strUrl:" + strUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Request.Builder requestBuilder = new Request.Builder().url(strUrl);

        try {
            // An exception here is only printed, so the request may go out with just the headers
            // copied before it.
            for (Map.Entry<String, String> kv : param.getHeaders().entrySet()) {
                requestBuilder.header(kv.getKey(), kv.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpResult result = new HttpResult();
        result.mParam = param;

        try {
            // A ResultException from buildJSON returns the result before any network call, holding
            // only mParam and that exception.
            param.requestBody = param.buildJSON();
        } catch (ResultException e) {
            result.mException = e;
            return result;
        }

        MediaType mediaType = param.getRequestType();
        // Method 0 is GET and any other value builds a body for POST; with no media type only
        // method 1 enters, so other methods then keep the builder's default GET.
        if (mediaType != null || param.getMethod() == 1) {
            if (param.getMethod() == 0) {
                requestBuilder.get();
            } else {
                RequestBody body = null;
                if (param.requestBtyte) {
                    try {
                        body = RequestBody.create(mediaType, param.requestBody.getBytes("UTF-8"));
                    } catch (Exception e) {
                        result.mException = new ResultException("无法转换UTF-8");
                    }
                } else {
                    body = RequestBody.create(mediaType, param.requestBody);
                }
                requestBuilder.post(body);
            }
        }

        long beginTime = System.currentTimeMillis();
        // RETRY_TIMES of 2 gives i=2 then i=1: a retriable failure on i=2 within 18 seconds loops
        // again, while the same failure on i=1 stores its error and stops.
        for (int i = RETRY_TIMES; i > 0; i--) {
            try {
                // Closes the previous attempt's response before the next call, so only the latest
                // response is left open.
                if (result.mResponse != null) {
                    result.mResponse.close();
                    result.mResponse = null;
                }
                result.mResponse = okClient.newCall(requestBuilder.build()).execute();
                if (result.mResponse.code() >= 200 && result.mResponse.code() <= 299) {
                    break;

                } else if (result.mResponse.code() == 401 || result.mResponse.code() == 403) {
                    HttpDnsUtility.getInstance().requestHttpFailed(strUrl);
                    if (timeout(beginTime) || i == 1) {
                        result.mException = new ResultException("服务器拒绝访问");
                        break;
                    }
                } else {
                    // Any other status, such as 404 or 500, is logged with its headers, URL and
                    // bodies, then ends the loop at once without a retry.
                    try {
                        Headers headers = result.mResponse.headers();
                        Map<String, List<String>> stringListMap = headers.toMultimap();
                        StringBuilder stringBuilder = new StringBuilder();
                        for (Map.Entry<String, List<String>> entry : stringListMap.entrySet()) {
                            List<String> list = entry.getValue();
                            stringBuilder.append(entry.getKey() + ":");
                            for (String value : list) {
                                stringBuilder.append(value + " ");
                            }
                            stringBuilder.append("\n");
                        }
                        stringBuilder.append("Url:").append(result.mParam.getUrl()).append("\n");
                        stringBuilder.append("ReqBody:").append(result.mParam.print()).append("\n");
                        stringBuilder.append("RespBody:").append(result.mBody.toString());

                        FLog.Err.e("unknowcode", stringBuilder.toString(), "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    HttpDnsUtility.getInstance().requestHttpFailed(strUrl);
                    result.mException = new ResultException("");
                    break;
                }
            } catch (EOFException e) {
                HttpDnsUtility.getInstance().requestHttpFailed(strUrl);
                if (timeout(beginTime) || i == 1) {
                    result.mException = new ResultException("网络连接异常");
                    break;
                }
            } catch (SocketTimeoutException e) {
                HttpDnsUtility.getInstance().requestHttpFailed(strUrl);
                if (timeout(beginTime) || i == 1) {
                    result.mException = new ResultException(-10001, "网络超时");
                    break;
                }
            } catch (SSLException e) {
                HttpDnsUtility.getInstance().requestHttpFailed(strUrl);
                if (timeout(beginTime) || i == 1) {
                    result.mException = new ResultException("SSLEXCEPTION");
                    break;
                }
            } catch (Exception e) {
                HttpDnsUtility.getInstance().requestHttpFailed(strUrl);
                result.mException = new ResultException(e.getMessage());
                break;
            }
        }
        // mResponse is not closed here, so whichever response was last received stays open in the
        // returned result.
        return result;
    }

    /**
     * Wall-clock check: a first attempt at 1,000 ms and a check at 20,000 ms gives 19,000, above
     * the 18,000 limit, so no further attempt is made.
     */
    private boolean timeout(long beginTime) {
        long endTime = System.currentTimeMillis();
        long timeout = endTime - beginTime;
        return timeout > 18000.0;
    }


}
