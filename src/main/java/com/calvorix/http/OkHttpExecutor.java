/*
 * Builds one shared OkHttpClient and turns an HttpParam into a blocking OkHttp call, returning an
 * HttpConnectResult that holds the response or a ResultException. Before sending, it may swap the
 * URL for one resolved by HttpDnsManager and set the Host header. It then copies the headers,
 * builds the JSON body and chooses GET or POST. The send is tried up to retryCount times; failures
 * are reported to HttpDnsManager and logged through logErrorDetails, and isTimeout decides whether
 * another try still fits.
 */
package com.calvorix.http;

import android.text.TextUtils;
import android.util.Log;

import com.elraro.trunk.libflog.FLog;
import com.quatevex.common.Core;
import com.quatevex.common.net.http.HttpConnectResult;
import com.quatevex.common.net.http.HttpDnsManager;
import com.quatevex.common.net.http.HttpParam;
import com.quatevex.common.net.http.ResultException;
import com.quatevex.common.net.http.SslSocketProvider;
import com.quatevex.common.utils.StringUtils2;

import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

@Deprecated
public class OkHttpExecutor {

	/**超时时间*/
	public final static int timeoutMs = 10000;
	
	/**重试次数*/
	public final static int retryCount = 2;
	
	/**是否启用https*/
	public static boolean sslEnabled = false;
	
	/**
	 * Created lazily by getInstance and then kept, so one client serves every caller.
	 */
	private static OkHttpExecutor instance;
	
	private OkHttpClient client;
	
	private OkHttpExecutor() {
		OkHttpClient.Builder builder = new OkHttpClient.Builder();
		builder.connectTimeout(timeoutMs, TimeUnit.MILLISECONDS);
		builder.readTimeout(timeoutMs, TimeUnit.MILLISECONDS);
		//HTTP-DNS的IP不和证书上的CN匹配，域名照常校验
		builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return StringUtils2.isIpAddress(hostname)
                        || HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        });
		// sslEnabled is read only while the singleton is built, so setting it after the first
		// getInstance changes nothing.
		if(sslEnabled) {
			SSLSocketFactory socketFactory;
			// When no socket factory comes back, the default factory and the verifier set above
			// stay in place.
			if((socketFactory = SslSocketProvider.createSocketFactory(Core.getContext())) != null) {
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
		
		client = builder.build();
	}

	/**
	 * Synchronized so concurrent first calls cannot build two clients.
	 */
	public synchronized static OkHttpExecutor getInstance() {
		if(instance == null) {
			instance = new OkHttpExecutor();
		}
		return instance;
	}
	
	/**
	 * okhttp3自身的请求方法
	 */
	public HttpConnectResult execute(final HttpParam param) {
		// strUrl starts as the raw URL and stays so when resolution is skipped, returns null or
		// throws.
		String strUrl = param.getUrl();
		try {
			// Requests whose JSON contains "reqcode=1008" bypass HTTP-DNS and keep their URL.
			if(!param.buildJSON().contains("reqcode=1008")) {
				strUrl = param.getUrl();
				HttpDnsManager.ResolvedUrl resolvedUrl = HttpDnsManager.getInstance()
						.resolveUrl(param.getUrl());
				if(resolvedUrl != null) {
					strUrl = resolvedUrl.getUrl();
					if(!TextUtils.isEmpty(resolvedUrl.getHost())) {
						// The resolved URL can carry an address in place of the host name, so the
						// original host goes into the Host header.
						param.getHeaders().put("Host", resolvedUrl.getHost());
					}
				}
				
			}
			
			Log.i("httpdns", "strUrl:"+strUrl);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
		try {
			if (TextUtils.isEmpty(strUrl)) {
				// An empty URL returns a result with neither response nor exception, skipping the
				// fallback check at the end of this method.
				return new HttpConnectResult();
			}
			builder.url(strUrl);
			Set<Entry<String, String>> headers = param.getHeaders().entrySet();
			for (Entry<String, String> header : headers) {
				// header() replaces any earlier value for the same name, so each key sends one
				// value.
				builder.header(header.getKey(), header.getValue());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		final HttpConnectResult result = new HttpConnectResult();
		
		//组装POST参数
		try {
			// If building the body throws a ResultException, that exception is returned without
			// any network call.
			param.setRequestBody(param.buildJSON());
		} catch (ResultException e2) {
			result.setException(e2);
			return result;
		}
		MediaType mediaType = param.getRequestType();
		// Method 0 gets GET and any other value posts the body. With no media type and a method
		// other than 1, no method is set here and the builder's default GET applies.
		if(mediaType != null || param.getMethod() == 1) {
			if(param.getMethod() == 0) {
				builder.get();
			} else {
				RequestBody rbody = null;
				// Mode 1 sends the body as UTF-8 bytes; other modes use the string overload of
				// RequestBody.create.
				if(param.getRequestMediaType() == 1) {
					//全部转换为UTF-8进行传送
					try {
						rbody = RequestBody.create(mediaType, (param.getRequestBody().getBytes("UTF-8")));
					} catch (Exception e1) {
						result.setException(new ResultException("无法转换UTF-8"));
					}
				} else {
					rbody = RequestBody.create(mediaType, param.getRequestBody());
				}
				builder.post(rbody);
			}
		}

		/* ========== 发送请求，试探式访问 ========= */
		long sTime = System.currentTimeMillis();
		// Makes at most retryCount (2) tries, and a 2xx ends the loop. A 401 or 403 and EOF,
		// socket-timeout or SSL errors try again unless isTimeout has passed, in which case an
		// exception is set and i = 0 ends the loop. Any other status or exception sets an
		// exception and stops.
		for(int i=retryCount;i>0;i--) {
			try {
				// The previous attempt's body is closed so its connection is released before the
				// next call.
				if (result.getResponse() != null && result.getResponse().body() != null) {
					result.getResponse().body().close();
					result.setResponse(null);
				}
				result.setResponse(client.newCall(builder.build()).execute());
				if (result.getResponse().code() >= 200 && result.getResponse().code() <= 299) {
					break;
				} else if (result.getResponse().code() == 401 || result.getResponse().code() == 403) {
					//httpdns
					HttpDnsManager.getInstance().onRequestFailed(strUrl);
					if(isTimeout(sTime)){
						result.setException(new ResultException("服务器拒绝访问"));
						// 超时后仍记录日志，然后结束重试
						i = 0;
					}
					// A 401 or 403 on the last try, still within time, keeps the response with no
					// exception, so callers get that status without an error.
					logErrorDetails(param, result);
				} else {
					HttpDnsManager.getInstance().onRequestFailed(strUrl);
					result.setException(new ResultException(""));
					logErrorDetails(param, result);
					break;
				}
			} catch (java.io.EOFException e) {
				HttpDnsManager.getInstance().onRequestFailed(strUrl);
				if(isTimeout(sTime)){
					result.setException(new ResultException("网络连接异常"));
					i = 0;
				}
				logErrorDetails(param, result);
			} catch (java.net.SocketTimeoutException e) {
				HttpDnsManager.getInstance().onRequestFailed(strUrl);
				if(isTimeout(sTime)){
					result.setException(new ResultException(6, "网络超时"));
					i = 0;
				}
				logErrorDetails(param, result);
			} catch (javax.net.ssl.SSLException e) {
				HttpDnsManager.getInstance().onRequestFailed(strUrl);
				if(isTimeout(sTime)){
					result.setException(new ResultException("SSLEXCEPTION"));
					i = 0;
				}
				logErrorDetails(param, result);
			} catch (Exception e) {
				HttpDnsManager.getInstance().onRequestFailed(strUrl);
				result.setException(new ResultException(e.getMessage()));
				logErrorDetails(param, result);
				break;
			}
		}
		// Covers tries that all failed within time without setting an exception. Example:
		// EOFExceptions at 1 s and 2 s stay under 6000 ms, so the loop ends with no response and
		// this supplies the connection-error message.
		if (result.getResponse() == null && result.getException() == null) {
			result.setException(new ResultException("网络连接异常"));
		}
		return result;
	}

	/**
	 * 打印错误日志，用于调试故障
	 */
	private void logErrorDetails(final HttpParam param,
			final HttpConnectResult result) {
		try {
			StringBuilder details = new StringBuilder();
			try {
				// With no response held, it returns before writing anything, even when an
				// exception is set.
				if(result.getResponse() == null) {
					return;
				}
				Map<String, List<String>> headers = result.getResponse()
						.headers().toMultimap();
				for (Entry<String, List<String>> entry : headers.entrySet()) {
					List<String> values = entry.getValue();
					details.append(entry.getKey()+":");
					for (String value : values) {
						details.append(value + " ");
					}
					details.append("\n");
				}
			} catch (Exception e) {
				// 如果出现异常，仅打印错误，不影响运行
				e.printStackTrace();
			}
			if (result.getException() != null) {
				details.append("Exception:")
						.append(result.getException().getMessage()).append("\n");
			}
			// The Cookie value itself is never written: "***" when present, else the text "null".
			details.append("Cookie:").append(param.getHeaders().get("Cookie") != null ? "***" : null).append("\n");
			details.append("Url:").append(param.getUrl()).append("\n");
			details.append("ReqBody:").append(param.print()).append("\n");
			if (result.getStringContent() != null) {
				details.append("RespBody:").append(result.getStringContent().toString());
			}
			// The assembled text goes to FLog's error log under the tag "unknowcode".
			FLog.Err.e("unknowcode", details.toString(), "");
		} catch (Exception e) {
			// 如果出现异常，仅打印错误，不影响运行
			e.printStackTrace();
		}
	}
	
	/**
	 * The budget is 60% of timeoutMs, so 10000 gives 6000 ms. A try that fails 7000 ms after the
	 * first send ends the loop and sets its exception.
	 */
	private boolean isTimeout(final long stime){
		long etime = System.currentTimeMillis();
		return (etime - stime) > (timeoutMs * 0.6);
	}
}
