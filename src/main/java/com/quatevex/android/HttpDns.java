/*
 * Lazily created singleton facade over the HTTP DNS components: argument store, cache table,
 * listener manager, network manager and its own task pool. No request is queued until
 * setHttpDnsContext has stored a non-null context; before that httpDnsRequest only logs. A lookup
 * reads cacheTable. On a miss it registers the host and queues a NEWADD request; on an expired
 * entry it queues at most one TIMEOUT request, guarded by the domain-timeout flag, and returns
 * null. Public methods first check serverArgs.canClientService, which setStopHttpDns toggles.
 */
package com.quatevex.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class HttpDns {
	/**
	 * Holder-class idiom: the JVM builds the instance once, on the first getInstance call, during
	 * class initialisation.
	 */
	private static class Singleton {
		static HttpDns instance = new HttpDns();
	}
	
	private Context	contextGloabl = null;
	private HttpDnsArgs serverArgs;
	private ManagerListener manager;
	private HttpDnsCacheTable cacheTable;
	private NetworkManager networkManager;
	
	/**
	 * Only the write half is used, always through tryLock, so a contending caller skips the
	 * guarded work instead of waiting.
	 */
	private final ReadWriteLock lock = new ReentrantReadWriteLock();
	private TaskThreadPool threadPool;
	/**
	 * Stays true until refreshFileHost queues its first TIMEOUT request.
	 */
	private boolean firstSend = true;
	
	private HttpDns() {
		HttpDnsLog.enableLog(false);

		serverArgs = HttpDnsArgs.getInstance();

		cacheTable = HttpDnsCacheTable.getInstance();

		manager = ManagerListener.getInstance();

		networkManager = NetworkManager.getInstance();
		
		threadPool = new TaskThreadPool();
		
		serverArgs.setDataCollection();
	}
	public static HttpDns getInstance() {
		return Singleton.instance;
	}

	public void close(){
		networkManager.close();
	}
	
	public void setHttpDnsContext(final Context context){
		if(context != null){
            HttpDnsLog.Logd("httpdns", "time begin setContext:"+ System.currentTimeMillis() +"setHttpDnsContext:" + context);
			// If another thread holds the lock, this call returns without storing the context. A
			// context is recorded only once; later calls are ignored because contextGloabl is then
			// non-null.
			if(lock.writeLock().tryLock()){
				 try {
					 if(contextGloabl == null){
						 serverArgs.setApplicationName(context);
						 HttpDnsBlockBox httpDnsBlackBox = HttpDnsBlockBox
								 .getInstance();
						 
						 if(null != httpDnsBlackBox){
							 httpDnsBlackBox.setBlackContext(context);
						 }
						 networkManager.setNetworkContext(context);
						 // Assigned after the other components have received the context. From
						 // here on httpDnsRequest queues tasks and refreshFileHost can fire.
						 contextGloabl = context;
					 }
				 } finally {
					 lock.writeLock().unlock();
					 HttpDnsLog.Logd("httpdns", "time end setContext :带有打印时间不准" + System.currentTimeMillis());
				 }
			}
		} else {
			HttpDnsLog.Loge("httpdns", "setHttpDnsContext context: null");
		}
	}

	public void setApplicationNameVersion(final String str) {
		serverArgs.setApplicationNameVersion(str);
	}

	public synchronized void enableHttpdnsLog(final boolean debug) {
		HttpDnsLog.enableLog(debug);
	}

	public synchronized void enableSpdyTestMode(final boolean testMode) {
		serverArgs.setTestMode(testMode);
	}

	public void setDnsRequestTimeout(final int httpdnstimeout) {
		serverArgs.setHttpDnsTimeout(httpdnstimeout);
	}

	public synchronized void setManagerListener() {
	}

	public ManagerListener getManagerListener() {
		return manager;
	}
	
	public synchronized void addListener(HttpDnsEventListener l){
		if(null!=manager){
			manager.addHttpDnsEventListener(l);
		}
	}

	/**
	 * The first time this is called once the context is set, queues a
	 * timeout refresh request and returns true; otherwise returns false.
	 */
	private boolean refreshFileHost() {
		boolean firstTimeoutFlag = false;
		// The unlocked check avoids taking the lock on every call. firstSend is checked again
		// under the lock because another thread may have cleared it between the check and the
		// acquire.
		if(firstSend && contextGloabl != null){
			if(lock.writeLock().tryLock()){
				try {
					if(!firstSend){
						return false;
					}
					firstSend = false;
					HttpDnsLog.Logd("httpdns", "refresh file begin");
					httpDnsRequest(ThreadType.HTTPDNSREQUEST_TIMEOUT);
				} finally {
					lock.writeLock().unlock();
				}
				// Reached only when the request was queued under the lock. A failed tryLock, or
				// the early return inside, leaves the result false.
				firstTimeoutFlag = true;
			}
		}
		return firstTimeoutFlag;
	}

	public void setHosts(final ArrayList<String> httpDnsHost) {
		if (serverArgs.canClientService()) {
			if (httpDnsHost == null || httpDnsHost.size() == 0) {
			} else {
				// A positive backIndex leads to an INIT request, unless refreshFileHost queued the
				// first TIMEOUT request instead. Example: the first call after the context is set
				// returns 3, the TIMEOUT request is sent, and INIT is skipped.
				int backIndex = cacheTable.addHosts(httpDnsHost);

				if(!refreshFileHost()) {
					if(backIndex > 0 ){
						HttpDnsLog.Logd("httpdns", "httpdns1 it has host to check "+backIndex);
						httpDnsRequest(ThreadType.HTTPDNSREQUEST_INIT);
					}
				}
			}
		}
	}

	public void setHosts(final String mutli_host) {
		if (serverArgs.canClientService()) {
			// Nothing happens when cacheTable.isNull() is true. split does not trim, so "a.com,
			// b.com" yields "a.com" and " b.com".
			if (mutli_host == null || cacheTable.isNull()) {
			} else {
				String[] arr_host = mutli_host.split(",");
				ArrayList<String> list = new ArrayList<String>();
				if (arr_host != null) {
					for (int i = 0; i < arr_host.length; i++) {
						list.add(arr_host[i]);
					}
				}
				setHosts(list);
			}
		}
	}

	public void setHost(final String host) {

		if (serverArgs.canClientService()) {
			// Hosts for which IsLogicIP is true are skipped. Because of short-circuiting,
			// clearFailCount is called only when addHost returns false.
			if (HttpDnsTools.IsLogicIP(host)) {

			} else if(cacheTable.addHost(host) || serverArgs.clearFailCount()) {
				HttpDnsLog.Logd("httpdns", "add host to nocachedomain!" + host);
				httpDnsRequest(ThreadType.HTTPDNSREQUEST_NEWADD);
			}
		}
	}
	

	public void httpDnsRequest(final ThreadType reason) {
		if (serverArgs.canClientService()) {
			if (contextGloabl == null) {
				HttpDnsLog.Loge("httpdns", "context null return,request type:"
						+ reason);
			} else {
				HttpDnsLog.Logd("httpdns",
						"context not null request type:" + reason);
				// The task carries only its reason; the second argument is null.
				threadPool.addTaskToPool(reason, null);
			}
		}
	}

	/**
	 * Returns true only while the service is enabled, for inputs IsLogicIP accepts, and when
	 * cacheTable reports SPDY support.
	 */
	public boolean isSupportSpdy(final String ip) {
		if (!serverArgs.canClientService()){
			return false;
		} else {
			if (HttpDnsTools.IsLogicIP(ip)) {
				return cacheTable.canWithSPDY(ip);			
			} else {
				return false;
			}
		}
	}

	public String getIpByHttpDns(final String host) {

		// Returns null when the service is stopped, the host passes IsLogicIP, the cache has no
		// entry, or the entry has expired.
		String recvIp = null;
		HttpDnsOrigin origin = getOriginByHttpDns(host);
		if (null != origin) {
			if (origin.getOriginIP() != null) {
				HttpDnsLog.Logd("httpdns", "httpdns getIpByHttpDns :host "
						+ host + origin.toString());
			} else {
				HttpDnsLog.Logd("httpdns", "httpdns getIpByHttpDns :host "
						+ host + " ip  null");
			}
			recvIp = origin.getOriginIP();
		} else {
			HttpDnsLog.Logd("httpdns", "httpdns getIpByHttpDns :host " + host
					+ " ip  null");
		}
		return recvIp;

	}

	public HttpDnsOrigin getOriginByHttpDns(final String host) {
		HttpDnsOrigin origin = null;
		if (!serverArgs.canClientService()) {
			return origin;
		}else if (HttpDnsTools.IsLogicIP(host)) {
			return origin;
		}else {
			origin = cacheTable.getHttpDnsOrigin(host);
			if (null == origin) {
				HttpDnsLog.Loge("httpdns",
						"httpdns getOriginByHttpDns :host " + host
								+ " origin null");
				setHost(host);
			} else {
				long lastTime = HttpDnsTools.currentTimeMillis();
				// The TTL is compared with the current time, so it works as an absolute expiry in
				// the same clock. Example: TTL 1000 and now 1000 count as expired, because the
				// test is >=.
				if (lastTime >= origin.getOriginTTL()) {
					// While the shared flag stays set, later expiries queue no further TIMEOUT
					// requests.
					if (!HttpDnsArgs.getInstance().getDomainTimeoutFlags()) {
						HttpDnsArgs.getInstance().setDomainTimeoutFlags(true);
						httpDnsRequest(ThreadType.HTTPDNSREQUEST_TIMEOUT);
					}
					// The expired entry is dropped, so the caller gets null rather than a stale
					// address.
					origin = null;
				} else if (origin != null && origin.getOriginIP() != null) {
					HttpDnsLog.Logd("httpdns", "getOriginByHttpDns :host "
							+ host + origin.toString());
				} else {
					HttpDnsLog.Logd("httpdns", "getOriginByHttpDns :host "
							+ host + " ip null");
				}
			}
		}
		return origin;
	}
	
	public ArrayList<HttpDnsOrigin> getOriginsByHttpDns(final String host) {
		ArrayList<HttpDnsOrigin> origins = null;
		if (!serverArgs.canClientService()) {
			return origins;
		}else if (HttpDnsTools.IsLogicIP(host)) {
			return origins;
		}else {
			origins = cacheTable.getHttpDnsOrigins(host);
			if (null == origins || origins.isEmpty()) {
				HttpDnsLog.Logd("httpdns",
						"getOriginByHttpDns :host " + host
								+ " origin null");
				setHost(host);
			} else {
				long lastTime = HttpDnsTools.currentTimeMillis();

				// Only the first origin's TTL decides whether the whole list has expired; the
				// other entries are not checked.
				HttpDnsOrigin origin = origins.get(0);
				if (origin != null && origin.getOriginIP() != null) {
					HttpDnsLog.Logd("httpdns", "getOriginByHttpDns :host "
							+ host + origin.toString());
				} else {
					HttpDnsLog.Logd("httpdns", "getOriginByHttpDns :host "
							+ host + " ip null");
				}
				
				if (lastTime >= origin.getOriginTTL()) {
					if (!HttpDnsArgs.getInstance().getDomainTimeoutFlags()) {
						HttpDnsArgs.getInstance().setDomainTimeoutFlags(true);
						httpDnsRequest(ThreadType.HTTPDNSREQUEST_TIMEOUT);
					}
					origins = null;
				}
			}
		}
		return origins;
	}

	public void SetErrorByHost(final String host) {
		if (!HttpDnsTools.IsLogicIP(host)) {
			cacheTable.removeHostFromOrigin(host);
		}
	}

	/**
	 * Removes only the given IP for the host, leaving any other cached entries for that host in
	 * place.
	 */
	public void SetErrorByHost(final String host, final String ip) {
		if (!HttpDnsTools.IsLogicIP(host)) {
			cacheTable.removeHostFromOrigin(host, ip);
			HttpDnsLog.Logd("httpdns", "SetErrorByHost" + host);
		}
	}

	/**
	 * While stopped, lookups return null or false, and setHost, setHosts and httpDnsRequest do
	 * nothing.
	 */
	public void setStopHttpDns(boolean ifStop) {
		if(ifStop){
			serverArgs.setCanClientService(false);
            HttpDnsLog.Logd("httpdns","[setStopHttpDns] - stop httpdns");
		} else {
			serverArgs.setCanClientService(true);
            HttpDnsLog.Logd("httpdns","[setStopHttpDns] - open httpdns");
		}
		
	}
	
}
