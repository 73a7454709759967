/*
 * Keeps a process-wide, in-memory table of hosts for HTTP-based DNS resolution. Hosts waiting to
 * be resolved sit in the query list, resolved hosts sit in the cache list with their origin
 * records in a map, hosts that came back with no address go in the empty set, and SPDY-capable IPs
 * go in their own set. Callers queue hosts with addHost/addHosts, read the pending hosts as a
 * newline-joined string or a list, and store results with addOriginListToCache, which moves a host
 * from query to cache. The removal methods put hosts back on the query list so they are resolved
 * again. Changes take the write half of one shared lock and the readers take the read half; the
 * system lookup in hackUrl runs after the write lock is released.
 */
package com.quatevex.android;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpDnsCacheTable {

	/**
	 * ReentrantReadWriteLock lets a write-lock holder also take the read lock, but a read-lock
	 * holder cannot upgrade to the write lock, so addHost and addHosts call isNull before taking
	 * the write lock.
	 */
	private final ReadWriteLock lock = new ReentrantReadWriteLock();
	
	/**
	 * Hosts that have a stored origin list; getAllCacheFromTable exports only map keys that also
	 * appear here.
	 */
	private ArrayList<String> hostCacheTable = new ArrayList<String>(); //cache 里面的host
	/**
	 * Hosts waiting to be resolved; isRightMaxUrlNum caps this list and the cache list at 50 hosts
	 * combined.
	 */
	private ArrayList<String> hostQueryTable = new ArrayList<String>(); //需要请求的host， query table
	/**
	 * Filled by removeHostFromQueryToEmpty; addHost and addHosts refuse these hosts, and no method
	 * in this class removes entries from it.
	 */
	private Set<String> hostEmptyTable = new HashSet<String>();  //没有请求到ip的host
	
	/**
	 * Host to origin list; the element at index 0 is the one returned by getHttpDnsOrigin and
	 * exported as JSON.
	 */
	private Map<String, ArrayList<HttpDnsOrigin>> originCacheTable = new HashMap<String, ArrayList<HttpDnsOrigin> > ();
	
	/**
	 * Filled from the first origin of each stored list whose SPDY flag is set; no method in this
	 * class removes entries from it.
	 */
	private Set<String> spdyIPTable = new HashSet<String>();  // 记录所有支持SPDY的ip
	
	private static class Singleton{
		/**
		 * Holder-class idiom: the instance is built when getInstance first touches Singleton, and
		 * the JVM's class initialisation makes that thread-safe.
		 */
		static HttpDnsCacheTable instance = new HttpDnsCacheTable();
	}
	
	// 单例
	public static HttpDnsCacheTable getInstance() {
		return Singleton.instance;
	}
	
	private HttpDnsCacheTable() {

	};
	
	public boolean isNull(){
		
		boolean flags = false;
		
		lock.readLock().lock();
		// The fields are set at construction and never reassigned in this class, so this stays
		// false unless that changes.
		if(hostCacheTable == null || hostQueryTable == null || hostEmptyTable == null  || originCacheTable == null)
		{
			flags = true;
		}
		lock.readLock().unlock();
		return flags;
	}
	
	public boolean isRightMaxUrlNum(){
		// Reads both lists without taking the lock; the add methods call it while already holding
		// the write lock. Example: 30 cached plus 20 queued gives 50, so it returns false and no
		// host is queued.
		int maxNum = hostCacheTable.size() + hostQueryTable.size();
		if(maxNum >= 50){
			return false;
		}else{
			return true;
		}
	}

	public boolean addHost(String host){

		
		boolean flags = false;
		
		// Returns false for null or empty hosts before locking.
		if(host == null || isNull() || host.equals("")) return flags;
		
		lock.writeLock().lock();
		
		// 必须确保队列的个数没有超
		if(isRightMaxUrlNum() && !HttpDnsTools.IsLogicIP(host) && HttpDnsTools.isLogicHost(host))
		{
			// A host is queued at most once and never while it is in the empty, query or cache
			// collection.
			if(!(hostEmptyTable.contains(host) || hostQueryTable.contains(host) || hostCacheTable.contains(host)))
			{
				hostQueryTable.add(host);
				flags = true;
			}
		}
			
		lock.writeLock().unlock();
		return flags;
	}
	
	
	public int addHosts(ArrayList<String> array){

		int result = 0;
		if(array == null || array.isEmpty() || isNull()) return result; 
		
		lock.writeLock().lock();
		// 将所有host加入queue中
		// 必须确保队列的个数没有超
		for(String host : array)
		{	
			// The cap is checked again for each host, so with 48 hosts already tracked only the
			// first two acceptable new hosts in the batch are queued.
			if(isRightMaxUrlNum() && !HttpDnsTools.IsLogicIP(host) && HttpDnsTools.isLogicHost(host))
			{
				if(!(hostEmptyTable.contains(host) || hostQueryTable.contains(host) || hostCacheTable.contains(host)))
				{
					if(!host.equals(""))
					{
						hostQueryTable.add(host);
						result = result + 1;
					}
				}
			}
		}
		
		lock.writeLock().unlock();
		return result;
	}
	
	/**
	 * Joins the queued hosts with "\n" and skips empty entries after the first, then trims.
	 * Example: ["a","","b"] gives "a\nb". Returns null instead of "" when nothing is left.
	 */
	public String getStringAllQueryHost(){
		String host = "";
	
		lock.readLock().lock();
		if(!hostQueryTable.isEmpty()){
			
			for(int i = 0; i < hostQueryTable.size(); i++){
				
				if(i > 0){
					if(!hostQueryTable.get(i).equals(""))
					{
						host = host + "\n" + hostQueryTable.get(i);
					}										
				}else{
					
					host = host + hostQueryTable.get(i);
				}			
			}
		}
			
		lock.readLock().unlock();
		
		host = host.trim();
		if(host.equals(""))host=null;
		
		return host;
		
	}
	
	public ArrayList<String> getStringAllQueryHostList(){
		
		ArrayList<String> result = new ArrayList<String>();
		lock.readLock().lock();
		
		// Returns a new list without empty strings, and null rather than an empty list.
		if(!hostQueryTable.isEmpty()){
			
			for(int i = 0; i < hostQueryTable.size(); i++){			
				if(!hostQueryTable.get(i).equals(""))
				{
					result.add(hostQueryTable.get(i));
				}
			}
		}
			
		lock.readLock().unlock();
		
		if(result.isEmpty()) result=null;
		return result;
	}
	
	public String getStringAllCacheHost(){
		
		String host="";
		lock.readLock().lock();
		if(!hostCacheTable.isEmpty()){
			
			for(int i=0; i<hostCacheTable.size(); i++)
			{
				// A separator is added only once host is non-empty, so leading empty entries add
				// no newline. Example: ["","a","b"] appends "", then "a" with no separator, then
				// "\nb", giving "a\nb".
				if(i > 0 && !(host.equals(""))){
					if(!hostCacheTable.get(i).equals(""))
					{
						host = host + "\n" + hostCacheTable.get(i);
					}												
				}else{
					host = host + (String)hostCacheTable.get(i);
				}	
			}
		}
		lock.readLock().unlock();
		
		host = host.trim();
		if(host.equals("")) host = null;
		
		return host;
		
	}
	
	public ArrayList<String> getStringAllCacheHostList(){
		
		ArrayList<String> result = new ArrayList<String>();
		lock.readLock().lock();
		
		// Same filtering as getStringAllQueryHostList, applied to the cache list.
		if(!hostCacheTable.isEmpty()){
			
			for(int i = 0; i < hostCacheTable.size(); i++){			
				if(!hostCacheTable.get(i).equals(""))
				{
					result.add(hostCacheTable.get(i));
				}
			}
		}
		
		lock.readLock().unlock();
		
		if(result.isEmpty())	result = null;
		return result;
	}	

	
	public int queryHostNumber(){

		int ans = 0;		
		lock.readLock().lock();	
		ans = hostQueryTable.size();		
		lock.readLock().unlock();		
		return ans;		
	}
	
	// 添加一个host到origin cache table中
		public void  addOriginListToCache(String host, ArrayList<HttpDnsOrigin> originList, int isExpire){
				// Stores the resolved origins for a host while holding the write lock. After the
				// lock is released, it passes a copy of the list to hackUrl for comparison with
				// the system resolver.
				ArrayList<HttpDnsOrigin> hackList = null;
			
				lock.writeLock().lock();
				try{
					if(originCacheTable == null) {
						return;
					}
					
					//  解析失败处理
					if(originList.isEmpty()) //ip为空
					{
						//删除原来的cache
						if(originCacheTable.containsKey(host)) 
						{
							originCacheTable.remove(host);
							HttpDnsLog.Logd("httpdns", "remove host: "+ host);
						}
						return;
					}
					
					// isExpire 为 1 时若已缓存这个host则忽略，其他非 0 值一律忽略
					if(isExpire != 0 && (isExpire != 1 || originCacheTable.containsKey(host))){
						// isExpire 0 always stores. isExpire 1 stores only a host not yet in the
						// map. Any other value never stores.
						return;
					}
					
					if(host == null || host.trim().equals("")){
						return;
					}
						
						// The caller's list object itself is stored, so removeHostFromOrigin(host,
						// ip) later changes that same list.
						originCacheTable.put(host, originList);
						
						// The blocking system lookup in hackUrl runs on a copy of the list after
						// the write lock is released.
						hackList = new ArrayList<HttpDnsOrigin>(originList);
						
						//  这里只取缓存的第一个
						HttpDnsOrigin origin = originList.get(0);
						
						// Only the first origin's SPDY flag is recorded in spdyIPTable.
						if(origin != null){
								
							HttpDnsLog.Logd("httpdns", "add host: " + host + " origin " + origin.toString());
							{
								if(origin.canWithSPDY())
								{
									spdyIPTable.add(origin.getOriginIP()); 
								}
								
								// With isExpire 0 the host leaves the query list and joins the
								// cache list. With isExpire 1 a host still queued stays queued and
								// is not added to the cache list, even though the map now holds
								// its origins.
								if(isExpire == 0){// 是否是host 的 query table,
									hostQueryTable.remove(host);
								}
								if(!(hostCacheTable.contains(host) || hostQueryTable.contains(host))){
									hostCacheTable.add(host);
								}
							}
						}
						
							
				}catch (Exception e) {
					// The return here skips hackUrl; the finally block still releases the write
					// lock.
					HttpDnsLog.Logd("httpdns", "look up origin failed" + e.getMessage());
					return;
				}finally{
					lock.writeLock().unlock();
				}
				// hackList is non-null only when a list was stored, and the blocking lookup runs
				// outside the lock.
				if(hackList != null){
					hackUrl(host, hackList);
				}
				
				
			
		}
		
		// 系统解析的ip不在列表中时，通过反射把列表交给 DnsMgr
		private void hackUrl(String host, ArrayList<HttpDnsOrigin> originList){
			// Resolves the host through InetAddress. If that address is not among the origin IPs,
			// it loads the class by name without initialising it, using the thread's context class
			// loader, and invokes its static onHackHost(String, ArrayList) with the origin IP
			// strings. Any failure, including a missing class, is swallowed.
			try {
				String ns = resolveHostAddress(host);
				if(ns != null && !ns.trim().isEmpty()  && 
				  originList!= null && !originList.isEmpty()) {
					if(!contains(ns, originList)) {
						Class c = Class.forName("anetwork.channel.dns.DnsMgr", false, Thread.currentThread().getContextClassLoader());
						Method method = c.getDeclaredMethod("onHackHost", String.class, ArrayList.class);
						method.setAccessible(true);
						// Declared as a List but built as an ArrayList, which matches the
						// reflected parameter type.
						List<String> ips = new ArrayList<String>();
						for(HttpDnsOrigin o : originList) {
							ips.add(o.getOriginIP());
						}
						method.invoke(null, host, ips);
					} 
				}
			} catch (Exception e) {
				
			}
		}

		private String resolveHostAddress(String h) {
			InetAddress ip_gateway = null;
			try {
				// getByName returns one address, and getHostAddress gives its textual form; an
				// unknown host yields null.
				ip_gateway = InetAddress.getByName(h);
			} catch (UnknownHostException e) {
				ip_gateway = null;
			}
			return ip_gateway != null ? ip_gateway.getHostAddress() : null;
		}

		
		private boolean contains(String ns, ArrayList<HttpDnsOrigin>  ipList) {
			boolean flag = false;
			for(HttpDnsOrigin ip : ipList) {
				// Exact string comparison, so a differently formatted address for the same IP
				// counts as absent.
				if(ip.getOriginIP().equals(ns)) {
					flag = true;
					break;
				}
			}
			return flag;
		}

		// 从QueryTable删除对应host
		//// delete host from the queue，并置为  to empty 状态
		public void removeHostFromQueryToEmpty(String host){
			// Moves a host from the query list to the empty set, which keeps addHost and addHosts
			// from queuing it again.
			lock.writeLock().lock();
			if(!hostEmptyTable.contains(host)){
				hostEmptyTable.add(host);
				HttpDnsLog.Logd("httpdns", "removeHostFromQuery, to empty:" + host);
			}
			hostQueryTable.remove(host);
			lock.writeLock().unlock();
			return;
		}
		
		// 从 CacheTable删除对应host
		//  去除 cache ip 对应的host
		public boolean removeHostFromCache(String host){
			boolean flags = false;
			
			lock.writeLock().lock();
			// Acts only when the map has the host, and requeues it so the next query batch
			// resolves it again.
			if(originCacheTable.containsKey(host))
			{
				flags = true;
				if(hostCacheTable.contains(host)){
					hostCacheTable.remove(host);
				}
				if(!hostQueryTable.contains(host)){
					hostQueryTable.add(host);
				}
				originCacheTable.remove(host);
				
				
			}
			lock.writeLock().unlock();
			
			return flags;
		}
		
		// 从originTable删除对应host
		//从orinTable中删除对应的记录， 且在cache中删除对应记录
		public boolean removeHostFromOrigin(String host){
			
			
			boolean flags = false;
			
			lock.writeLock().lock();
			// Same effect on the tables as removeHostFromCache, with a log line added.
			if(originCacheTable.containsKey(host)){
				flags = true;
				originCacheTable.remove(host);
				hostCacheTable.remove(host);
				if(!hostQueryTable.contains(host))
				{
					hostQueryTable.add(host);
				}
				HttpDnsLog.Logd("httpdns", "removeHostFromOrigin" + host);
			}
			lock.writeLock().unlock();
			return flags;
			
		}
		
		// 从orinTable中删除对应的记录， 且在cache中删除对应记录
		public boolean removeHostFromOrigin(String host, String ip){
			boolean flags = false;
			
			lock.writeLock().lock();
			if(originCacheTable.containsKey(host)){
				flags = true;
				
				//如果IP相等， 就从originTable中删除对应的记录
				ArrayList<HttpDnsOrigin> orgList = originCacheTable.get(host);
				// Drops only the head origin, and only if its IP matches. Example: [A,B] with ip A
				// leaves [B], so getHttpDnsOrigin now returns B. With ip B nothing changes, yet
				// true is still returned because the host exists.
				if(orgList != null && orgList.size() > 0 && orgList.get(0).getOriginIP().equals(ip))
				{
					orgList.remove(0);
					//如果originTable中已经没有对应的HttpDnsOrigin记录了,则需要从cache中删除对应的记录
					if(orgList.size() == 0){
						
						originCacheTable.remove(host);
						HttpDnsLog.Logd("httpdns", "removeHostFromOrigin" + host);
						
						hostCacheTable.remove(host);
						if(!hostQueryTable.contains(host))
						{
							hostQueryTable.add(host);
						}
					}
				}
					
			}
			
			lock.writeLock().unlock();
			
			return flags;
			
		}

		// 查询这个IP是否可以SPDY加速
		public boolean canWithSPDY(String ip){
					
			boolean result = false;
			
			lock.readLock().lock();
				// Membership is set only by addOriginListToCache and is never cleared here.
				if(spdyIPTable.contains(ip))
				{
					result = true;
				}
			lock.readLock().unlock();
			return result;
		}
		
		public HttpDnsOrigin getHttpDnsOrigin(String host){
			HttpDnsOrigin origin = null;
			
			lock.readLock().lock();
			if(originCacheTable != null)
			{
				// Returns the shared head element, or null when the host has no entry.
				ArrayList<HttpDnsOrigin> originList = originCacheTable.get(host);
				
				if(originList != null)
					origin = originList.get(0);
			}

			lock.readLock().unlock();
			return origin;
		}
		public ArrayList<HttpDnsOrigin> getHttpDnsOrigins(String host){
			ArrayList<HttpDnsOrigin> originList = null;
			 lock.readLock().lock();
			 if(originCacheTable != null) {
			   ArrayList<HttpDnsOrigin> os = originCacheTable.get(host);
			   if(os!=null && !os.isEmpty()) {
					 // A shallow clone, so later removals from the stored list do not change the
					 // returned list; the HttpDnsOrigin objects themselves are shared.
					 originList = (ArrayList<HttpDnsOrigin>) os.clone();
			   }
			 } 
			 lock.readLock().unlock();
			return originList;
		}
		
		
		/**
		 * Builds [{"host":h,"ips":{ip,port,ttl,spdy,sport}}] from each host's first origin.
		 * Returns null when nothing was exported.
		 */
		public JSONArray getAllCacheFromTable(){
			
			JSONArray array = new JSONArray();
			int count = 0;
			int deleteNum = 0;
			int maxNum = 25;
			lock.readLock().lock();
			try{
				for(String key:originCacheTable.keySet()){
					if(hostCacheTable.contains(key)){
						
						// 缓存过多时限制输出个数，并随机跳过部分host
						if(originCacheTable.size() > maxNum){
							 Random rand = new Random();
							 int indexNum = rand.nextInt(originCacheTable.size());
							 
								if(count >= maxNum - 2){
									break;
								}
									
								if(indexNum > maxNum - 2 && deleteNum + maxNum < originCacheTable.size() - 2){
									deleteNum = deleteNum + 1;
									continue;
								}
						}

						ArrayList<HttpDnsOrigin> originList = originCacheTable.get(key);
						JSONObject obj = new JSONObject();
						JSONObject ips = new JSONObject();
						
						if(originList.size() >0){
							HttpDnsOrigin origin = originList.get(0);
							if(origin != null){
								
								ips.put("ip", origin.getOriginIP());
								ips.put("port", origin.getOriginPort());
								ips.put("ttl", origin.getOriginTTL());
								ips.put("spdy", origin.canWithSPDY());
								ips.put("sport", origin.getOriginsecurityPort());
								
								obj.put("host", key);
								obj.put("ips", ips);
								array.put(obj);
							}
						}
						
						

						// Counts every processed host, including one whose list is empty and so
						// was not exported.
						count ++;
					}
				}
				
			}catch (Exception e) {
				HttpDnsLog.Loge("httpdns", "create Json failed: " + e.getMessage());
			}finally{
				lock.readLock().unlock();
			}

		 if(array.length() > 0){
			 return array;
		 }else{
			 return null;
		 }
		}
		
		
}
