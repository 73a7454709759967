/*
 * Maps request host names to addresses from the HTTP-DNS service and caches them through Remember
 * under keys prefixed local_, httpdns_, httpdnsips_ and time_. getHttpDnsUrl reads these cached
 * values to decide whether to swap the host for an HTTP-DNS IP. It records each swap in mMapHost
 * and schedules a background refresh. requestHttpFailed drops the cached values behind a failed
 * URL. Refreshes run on one worker thread and also store the system resolver's answer for
 * comparison, and they need the context passed to initHttpDns.
 */
package com.quatevex.core.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.quatevex.core.util.Remember;

import java.net.InetAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpDnsUtility {
    private static volatile HttpDnsUtility instance;
    /**
     * Seconds a stored HTTP-DNS answer counts as fresh; changed only through setHttpdnsValidTime.
     */
    private int nHttpdnsValidTime = 60*60;
    private HttpDnsService httpdns;
    /**
     * -1 means the value has not yet been loaded from Remember.
     */
    private int nOpendns = -1;
    private Context mContext;
    /**
     * Maps IP to host name for each rewritten URL, so requestHttpFailed can find which host's
     * cache to clear; guarded by locking on the map itself.
     */
    private Map<String, String> mMapHost = new HashMap<String, String>();
    private ExecutorService mThreadPool;

    private HttpDnsUtility(){
    }

    /**
     * Double-checked locking; the volatile field makes the published instance visible to other
     * threads.
     */
    public static HttpDnsUtility getInstance(){
        if(instance == null){
            synchronized (HttpDnsUtility.class){
                if(instance == null){
                    instance = new HttpDnsUtility();
                }
            }
        }

        return instance;
    }
    
    public void initHttpDns(Context ctx){
    	mContext = ctx;
    }
    
    public int getnOpendns() {
    	
    	// Loaded on first use with a default of 1, which enables the rewrite in getHttpDnsUrl.
    	if(nOpendns == -1){
    		nOpendns = Remember.getInt("opendns", 1);
    	}
		return nOpendns;
	}

	public void setnOpendns(int nOpendns) {
		this.nOpendns = nOpendns;
		Remember.putInt("opendns", nOpendns);
		Log.d("httpdns", "setnOpendns:" + nOpendns);
	}
	
	public String getHttpDnsUrl(String sUrl){
		// Empty values and URLs that don't start with "http" (case-insensitive) are returned
		// unchanged.
		if (TextUtils.isEmpty(sUrl)
				|| (!sUrl.toLowerCase().startsWith("http")
						&& !sUrl.toLowerCase().startsWith("https"))) {
			return sUrl;
		}
		
		String tmpUrl = sUrl;
		try{

			Log.d("httpdns", "getHttpDnsUrl:"+sUrl+"   getnOpendns="+getnOpendns());
			// Any value other than 1 turns off both the rewrite and the refresh.
			if(getnOpendns() == 1){

		        URL url = new URL(sUrl);
		        String hostname = url.getHost();

		        String sLocalIP = Remember.getString("local_"+hostname, "");
		        String sHttpDnsIPs = Remember.getString("httpdnsips_"+hostname, "");
		        String sHttpDnsIP = Remember.getString("httpdns_"+hostname, "");
		        // If the system resolver's IP is among the HTTP-DNS IPs, the host is kept;
		        // otherwise the chosen HTTP-DNS IP replaces it.
		        if(!TextUtils.isEmpty(sLocalIP) && !TextUtils.isEmpty(sHttpDnsIPs)){
		        	if((";" + sHttpDnsIPs).indexOf(";" + sLocalIP + ";") < 0 && !TextUtils.isEmpty(sHttpDnsIP)){
		        		synchronized(mMapHost){
		        			mMapHost.put(sHttpDnsIP, hostname);
		        		}
		        		// quote and quoteReplacement make the dots in the host and IP literal
		        		// instead of regex syntax.
		        		tmpUrl = sUrl.replaceFirst(Pattern.quote(hostname), Matcher.quoteReplacement(sHttpDnsIP));
		        	}
		        }else if(TextUtils.isEmpty(sLocalIP) && !TextUtils.isEmpty(sHttpDnsIPs) && !TextUtils.isEmpty(sHttpDnsIP)){
		        	synchronized(mMapHost){
	        			mMapHost.put(sHttpDnsIP, hostname);
	        		}
		        	tmpUrl = sUrl.replaceFirst(Pattern.quote(hostname), Matcher.quoteReplacement(sHttpDnsIP));
		        }
		        
		        // A refresh is scheduled on each call; updateHttpDnsTask skips the network lookup
		        // while the stored answer is fresh.
		        updateHttpDns(hostname);
		        
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return tmpUrl;
	}
	
	public void requestHttpFailed(String sUrl){
		try{
			Log.d("httpdns", "requestHttpFailed sUrl:"+sUrl);
			
			URL url = new URL(sUrl);
	        
	        String hostnameTmp = url.getHost();
	        // A failed IP host clears the HTTP-DNS cache of the host name it replaced, then
	        // refreshes that host; an IP not in mMapHost changes nothing.
	        if(isMatchIP(hostnameTmp)){
	        	String hostname = "";
	        	synchronized(mMapHost){
	        		hostname = mMapHost.get(hostnameTmp);
	        	}
		        if(!TextUtils.isEmpty(hostname)){
		        	Remember.removeSync("httpdnsips_"+hostname);
		        	Remember.removeSync("httpdns_"+hostname);
		        	updateHttpDns(hostname);
		        }
	        }else{
	        	// Clearing the local answer makes the next getHttpDnsUrl take the empty-local-IP
	        	// branch and use a stored HTTP-DNS IP.
	        	Remember.removeSync("local_"+hostnameTmp);
	        }

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void updateHttpDns(final String hostname){
		
		try{
			// The pool is created under the class lock, and its single thread runs refreshes one
			// at a time in the order they were submitted.
			synchronized (HttpDnsUtility.class) {
				if(mThreadPool == null){
					mThreadPool = Executors.newFixedThreadPool(1);
				}
			}
			mThreadPool.execute(new Runnable() {
				@Override
				public void run() {
					updateHttpDnsTask(hostname);
				}
			});
		}catch(Exception ex){}
	}
	
	/**
	 * synchronized also serializes this method with any other caller on this instance.
	 */
	private synchronized void updateHttpDnsTask(final String hostname){
		try{
			long lTime = Remember.getLong("time_"+hostname, 0);
			// A missing time_ entry reads as 0, so a host's first refresh always queries HTTP-DNS.
			// Example: with the default 3600 s, an answer stored 3700 s ago is refreshed.
			if((System.currentTimeMillis()-lTime)/1000 > nHttpdnsValidTime){
				
				if(httpdns == null){
					httpdns = HttpDns.getService(mContext, "YOUR_HTTPDNS_ACCOUNT_ID");
				}

				String sHttpDnsIP = httpdns.getIpByHost(hostname);
				String httpDnsIPs[] = httpdns.getIpsByHost(hostname);
				String ips = "";
				// Each IP is followed by ";", which gives the terminated list the membership test
				// in getHttpDnsUrl relies on.
				for(int i=0; i<httpDnsIPs.length; i++){
					ips = ips.concat(httpDnsIPs[i]).concat(";");
				}
					
				Remember.putString("httpdns_"+hostname, sHttpDnsIP);
				Remember.putString("httpdnsips_"+hostname, ips);
				Remember.putLong("time_"+hostname, System.currentTimeMillis());
				Log.d("httpdns","httpdns hostname:" + hostname + ",sHttpDnsIP:"  + sHttpDnsIP + ",httpDnsIPs:" + ips);
				
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try{
			// Runs even when the HTTP-DNS answer was fresh, keeping local_ current; a failed
			// lookup removes the entry instead.
			String sLocalIP = InetAddress.getByName(hostname).getHostAddress();
			Remember.putString("local_"+hostname, sLocalIP);
		}catch(Exception ex){
			Remember.removeSync("local_"+hostname);
		}
		
	}
	
	
	public int setHttpdnsValidTime(int second){
		// Values under 3000 fall back to one hour: 1200 gives 3600, and 5000 gives 5000. Returns
		// the value now in force.
		if(second >= 3000){
			nHttpdnsValidTime = second;
		}else{
			nHttpdnsValidTime = 60*60;
		}
		
		return nHttpdnsValidTime; 
	}
	
	private boolean isMatchIP(String hostname) {
        String patternStr = "((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(hostname);
        return matcher.matches();
    }

}
