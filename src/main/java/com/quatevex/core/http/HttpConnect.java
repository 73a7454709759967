/*
 * Sends one HttpParam through a shared OkHttp client and returns an HttpResult holding the
 * response or a ResultException. getConnection builds the client only once, so useHttps must
 * already be set when it is first called. request may have HttpDnsUtility swap the host for a
 * cached address, copies the headers, and builds the body from buildJSON. It then makes up to two
 * attempts, and after each failed attempt it tells HttpDnsUtility, which drops the cached address
 * behind that URL.
 */
package com.quatevex.core.http;

import android.util.Log;

import com.quatevex.core.app.Core;

import java.io.EOFException;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpConnect {
	/**
	 * Applied to both the connect and the read timeout, in milliseconds.
	 */
	public static final int TIME_OUT = 30 * 1000;
	public static final int RETRY_TIMES = 2;
    public static final int MAX_RETRY = 2;
	private static OkHttpClient okClient;
	private static HttpConnect connection;

	/**
	 * Read only while getConnection builds the client, so later changes do not affect the existing
	 * client.
	 */
	public static boolean useHttps = false;

	public static String keyStore;

	private HttpConnect() {
	}

	/**
	 * Creates the singleton and its client under the class lock, so concurrent first calls build
	 * only one client.
	 */
	public static synchronized HttpConnect getConnection() {
		if (connection == null) {
			connection = new HttpConnect();
			OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
			okHttpClientBuilder.connectTimeout(TIME_OUT, TimeUnit.MILLISECONDS);
			okHttpClientBuilder.readTimeout(TIME_OUT, TimeUnit.MILLISECONDS);
			HostnameVerifier verifier = new HostnameVerifier() {
				@Override
				public boolean verify(String hostname,
                                      SSLSession session) {
					// An HTTP-DNS address (getHttpDnsUrl puts the IP in the url) can't match
					// the certificate's host name; host names are checked.
					return hostname.matches("\\d{1,3}(\\.\\d{1,3}){3}")
							|| HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
				}
			};
			okHttpClientBuilder.hostnameVerifier(verifier);
			if (useHttps) {
				SSLSocketFactory factory = HttpsFactory.getHttpsFactory(Core
						.getInstance().getContext());
				// When the key-store factory returns null, the client keeps the platform's default
				// TLS setup.
				if (factory != null) {
					okHttpClientBuilder.sslSocketFactory(factory);
					okHttpClientBuilder.hostnameVerifier(verifier);
				}
			}

			okClient = okHttpClientBuilder.build();
		}
		return connection;
	}

	/**
	 * 执行请求并获取该请求的返回结果
	 * <p/>
	 * <p/>
	 * 拒绝访问时（连接异常），如果超过一个周期，则放弃重试， 正常结束一：返回结果 正常结束二：记录异常（连接超时，读取超时，放弃重试）
	 *
	 * @param param 获取请求相关的url，json等信息
	 * @return 承载网络返回的内容，参考HttpResult
	 */
	public HttpResult request(HttpParam param)  {
		// strUrl keeps the original URL if the HTTP-DNS step throws.
		String strUrl = param.getUrl();
		try{
            // Bodies containing this marker keep their original host name; any other request may
            // have its host replaced by a cached HTTP-DNS IP. buildJSON also runs again below.
            final boolean isLogin = param.buildJSON().contains("reqcode=1008");
            if(!isLogin){
                strUrl = HttpDnsUtility.getInstance().getHttpDnsUrl(param.getUrl());
            }

			
			Log.i("httpdns", "strUrl:"+strUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		

		Request.Builder requestBuilder = new Request.Builder().url(strUrl);
		OkHttpClient mOkHttpClient = okClient;
		try{

			// If copying headers fails, the error is logged and the request goes on with the
			// headers copied so far.
			for (Map.Entry<String, String> entry : param.getHeaders().entrySet()) {
				requestBuilder.header(entry.getKey(), entry.getValue());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		HttpResult result = new HttpResult();
		result.mParam = param;
		
		// A buildJSON failure returns early with only mParam and mException set, so no network
		// call is made.
		try{
			param.requestBody = param.buildJSON();
		}catch(ResultException ex){
			result.mException = ex;
			return result;
		}
		
		
		// getRequestType depends on requestBody, so it must be read after buildJSON has filled
		// that field.
		MediaType mediaType = param.getRequestType();

		// With a null media type and a method other than POST, no method is set, and OkHttp's
		// builder defaults to GET.
		if (mediaType != null || param.getMethod() == HttpParam.POST) {
			if (param.getMethod() == HttpParam.GET) {
				requestBuilder.get();
			} else {
				RequestBody requestBody = null;
				// Byte mode sends the body's UTF-8 bytes; otherwise OkHttp encodes the string
				// itself.
				if(param.requestBtyte){
					try {
						requestBody = RequestBody.create(mediaType, param.requestBody.getBytes("UTF-8"));
					} catch (Exception e) {
						result.mException = new ResultException("无法转换UTF-8");
					}
				}else{
					requestBody = RequestBody.create(mediaType, param.requestBody);
				}
				
				requestBuilder.post(requestBody);
			}
		}
		
		long startTime = System.currentTimeMillis();
		// There are at most two attempts. Each retryable failure gives up once nRetry is 0 or more
		// than 18 s have passed since startTime. Example: a 401 at 2 s leaves nRetry at 1 and is
		// under 18 s, so the loop tries again; a second 401 finds nRetry at 0 and records the
		// error.
		int nRetry = 2;
		while(nRetry > 0){
            nRetry--;
			try {
				// Closes the previous attempt's response before retrying so its connection is
				// released.
				if (result.mResponse != null) {
					result.mResponse.close();
					result.mResponse = null;
				}
				result.mResponse = mOkHttpClient.newCall(requestBuilder.build()).execute();
				// Any 2xx code ends the loop with mException left null.
				if (result.mResponse.code() >= 200
						&& result.mResponse.code() <= 299) {
					break;
				} else if (result.mResponse.code() == 401
						|| result.mResponse.code() == 403) {
					HttpDnsUtility.getInstance().requestHttpFailed(strUrl);
					if (timeout(startTime) || nRetry == 0) {
						result.mException = new ResultException("服务器拒绝访问");
						break;
					}
				} else {
					// Other status codes are not retried, and the response stays in mResponse next
					// to the exception.
					HttpDnsUtility.getInstance().requestHttpFailed(strUrl);
					result.mException = new ResultException("未知网络异常");
					break;
				}
			} catch (EOFException e) {
				HttpDnsUtility.getInstance().requestHttpFailed(strUrl);
				if (timeout(startTime) || nRetry == 0) {
					result.mException = new ResultException("网络连接异常");
					break;
				}
			} catch (SocketTimeoutException e) {
				HttpDnsUtility.getInstance().requestHttpFailed(strUrl);
				if (timeout(startTime) || nRetry == 0) {
					result.mException = new ResultException(-10001, "网络超时");
					break;
				}
			} catch (SSLException e) {
				HttpDnsUtility.getInstance().requestHttpFailed(strUrl);
				if (timeout(startTime) || nRetry == 0) {
					result.mException = new ResultException(
							"SSLEXCEPTION");
					break;
				}
			} catch (Exception e) {
				HttpDnsUtility.getInstance().requestHttpFailed(strUrl);
				result.mException = new ResultException(e.getMessage());
				break;
			}
		}

		return result;
	}

	/**
	 * 请求开始后超过18秒视为超时
	 *
	 * @param start_time
	 *            请求开始的时间点
	 * @return 是否超时
	 */
	private boolean timeout(long start_time) {
		// Wall-clock time since the first attempt, compared against the 18000 ms retry cut-off.
		long now_time = System.currentTimeMillis();
		long duration = now_time - start_time;

		return (duration > 18000) ? true : false;
	}

}
