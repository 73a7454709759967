/*
 * Tracks the device's current connection class and APN kind in static fields, and offers a proxy
 * lookup. init registers a connectivity broadcast receiver once, starts a first refresh and keeps
 * the context that getProxyHost needs later. Each refresh, whether started by init or by a
 * connectivity broadcast, runs on the ExecutorProvider pool. It reads the active NetworkInfo and
 * maps mobile subtypes through NetworkClassEnum to a NetworkStatus. It also derives the APN kind
 * from the extra-info text and reports the status to AnetStatusNotifier and NetworkMonitor.
 * Readers see whatever the last finished refresh wrote.
 */
package anetwork.channel.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import anetwork.channel.anet.AnetStatusNotifier;
import anetwork.channel.monitor.NetworkMonitor;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.xstate.NetworkClassEnum;

import org.apache.http.HttpHost;

public class NetworkStatusHelper {
    /**
     * NONE means unknown or an unmapped mobile class, while NO means no usable connection.
     */
    public enum NetworkStatus {
        /**
         * 未知
         */
        NONE,
        /**
         * 无网络
         */
        NO,
        /** 2.5G */
        GPRS,
        /** 2.5G */
        CDMA,
        /** 2.75G */
        EDGE,
        /** 3G */
        G3,
        /** 4G */
        G4,
        /** wifi */
        WIFI
    }

	/**
	 * Stays null until init runs, so getProxyHost returns null before then.
	 */
	static Context appContext = null;
	/**
	 * Holds "wap", "net" or "other", as chosen from the mobile APN name.
	 */
	private static String apnType = "other";
	/**
	 * Stays NONE until the first refresh task has finished.
	 */
	static NetworkStatus networkStatus = NetworkStatus.NONE;

    private static boolean receiverRegistered = false;

    public synchronized static void init(Context context) {
    	// The method is synchronized on the class, so later calls after a successful init do
    	// nothing; a null context leaves the flag false, so a later call can still register.
    	if(!receiverRegistered && context != null){
    		receiverRegistered = true;
    		registerConnectivityReceiver(context);
    		refreshNetworkStatus(context);
    		// Set after the refresh is queued; the refresh uses its own captured context rather
    		// than this field.
    		appContext = context;
    	}
    }

    public static NetworkStatus getNetworkStatus() {
        return networkStatus;
    }
	
	public static String getApnType(){
		return apnType;
	}
	/**
	 * 判断系统是否设置了代理
	 */
	public static boolean isProxyConfigured() {
		// Returns false before init, because getProxyHost then returns null.
		return getProxyHost() != null;
	}

    private static void registerConnectivityReceiver(final Context context) {
        if (context != null) 
        synchronized (context) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            try {
                // A failed registration is only printed; the flag is already true, so init will
                // not retry.
                context.registerReceiver(connectivityReceiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each connectivity broadcast queues a fresh refresh on the executor.
            refreshNetworkStatus(context);
        }
    };

    public static void refreshNetworkStatus(final Context context) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (context != null) {
                    NetworkInfo ni = null;
                    // Locks on the same context object that receiver registration uses.
                    synchronized (context) {
                        ConnectivityManager connectivityManager = (ConnectivityManager) context
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                        if (connectivityManager != null) {
                            try {
                                // Any error here is swallowed and leaves ni null, which is then
                                // handled as no network.
                                ni = connectivityManager
                                        .getActiveNetworkInfo();
                            } catch (Throwable e) {
                            }
                        }
                    }
                    if (ni != null && ni.isAvailable()) {
                        if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                            int subtype = ni.getSubtype();
                            NetworkClassEnum netClass = NetworkClassEnum.getNetworkClass(subtype);
                            // For the NET_2G class the exact subtype chooses the status: CDMA,
                            // EDGE, or GPRS for every other 2G subtype.
                            switch (netClass) {
                                case NET_NO:
                                    networkStatus = NetworkStatus.NO;
                                    break;
                                case NET_2G:
                                    if (subtype == TelephonyManager.NETWORK_TYPE_CDMA) {
                                        networkStatus = NetworkStatus.CDMA;
                                    } else if (subtype == TelephonyManager.NETWORK_TYPE_EDGE) {
                                        networkStatus = NetworkStatus.EDGE;
                                    } else {
                                        networkStatus = NetworkStatus.GPRS;
                                    }
                                    break;
                                case NET_3G:
                                    networkStatus = NetworkStatus.G3;
                                    break;
                                case NET_4G:
                                    networkStatus = NetworkStatus.G4;
                                    break;
                                default:
                                    networkStatus = NetworkStatus.NONE;
                                    break;
                            }
                            
                            // The comparison ignores case, so "cmwap" becomes "CMWAP" and sets
                            // "wap"; empty extra info leaves apnType as the previous refresh left
                            // it.
                            String netType = ni.getExtraInfo();
                            if (!TextUtils.isEmpty(netType)) {
                                netType = netType.toUpperCase();
                                if (netType.indexOf("CMWAP") != -1
                                        || netType.indexOf("UNIWAP") != -1
                                        || netType.indexOf("3GWAP") != -1
                                        || netType.indexOf("CTWAP") != -1) {
                                    apnType = "wap";
                                } else if (netType.indexOf("CMNET") != -1
                                        || netType.indexOf("UNINET") != -1
                                        || netType.indexOf("3GNET") != -1
                                        || netType.indexOf("CTNET") != -1) {
                                    apnType = "net";
                                } else {
                                    apnType = "other";
                                }
                            }
                            
                        } else if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                            networkStatus = NetworkStatus.WIFI;
                            apnType = "other";
                        }
                        // Each listener call has its own catch, so a failure in one does not stop
                        // the other.
                        try {
                            AnetStatusNotifier.onNetworkStatusChanged(networkStatus);
                        } catch (Throwable e) { }
                        // 记录网络
                        try {
                            NetworkMonitor.onNetworkStatusChanged(networkStatus);
                        } catch (Throwable e) { }
                    } else {
                        // This branch notifies only NetworkMonitor, and apnType keeps its last
                        // value.
                        networkStatus = NetworkStatus.NO;
                        TBSdkLog.i("ANet.NetworkStatusHelper", "NO NETWORK");
                        // 记录无网络状态
                        NetworkMonitor.onNetworkStatusChanged(networkStatus);
                    }
                }
            }
        };
        // The refresh runs asynchronously, so getNetworkStatus can still return the old value
        // right after init or a broadcast.
        ExecutorProvider.getExecutor().submit(task);
    }

    /**
     * 获取代理设置
     */
    public static HttpHost getProxyHost() {
    	if(appContext != null){
    		// Below API 11 the system default proxy is used, and only for an available mobile
    		// connection; Wi-Fi or no network gives null.
    		if (Build.VERSION.SDK_INT < 11) {
    			NetworkInfo networkInfo = null;
    			try {
    				ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    				networkInfo = cm.getActiveNetworkInfo();
    				
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    			// API 11 以下通过系统默认代理判断
    			if (networkInfo != null && networkInfo.isAvailable()) {
    				int type = networkInfo.getType();
    				if (type == ConnectivityManager.TYPE_MOBILE) {
    					String proxyHost = android.net.Proxy.getDefaultHost();
    					int port = android.net.Proxy.getDefaultPort();
    					if (proxyHost != null) {
    						return new HttpHost(proxyHost, port);
    					}
    				}
    			}
    			return null;
    		} else {
    			// API 11 及以上使用系统属性判断
    			String host = System.getProperty("https.proxyHost");
    			String port = System.getProperty("https.proxyPort");
    			
    			if (!TextUtils.isEmpty(host)) {
    				return new HttpHost(host, Integer.parseInt(port));
    			}
    		}
    	}
		return null;
	}
}
