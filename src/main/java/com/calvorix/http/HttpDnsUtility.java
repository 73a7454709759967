/*
 * Rewrites request URLs so the host name is replaced by an IP from the Alibaba HttpDns service,
 * and refreshes the data behind that choice in the background. Each host has entries in Remember:
 * local_ (system DNS answer), httpdns_ (one HttpDns IP), httpdnsips_ (all HttpDns IPs, each
 * followed by ';') and time_ (last HttpDns fetch). getHttpDnsUrl reads these entries and schedules
 * updateHttpDns, whose task runs on a single worker thread and rewrites them. requestHttpFailed
 * drops the entries behind a failed URL. initHttpDns must set the context before the first HttpDns
 * fetch, because the service is created lazily from it.
 */
package com.calvorix.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.calvorix.util.Remember;

import java.net.InetAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * httpdns访问工具
 * */
public class HttpDnsUtility {
	/**
	 * Created on the first stale refresh in updateHttpDnsTask, from mContext.
	 */
	private HttpDnsService httpdns;
	/**
	 * Single-thread pool made lazily in updateHttpDns, so refresh tasks for all hosts run one at a
	 * time in submission order.
	 */
	private ExecutorService mThreadPool;
	private Context mContext;
	 
	/**
	 * Validity window in seconds, compared with elapsed milliseconds divided by 1000.
	 */
	private int nHttpdnsValidTime= 60*60;
	/**
	 * -1 means not yet read; getnOpendns loads the stored value on first use, and only the value 1
	 * turns URL rewriting on.
	 */
	private int nOpendns=-1;
	
	//用于处理拦截错误返回时反向获取host
	private Map<String, String> mMapHost=new HashMap<String, String>();
	
	/**
	 * 初始化
	*/
	public void initHttpDns(Context context){
		// Only stores the context; nothing is fetched until a refresh task runs.
		mContext=context;
	   
	}
	
	 /**
	  * volatile so a thread that skips the lock in getInstance sees a fully constructed object.
	  */
	 private static volatile HttpDnsUtility instance = null;
    private HttpDnsUtility() {
    }

   public static HttpDnsUtility getInstance() {   
        if (instance == null) {   
            synchronized (HttpDnsUtility.class) {   
                if (instance == null) {   
                    instance = new HttpDnsUtility();   
                }   
            }   
        }   
        return instance;   
    }
    
	/**
	*所有请求url进行转换
	*把http://域名  换成 http://httpdns获取的ip
	*/
	public String getHttpDnsUrl(String sUrl) {
		if(!TextUtils.isEmpty(sUrl) && (sUrl.toLowerCase().startsWith("http") || sUrl.toLowerCase().startsWith("https"))){
		  String tmpUrl=sUrl;
		  try{
			  Log.i("httpdns","getHttpDnsUrl:" + sUrl+ "   getnOpendns="+this.getnOpendns());
			  // With rewriting off, the URL is returned unchanged and no refresh is scheduled.
			  if(this.getnOpendns()==1){	
				  //获取HttpDns 
				  URL url = new URL(sUrl);
				  String hostname = url.getHost();
				  Log.i("httpdns","url.getHost:" +  url.getHost());
				  // Missing entries read as empty strings, and these three values choose between
				  // the two branches below.
				  String sLocalIP = Remember.getString("local_" + hostname, "");
				  String sHttpDnsIPs = Remember.getString("httpdnsips_" +hostname, "");
	              String sHttpDnsIP = Remember.getString("httpdns_" +hostname, "");	              
	              if(!TextUtils.isEmpty(sLocalIP) && !TextUtils.isEmpty(sHttpDnsIPs)){
	            	  if((";" + sHttpDnsIPs).indexOf(";" + sLocalIP + ";") < 0 && !TextUtils.isEmpty(sHttpDnsIP)){
	            		  synchronized (mMapHost) {
	            			  // Reverse entry (IP to host) lets requestHttpFailed find the host
	            			  // behind a failing IP URL.
	            			  mMapHost.put(sHttpDnsIP, hostname);
	            		  }
	            		  // Quoting keeps the dots in the host from acting as regex wildcards and
	            		  // keeps '$' or '\' in the IP literal. Only the first occurrence,
	            		  // normally the authority, is replaced.
	            		  tmpUrl=sUrl.replaceFirst(Pattern.quote(hostname), Matcher.quoteReplacement(sHttpDnsIP));	            		 
	                 }
	            }else if(TextUtils.isEmpty(sLocalIP) && !TextUtils.isEmpty(sHttpDnsIPs)){
	            	if(!TextUtils.isEmpty(sHttpDnsIP)){
	            		synchronized (mMapHost) {
	            			mMapHost.put(sHttpDnsIP, hostname);
	            		}
	            		tmpUrl=sUrl.replaceFirst(Pattern.quote(hostname), Matcher.quoteReplacement(sHttpDnsIP));	            		  
	            	}                
	            }   
	              
	            // Scheduled on every call in either branch; the task itself skips the HttpDns
	            // fetch while the entries are still fresh.
	            updateHttpDns(hostname);
			  }
		  }catch(Exception e){
			  e.printStackTrace();  
		  }	
		  // After an exception, tmpUrl holds the original URL unless the replacement had already
		  // been made.
		  sUrl=tmpUrl;
		}
		return sUrl;
	}
	
	/**
	 * 设置请求服务IP失败，请在UI线程之外调用
	 * @param sUrl
	 */
	public void requestHttpFailed(String sUrl){
		
	    try{
	    	Log.d("httpdns", "requestHttpFailed sUrl:"+ sUrl);
	    	URL url = new URL(sUrl);
			String hostnameTmp = url.getHost();
	    	// An IPv4 literal host means the URL was probably rewritten, so the real host is
	    	// looked up in mMapHost.
	    	if(isMatchIP(hostnameTmp)){
				//如果ip是httpdns返回的用于反向获取域名
	    		String hostname="";
	    		synchronized (mMapHost) {
	    			hostname=mMapHost.get(hostnameTmp);
				}
	    		
	    		// IPs that getHttpDnsUrl never produced have no map entry and are ignored.
	    		if(!TextUtils.isEmpty(hostname)){	    			
	    			Remember.removeSync("httpdnsips_" +hostname);  
	    			Remember.removeSync("httpdns_" +hostname);
	    			updateHttpDns(hostname);
	    		}
	    	}else{
	    		// With a host name, dropping local_ sends the next getHttpDnsUrl call into its
	    		// no-local branch, which switches to the HttpDns IP until a new local_ value is
	    		// stored.
	    		Remember.removeSync("local_" +hostnameTmp);
	    	}
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
	}
	
	
	
	/*
	 * 更新基础域名（message、security）的IP地址
	 * 
	 * 在application初始化是直接调用此方法更好
	*/
	public void updateBaseHostnames(){
		updateMessageHostname();
		updateSecurityHostname();
	}
	/*
	 * 请更新message域名的IP地址
	 * 请在请求了一次即时消息的url后，在得到返回结果后调用此方法
	 * */
	public void updateMessageHostname(){
		updateHttpDns("message.app.example");
	}
	/*
	 * 请更新security域名的IP地址
	 * 请在一个业务流程中，用此域名向服务器请求了一个关键操作后，在得到返回结果后调用此方法
	 * 
	 * */
	public void updateSecurityHostname(){		
		updateHttpDns("security.app.example");
	}

	/**
	 * 在单线程池中异步更新对应域名的IP地址
	 * httpdns的IP只在超过有效时间后才会重新获取
	 * @param hostname
	 */
	public void updateHttpDns(final String hostname){
		try {
			// The class lock guards lazy creation so two concurrent callers cannot each build a
			// pool.
			synchronized (HttpDnsUtility.class) {
				if(mThreadPool==null){
					mThreadPool= Executors.newFixedThreadPool(1);
				}
			}
			// Submission errors, such as a rejected task, are caught and swallowed here.
			mThreadPool.execute(new Runnable() {
	          public void run() {
	              updateHttpDnsTask(hostname);
	          }
	      });
		}catch(Exception e){
			
		}
			
		
	}
	
    /**
     * The instance lock also serializes this task with any caller outside the pool.
     */
    private synchronized void updateHttpDnsTask(String hostname){
        try {
        	long lTime=Remember.getLong("time_"+hostname, 0);  
        	//超过有效时间则更新httpdns的IP
        	long  lTimeDel=System.currentTimeMillis() -lTime;
        	// time_ starts at 0, so the first run always passes. With the default 3600 s, the
        	// entries are refetched once more than an hour has passed.
        	if(lTimeDel/1000>nHttpdnsValidTime){
        		
	        	if(httpdns==null){
	              httpdns = HttpDns.getService(mContext, "YOUR_HTTPDNS_ACCOUNT_ID");
	        	}
	        	
	            String sHttpDnsIP = httpdns.getIpByHost(hostname);
	            String[] httpDnsIPs = httpdns.getIpsByHost(hostname);   
	            //拼接所有IP，IP间以“;”分隔
	            String ips = "";
	            for(int i=0; i<httpDnsIPs.length; i++){
	                ips = ips.concat(httpDnsIPs[i]).concat(";"); 
	            }
	            Remember.putString("httpdns_" + hostname, sHttpDnsIP); 
	            Remember.putString("httpdnsips_" + hostname, ips); 
	            // Written after both IP entries, so an exception earlier leaves time_ unchanged
	            // and the next task fetches again.
	            Remember.putLong("time_" + hostname, System.currentTimeMillis());
					
	            Log.i("httpdns","httpdns hostname:" +hostname + ",sHttpDnsIP:" + sHttpDnsIP +",httpDnsIPs:"+ips);
        	} 
		}catch(Exception e1) { 
            e1.printStackTrace();
	    }
        
        // The system DNS lookup runs on every task, even while the HttpDns entries are fresh.
        try {
        	//先获取normal ip地址并存储
            String sLocalIP = InetAddress.getByName(hostname).getHostAddress();  
            Remember.putString("local_" +hostname, sLocalIP);
            Log.i("httpdns","local hostname:" +hostname + ",sLocalIP:" + sLocalIP);
    	}catch (Exception e) {
    		// A failed lookup removes local_ instead of keeping an old answer, which lets
    		// getHttpDnsUrl rewrite to the HttpDns IP.
    		Remember.removeSync("local_" +hostname);   
        }
    }
    /**
     * 设置http缓存时间  秒
     * @param second
     */
    public int setHttpdnsValidTime(int second){
    	// Values below 3000 fall back to 3600. For example, 600 gives 3600 and 7200 is kept; the
    	// value in effect is returned.
    	if(second >= 3 * 1000){
    		nHttpdnsValidTime = second;
    	}else{
    		nHttpdnsValidTime = 60*60;
    	}
    	return nHttpdnsValidTime;
    }
    /**
     * 正则判断Ip
     * */
    private boolean isMatchIP(String hostname) {
         String regex="((?:(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d)))\\.){3}(?:25[0-5]|2[0-4]\\d|((1\\d{2})|([1-9]?\\d))))";
         Pattern pattern = Pattern.compile(regex);
         Matcher matcher = pattern.matcher(hostname);
         return matcher.matches();
    }
    
	public int getnOpendns() {
		// The stored value defaults to 1, so rewriting is on until setnOpendns stores something
		// else.
		if(nOpendns==-1) {
			this.nOpendns = Remember.getInt("opendns",1);
		}		
		return nOpendns;
	}

	public void setnOpendns(int nOpendns) {
		this.nOpendns = nOpendns;
		// Persisted so the setting survives restarts. The field is set first, so getnOpendns no
		// longer reads storage.
		Remember.putInt("opendns", nOpendns);
		Log.d("httpdns", "setnOpendns:"+ nOpendns);
	}
    
}
