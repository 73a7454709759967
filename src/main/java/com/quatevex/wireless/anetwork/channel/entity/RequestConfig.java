/*
 * Builds the per-request settings the connection code reads, from a ParcelableRequest and a
 * protocol version. The constructor builds the full URL by appending URL-encoded params and
 * records its host and port. It then asks DnsMgr for an IP-mapped URL; when the result differs,
 * getHeaders later rewrites the Host header to the original host. Timeouts grow with the current
 * retry count up to fixed caps, and the allowed retries come from the request, clamped. The body
 * is pulled from the body handler either into a byte array or straight into a caller's stream. For
 * the synconfig API, each body write is also traced into a map, and an empty body is reported.
 */
package com.quatevex.wireless.anetwork.channel.entity;

import android.os.RemoteException;
import android.webkit.CookieManager;

import com.quatevex.wireless.anetwork.channel.Param;
import com.quatevex.wireless.anetwork.channel.aidl.ParcelableBodyHandler;
import com.quatevex.wireless.anetwork.channel.aidl.ParcelablePersistentRetryHandler;
import com.quatevex.wireless.anetwork.channel.aidl.ParcelableRequest;
import com.quatevex.wireless.anetwork.channel.anet.ICertificationValidate;
import com.quatevex.wireless.anetwork.channel.dns.DnsMgr;
import com.quatevex.wireless.anetwork.channel.ssl.SslCertcbImpl;
import com.quatevex.wireless.anetwork.channel.ssl.constant.SslMode;
import com.quatevex.wireless.anetwork.channel.statist.StatisticsUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

import mtopsdk.common.ut.util.UTAdapterUtil;
import mtopsdk.common.util.StringUtils;
import mtopsdk.common.util.TBSdkLog;
import mtopsdk.xstate.XState;

import org.android.spdy.SslCertcb;
import org.apache.http.Header;
import org.apache.http.ProtocolVersion;
import org.apache.http.message.BasicHeader;

public class RequestConfig {
	private static final String TAG = "ANet.RequestConfig";
	/**
	 * PROTOCOL_AUTO and PROTOCOL_HTTP_1_1 are the same object; getConnType maps any protocol named
	 * HTTP to HTTP and every other one, SPDY and QUIC included, to SPDY.
	 */
	public static final ProtocolVersion PROTOCOL_AUTO = new ProtocolVersion("HTTP", 1, 1);
	public static final ProtocolVersion PROTOCOL_HTTP_1_1 = PROTOCOL_AUTO;
	public static final ProtocolVersion PROTOCOL_SPDY_3 = new ProtocolVersion("SPDY", 3, 2);
	public static final ProtocolVersion PROTOCOL_QUIC_12 = new ProtocolVersion("QUIC", 12,12);
	// 最大连接超时时间
	private static final int MAX_CONNECT_TIMEOUT = 40000;
	// 默认连接超时时间，单位：毫秒
	private static final int CONNECT_TIMEOUT = 10000;
	// 最大读取超时时间
	private static final int MAX_READ_TIMEOUT = 40000;
	// 默认读取超时时间，单位：毫秒
	private static final int READ_TIMEOUT = 20000;
	// 最大重试次数
	private static final int MAX_RETRY_TIMES = 3;

	/**
	 * Fallback returned by getUserAgent when XState has no non-blank "ua" value.
	 */
	private static final String USER_AGENT ="UA";
	private static final String TB_UA = "UA_ANet.1.4.5";
	
	private static final String acceptEncoding = "gzip";
	
	/**
	 * mRetryTime is the number of retries allowed, clamped by the constructor; mCurrentRetryTimes
	 * is set by callers and drives isNeedRetry, countDownRetryTime and the timeout scaling.
	 */
	private int mRetryTime = 0;
	private int mCurrentRetryTimes = 0;
	private int mCurrentRedirectTimes = 0;
	
	private URL origUrl = null;
	/**
	 * Result of DnsMgr for origUrl; when it is not the same object as origUrl, the request counts
	 * as IP-mapped and hostIp and port come from it.
	 */
	private URL ipUrl;
	private String host,hostIp;
	private int port;	
	private String command;
    private List<Header> heads;
    private int postLen;
    /**
     * Set only by replaceIpUrl when DnsMgr returned a different URL; getHeaders then replaces any
     * Host header with the original host name.
     */
    private boolean isNeedSetHost = false;
    private boolean isIpRequest = false;
    private boolean bSyncApi = false;
    /**
     * Trace of the last body write, filled only for the synconfig API by writeToStream and the
     * error paths, and sent by reportError.
     */
    Map<String, String> lastCallMap = new HashMap<String, String>();

	/** Request */
	private ParcelableRequest request;
	private ProtocolVersion protocolVersion;
	private SSLSocketFactory sslSocketFactory;
	private HostnameVerifier verifier;


	public RequestConfig(ParcelableRequest request, ProtocolVersion protocolVersion) {
		this.request = request;
		this.protocolVersion = protocolVersion;
		// request and protocolVersion must already be assigned here, because initUrl reads the
		// params and charset, and replaceIpUrl reads the SSL mode and connection type.
		initUrl();
		if(request!=null){
            int retryTime = request.getRetryTime();
            // An out-of-range value becomes the maximum, not zero: -1 or 5 both give 3 retries,
            // while 0 to 3 pass through unchanged.
            if(retryTime >= 0 && retryTime <= MAX_RETRY_TIMES){
                this.mRetryTime = retryTime;
            } else {
                this.mRetryTime = MAX_RETRY_TIMES;
            }
        }
		// bSyncApi is fixed at construction from the built URL, so setOrigUrl does not change it;
		// a null origUrl gives false.
		if (origUrl != null && origUrl.toString() != null && origUrl.toString().contains("mtop.auks.mc.synconfig")) {
			bSyncApi = true;
		} else {
			bSyncApi = false;
		}
	}
	
	public void setRequest(ParcelableRequest request){
	    this.request = request;
	}
	
	private int getRetryTime(){
        return this.mRetryTime;
	}
	
	public int getCurrentRedirectTimes() {
		return mCurrentRedirectTimes;
	}
	
	public void setCurrentRedirectTimes(int currentRedirectTimes) {
		this.mCurrentRedirectTimes = currentRedirectTimes;
	}
	
	public int getMaxRetryTimes() {
		return MAX_RETRY_TIMES;
	}
	
	/**
	 * Takes the request's connect timeout, or 10000 ms if it is zero or negative, multiplies it by
	 * retries-so-far plus one, and caps the result at 40000. Example: default with one retry gives
	 * 20000; 15000 with two retries gives 45000, capped to 40000.
	 */
	public int getConnectTimeout() {
		int timeout = 0;
		if (request != null) {
			timeout = request.getConnectTimeout();
		}
		if (timeout <= 0) {
			timeout = CONNECT_TIMEOUT;
		}
        timeout *= mCurrentRetryTimes + 1;
		if (timeout >= MAX_CONNECT_TIMEOUT) {
			timeout = MAX_CONNECT_TIMEOUT;
		}
		return timeout;
	}
	
	/**
	 * Same scheme as the connect timeout with a 20000 ms default, so the first retry already
	 * reaches the 40000 cap (20000 × 2).
	 */
	public int getReadTimeout() {
		int timeout = 0;
		if (request != null) {
			timeout = request.getReadTimeout();
		}
		if (timeout <= 0) {
			timeout = READ_TIMEOUT;
		}
		timeout *= mCurrentRetryTimes + 1;
		if (timeout >= MAX_READ_TIMEOUT) {
			timeout = MAX_READ_TIMEOUT;
		}
		return timeout;
	}

	
	/**
	 * True while the current retry count is below the allowed count; an allowed count of 0 never
	 * retries.
	 */
	public boolean isNeedRetry() {
		boolean needRetry = false;
		if (getCurrentRetryTimes() < getRetryTime()) {
			needRetry = true;
		}
		return needRetry;
	}
	
	/**
	 * Because blank or null XState values fall back to the constant, this never returns null.
	 */
	public String getUserAgent() {
		String user_agent = XState.getValue("ua");
		if(!StringUtils.isNotBlank(user_agent)) {
		     user_agent=USER_AGENT;
		}
		return user_agent;
	}
	public String getTbUa(){
	    return TB_UA;
	}
	
	public String getAcceptencoding() {
		return acceptEncoding;
	}

	public String getCharset() {
		String chartset = null;
		if (request != null) {
			chartset = request.getCharset();
		}
		if (chartset == null) {
			chartset = "utf-8";
		}
		return chartset;
	}
	/**
	 * A null method defaults to GET; any other value is upper-cased, so "post" becomes "POST".
	 */
	public String getMethod() {
		String method = null;
		if (request != null) {
			method = request.getMethod();
		}
		if (method == null) {
			method = "GET";
		}else{
			method = method.toUpperCase();
		}
		return method;
	}
	
	public URL getIpUrl() {
		return ipUrl;
	}
	
	public URL getOrigUrl() {
		return origUrl;
	}
	
	/**
	 * Replacing the URL also recomputes ipUrl, which may set the IP-mapping flags and overwrite
	 * the port.
	 */
	public void setOrigUrl(URL url) {
		this.origUrl = url;
		this.ipUrl = replaceIpUrl(origUrl);
	}
	
	/**
	 * The check is by reference. If DnsMgr returns a different but null URL, the mapping flags are
	 * still set, but hostIp and port keep their previous values.
	 */
	private URL replaceIpUrl(URL url) {
		boolean isSSL0RTT = SslMode.SSL_0_RTT.intValue() == getSslMode();
		URL newUrl = DnsMgr.getDnsUrl(url, getConnType(), isSSL0RTT);
		if (newUrl != url) {// 有IP映射需要设置host
			isNeedSetHost = true;
			setIpRequest(true);
			if(newUrl!=null){
				hostIp = newUrl.getHost();
				setPort(newUrl.getPort());
			}
		}
		return newUrl;
	}
	
	
	private void initUrl() {
		URL url = null;
		if (request != null) {
			url = request.getURL();
		}
		if (url != null) {
			String url_s = url.toString();
			String urlStr = getQueryStr(request);
			try {
				if (url_s.indexOf("?") == -1 && urlStr!=null) {
					url_s += "?";
				}
				if(urlStr!=null){
				    origUrl = new URL(url_s + urlStr);
				}else{
				    origUrl = new URL(url_s);
				}
			} catch (Exception e) {
				// On a malformed URL origUrl stays null, so host and port are not set and
				// replaceIpUrl is given null.
				TBSdkLog.w(TAG, "initUrl - new URL error.", e);
			}
		}
		if(origUrl!=null){
			setHost(origUrl.getHost());
			// java.net.URL reports -1 when the URL has no explicit port; getPort turns that into
			// an empty string.
			setPort(origUrl.getPort());
		}
		TBSdkLog.d(TAG, "origUrl=" + origUrl);
		ipUrl = replaceIpUrl(origUrl);
	}
	/**
	 * Returns "" for a null request but null for a null params list, and initUrl treats those two
	 * cases differently.
	 */
	private String getQueryStr(ParcelableRequest request) {
		if (request == null) {
			return "";
		}
		List<Param> params = request.getParams();
        String strParam = null;
		if(params!=null){
		    boolean isNeedAppendAnd = false;
	        StringBuilder strParamBuilder = new StringBuilder();

	        if (params != null && params.size() > 0) {
                for (int i = 0; i < params.size(); i++) {
                    if(isNeedAppendAnd){
                        strParamBuilder.append("&");
                    }
                    isNeedAppendAnd = true;
                    try {
                        // Both key and value are encoded with the request charset; a null value
                        // becomes the text "null" through string concatenation.
                        String key = URLEncoder.encode(params.get(i).getKey(),getCharset());
                        String value = URLEncoder.encode(params.get(i).getValue() + "",getCharset());
                        strParamBuilder.append(key).append("=").append(value);
                    } catch (Exception e) {
                        // A param whose encoding throws is logged and left out; the "&" before it
                        // has already been appended.
                        TBSdkLog.w(TAG, "getQueryStr URLEncoder error ", e);
                    }

                }
            }
            strParam = strParamBuilder.toString();
		}
		return strParam;
	}
	
	public boolean getFollowRedirects(){
		boolean follow = false;
		if(request != null){
			follow = request.getFollowRedirects();
		}
		return follow;
	}
	
	/**
	 * Adopts the request's header list when it has one, otherwise keeps the list from an earlier
	 * call. It strips existing Host, Cookie and User-Agent headers and adds fresh ones, then
	 * returns that same list, which is edited in place.
	 */
	public List<Header> getHeaders() {
		if(request !=null && request.getHeaders()!=null){
			heads = request.getHeaders();
		}
        String cookie = null;
        // Locking on this keeps two threads from each creating a separate empty list.
        synchronized (this) {
            if (heads == null) {
                heads = new ArrayList<Header>();
            }
        }
        try {
            // With a null origUrl this throws, the Throwable is caught, and cookie stays null, so
            // no Cookie header is added.
            cookie = CookieManager.getInstance().getCookie(origUrl.toString());
        } catch (Throwable e) {
            TBSdkLog.w(TAG, "get cookie error.",e);
        }

		try {
            synchronized (heads) {
                // getUserAgent never returns null, so this block runs on every call.
                if (getUserAgent() != null||!StringUtils.isBlank(getUserAgent())||isNeedSetHost||cookie!=null) {
                    Iterator<Header> head_it = heads.iterator();
                    while (head_it.hasNext()) {
                        Header h = head_it.next();
                        if (h != null) {
                            if (isNeedSetHost && ("host".equalsIgnoreCase(h.getName()) || ":host"
                                .equalsIgnoreCase(h.getName()))) { // 有IP映射需要设置host
                                TBSdkLog.i(TAG, "header:" + h);
                                head_it.remove();
                            } else if(cookie!=null &&"cookie".equalsIgnoreCase(h.getName())) {
                                head_it.remove();
                            } else if("User-Agent".equalsIgnoreCase(h.getName())){
                                head_it.remove();
                            }
                        }
                    }
                    if (isNeedSetHost) { // 有IP映射需要设置host
                        if (ConnTypeEnum.SPDY == getConnType()) {
                            heads.add(new BasicHeader(":host", getOrigUrl().getHost()));
                        } else {
                            heads.add(new BasicHeader("Host", getOrigUrl().getHost()));
                        }
                    }

                    if (cookie != null) {
                        Header h = new BasicHeader("Cookie", cookie);
                        heads.add(h);
                    }
               }

               if (ConnTypeEnum.SPDY == getConnType()) { // spdy 下使用 ua 设置的 User-Agent
                   heads.add(new BasicHeader("User-Agent",getUserAgent()));
               }
           }
        } catch (Throwable e) {
            // Any failure while editing the headers is reported with the host, and the list is
            // returned as it stands.
            UTAdapterUtil.commit("Page_Net_Exception", 65114, 241, "", getHost(), StatisticsUtil.getStackMap("remove head method exception.",e));
        }
		return heads;
	}
		
	/**
	 * Redirects share the same cap of 3 as retries.
	 */
	public int getMaxRedirectTime(){
		return MAX_RETRY_TIMES;
	}

	public void setSslSocketFactory(SSLSocketFactory factory) {
		this.sslSocketFactory = factory;
	}
	public void setHostnameVerifier(HostnameVerifier verifier) {
		this.verifier = verifier;
	}
	
	public SSLSocketFactory getSSLSocketFactory() {
		return sslSocketFactory;
	}
	public HostnameVerifier getHostnameVerifier() {
		return verifier;
	}
	public void setCurrentRetryTimes(int currentRetryTime) {
		this.mCurrentRetryTimes = currentRetryTime;
	}
	public int getCurrentRetryTimes() {
		return mCurrentRetryTimes;
	}

	public ParcelableRequest getRequest() {
		return request;
	}

	/**
	 * 获取Body Handler
	 * 
	 * @return ParcelableBodyHandler object
	 */
	public ParcelableBodyHandler getBodyHandler() {
		if (request != null) {
			return request.getBodyHandler();
		} else {
			return null;
		}
	}
	
	/**
	 * 获取连接类型
	 * 
	 * @return ConnTypeEnum object
	 */
	public ConnTypeEnum getConnType() {
		ConnTypeEnum connType ;
		// Only the protocol name decides: "HTTP" in any case maps to HTTP, anything else maps to
		// SPDY.
		if("HTTP".equalsIgnoreCase(getProtocolVersion().getProtocol())){
			connType = ConnTypeEnum.HTTP;			
		}else{
			connType = ConnTypeEnum.SPDY;
		}
		return connType ;
	}
	
	public ProtocolVersion getProtocolVersion(){
		// Filled lazily, so a null version passed to the constructor behaves as HTTP/1.1.
		if(protocolVersion==null){
			protocolVersion = PROTOCOL_AUTO;
		}
		return protocolVersion;
	}
		
	public String getHost() {
		return host;
	}

	private void setHost(String host) {
		this.host = host;
	}
	
	public String getHostIp() {
		return hostIp;
	}
	
	public String getPort() {
		return port==-1?"":Integer.toString(port);
	}
	public int getIntPort() {
		return port;
	}

	private void setPort(int port) {
		this.port = port;
	}
	public void setCommand(String command){
		this.command = command;
	}
	public String getCommand() {
		return command;
	}
	
	/**
	 * Drains the body handler into a byte array, or returns null when there is no handler or the
	 * write fails. For the synconfig API, a null or empty result is reported under the protocol
	 * label "spdy".
	 */
	public byte[] getRequestBody() {
		byte[] data = null;
		ParcelableBodyHandler bodyHandler =  getBodyHandler();
		if(bodyHandler != null) {
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			try {
				writeToStream(bodyHandler, outStream);
				try {
                    outStream.flush();
                } catch (Throwable e) {
                }
				data =outStream.toByteArray(); 
			} catch (Exception e) {
				TBSdkLog.w(TAG, "[getRequestBody_writeToStream] error", e);
				if(isSyncConfigApi()) {
					lastCallMap.putAll(StatisticsUtil.getStackMap("getRequestBody_writeToStream", e));
				}
			} finally {
				try {
					outStream.close();
				} catch (IOException e) {
				}
			}
		}
		if(isSyncConfigApi()) {
			if(data == null || data.length<=0) {
				reportError("spdy");				
			}
		}
	    return data;
	}
	
	/**
	 * Streams the body straight into the caller's stream, and does nothing when that stream is
	 * null. For the synconfig API, a total of zero bytes is reported under "http".
	 */
	public void postData(OutputStream outStream) {
		if(outStream!=null){
			ParcelableBodyHandler bodyHandler =  getBodyHandler();
			try {
				writeToStream(bodyHandler, outStream);
			} catch (Exception e) {
			    TBSdkLog.w(TAG,"[postData_writeToStream() error",e);
			    if(isSyncConfigApi()) {
			        lastCallMap.putAll(StatisticsUtil.getStackMap("writeToStream", e));
		        }
			}
			if(isSyncConfigApi()) {
				if(postLen <=0) {
					reportError("http");
				}
			}
		}
	}
	
	/**
	 * Resets postLen, then reads the handler into 1024-byte chunks until isCompleted is true,
	 * summing the bytes read into postLen. If the handler is already complete at the start,
	 * nothing is written and postLen stays 0.
	 */
	private void writeToStream(ParcelableBodyHandler bodyHandler, OutputStream outStream) throws RemoteException, IOException {
	    TBSdkLog.d(TAG,"[writeToStream]");
	    if(isSyncConfigApi()) {
	        lastCallMap.clear();
	        lastCallMap.put("ParcelableBodyHandler", "" + bodyHandler);
	        lastCallMap.put("OutputStream", "" + outStream);
        }
	    postLen =0;
	    if(bodyHandler!=null && outStream!=null){
	        int lenCount =0;
	        boolean bIsCompleted = bodyHandler.isCompleted();
		    // Trace keys follow the chunk index: isCompleted_0 first, then buffer_0 and len_0 for
		    // the first chunk and isCompleted_1 after it.
		    if(isSyncConfigApi()) {
		        lastCallMap.put("isCompleted_" + lenCount , ""+ bIsCompleted);
	        }
			while (!bIsCompleted) {
			    byte[] buff = new byte[1024];
			    int len = bodyHandler.read(buff);
				outStream.write(buff, 0, len);
			
				postLen+=len;
				bIsCompleted = bodyHandler.isCompleted();
				
			    if(isSyncConfigApi()) {
			        String data = null == buff ? "" : new String(buff,0,len);
			        lastCallMap.put("buffer_" + lenCount , data);
                    TBSdkLog.d(TAG, "post_data_"+lenCount + " len:"+len+" " +data);
			        lastCallMap.put("len_" + lenCount , len + "");
			        lastCallMap .put("isCompleted_" + ++lenCount , bIsCompleted + "");
		        }
			}
		}
		
	}
	
	/**
	 * Returns null unless the request carries an SSL callback; otherwise wraps that callback
	 * together with the given validator.
	 */
	public SslCertcb getSslContext(final ICertificationValidate certValidate) {
	    SslCertcb sslContext = null;
	    if (request == null) {
	        TBSdkLog.d(TAG, "[The ParcelableRequest is null.]");
	    } else if (request.getParcelableSslCallback() == null) {
	        TBSdkLog.d(TAG, "[The ParcelableSslCallback is null.]");
	    } else {
	        sslContext = new SslCertcbImpl(request.getParcelableSslCallback(),certValidate);
	    }
	    
	    return sslContext;
	}
	
	/**
	 * Falls back to SSL_NOT_ENCRYPT when there is no request or no callback, or when the callback
	 * throws.
	 */
	public int getSslMode() {
        int sslMode = SslMode.SSL_NOT_ENCRYPT.intValue();
        if (request == null) {
            TBSdkLog.d(TAG, "[The ParcelableRequest is null.]");
        }  
        else if (request.getParcelableSslCallback() == null) {
            TBSdkLog.d(TAG, "[The ParcelableSslCallback is null.]");
        }
        else {
            try {
                sslMode = request.getParcelableSslCallback().getSslMode();
            } catch (Throwable t) {
                TBSdkLog.w(TAG, "[call ParcelableSslCallback.sslMode() error.]", t);
            }
        }

        return sslMode;
    }

	public ParcelablePersistentRetryHandler getRetryCallBack(){
	    // Unlike most getters here, this and getHeartInterval require a non-null request.
	    return request.getRetryCallback();
	}

	public long getHeartInterval() {
		return request.getHeartBeatInterval();
	}
	public long getPostSize(){
		return postLen;
	}

	public void resetRetryTime() {
		mCurrentRetryTimes = 0;	
	}
	public boolean isIpRequest() {
		return isIpRequest;
	}
	public void setIpRequest(boolean isIpRequest) {
		this.isIpRequest = isIpRequest;
	}
	/**
	 * Writes the remaining allowance back into the request. Example: 3 allowed with 1 used sets it
	 * to 2. Nothing happens when either count is 0.
	 */
	public void countDownRetryTime() {
		if(getCurrentRetryTimes()>0 && getRetryTime() >0){
			request.setRetryTime(getRetryTime()-getCurrentRetryTimes());
		}
	}
	
	public boolean isSyncConfigApi() {
		// Logs on every call, and writeToStream calls this once per chunk.
		TBSdkLog.i(TAG,"[isSyncConfigApi]" +bSyncApi);
		return bSyncApi;
	}
	public void reportError(String ptorocol) {
		// Adds the current retry count to the trace, then commits the whole map with the protocol
		// label and the host.
		lastCallMap.put("retryTime", "" + getCurrentRetryTimes());
		TBSdkLog.w(TAG, "post数据为空:" + lastCallMap);
		UTAdapterUtil.commit("Page_Net_Exception", 65114, 262, "" + ptorocol,host, lastCallMap );
	}
}
