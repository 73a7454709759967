/*
 * Warms up name resolution for a list of hosts without blocking the caller. start submits one task
 * to the shared default pool. Unless the network status is NO, that task resolves each host in
 * turn with InetAddress.getByName. A lookup failure is logged and reported as an exception event
 * carrying the host, and the loop moves on to the next host.
 */
package com.quatevex.wireless.anetwork.channel.dns;

import com.quatevex.wireless.anetwork.channel.http.NetworkStatusHelper;
import com.quatevex.wireless.anetwork.channel.http.ThreadPoolExecutorFactory;
import com.quatevex.wireless.anetwork.channel.statist.StatisticsUtil;

import java.net.InetAddress;
import java.net.UnknownHostException;

import mtopsdk.common.ut.util.UTAdapterUtil;
import mtopsdk.common.util.TBSdkLog;

public class DNSOptimize {
	private static final String TAG = "ANet.DNSOptimize";
	
	public static void start(final String[] hosts){
		ThreadPoolExecutorFactory.getDefaulThreadPoolExecutor().submit(new Runnable() {
			public void run() {
				if(NetworkStatusHelper.NetworkStatus.NO != NetworkStatusHelper.getStatus()){
					// A null hosts array fails with NullPointerException inside the pool task, not
					// in start itself.
					for(int i=0; i<hosts.length; i++){
						String host = hosts[i];
						InetAddress ia = null;
						try {
							ia = InetAddress.getByName(host);
						} catch (UnknownHostException e) {
						    String errorMsg = "domain dns parse failed.";
							TBSdkLog.e(TAG, errorMsg + " host="+host, e);
							UTAdapterUtil.commit("Page_Net_Exception", 65114, 201, "", host, StatisticsUtil.getStackMap(errorMsg,e));
						}
						if(ia != null){
							ia.getHostAddress();
						}
					}
				}
			}});
	}
}
