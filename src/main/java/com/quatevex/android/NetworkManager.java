/*
 * Tracks which kind of network the device is on, so the HTTP DNS code can react when it changes. A
 * singleton is created on the first getInstance call. setNetworkContext gives it an Android
 * context once, records the current network type and registers a receiver for connectivity
 * broadcasts. When an available network reports a type different from the recorded one, the
 * receiver resets the failure count and starts a network-change DNS request. close unregisters
 * that receiver, while getNetWorkType and getNetworkInformation read the active network through
 * the same context.
 */
package com.quatevex.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkManager {

    private Context context = null;
    private BroadcastReceiver bcReceiver = null;
    /**
     * Holds this value only until setNetworkContext replaces it with the real type. Later, only
     * the receiver updates it.
     */
    private NetworkType currentType = NetworkType.HTTPDNS_CONNECTNOTYPE;

    /**
     * Holder class: the JVM creates the instance when this class is first initialised, which
     * happens on the first getInstance call, and class initialisation makes that creation
     * thread-safe.
     */
    private static class Singleton {
        static NetworkManager instance = new NetworkManager();
    }

    public static NetworkManager getInstance() {
        return Singleton.instance;
    }

    private NetworkManager() {
    }

    public synchronized void setNetworkContext(Context ctx) {
        // Only the first non-null context is accepted, so at most one receiver is registered.
        // close leaves context set, so a call after close still returns here.
        if (ctx == null || context != null) {
            return;
        }
        this.context = ctx;
        // Takes a baseline so the first broadcast triggers a request only if the type has actually
        // changed since this call.
        currentType = getNetWorkType();
        bcReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // This context is the receiver's parameter, which hides the field of the same
                // name.
                HttpDnsLog.Loge("httpdns", "context onreceive :" + context);
                if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                    boolean networkTypeChangeFlag = false;
                    if (activeNetInfo != null) {
                        // Broadcasts with no active or no available network leave currentType
                        // unchanged. So going from WIFI to none and back to WIFI sees the same
                        // type and sends no request.
                        if (activeNetInfo.isAvailable()) {
                            NetworkType changeType = getNetWorkType();
                            try {
                                // Example: currentType is HTTPDNS_WIFI and the device moves to
                                // mobile, so changeType is HTTPDNS_MOBILE. The flag is set, the
                                // fail count is cleared and a HTTPDNSREQUEST_NETWORKCHANGE request
                                // is issued.
                                if (changeType != currentType) {
                                    currentType = changeType;
                                    networkTypeChangeFlag = true;
                                }
                            }finally {
                                if (networkTypeChangeFlag) {
                                    HttpDnsLog.Logd("httpdns", "httpdns network change");
                                    HttpDnsArgs.getInstance().setFailCountZero();
                                    HttpDns.getInstance().httpDnsRequest(ThreadType.HTTPDNSREQUEST_NETWORKCHANGE);
                                }
                            }
                        }
                    }
                }
            }
        };

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(bcReceiver,mFilter);
    }

    public void close() {
        if (context != null) {
            HttpDnsLog.Logd("httpdns", "httpdns manager close");
            try {
                // Android throws IllegalArgumentException for a receiver that is not registered.
                // Here it is logged, not propagated.
                context.unregisterReceiver(bcReceiver);
            } catch (IllegalArgumentException e) {
                HttpDnsLog.Logd("httpdns", "httpdns exception: "+ e.toString());
            }
            bcReceiver = null;
        }
    }

    /**
     * Mobile and wifi are mapped whatever their availability. Any other type counts as
     * HTTPDNS_CONNECTNOTYPE only if it is available. No context or no active network gives
     * HTTPDNS_NOTCONNECT.
     */
    public NetworkType getNetWorkType() {
        NetworkType networkType = NetworkType.HTTPDNS_NOTCONNECT;
        HttpDnsLog.Loge("httpdns", "context getNetWorkType :" + context);
        if (context != null) {
            ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nInfo = connMgr.getActiveNetworkInfo();

            if (nInfo != null) {
                int nType = nInfo.getType();

                if (nType == ConnectivityManager.TYPE_MOBILE) {
                    networkType = NetworkType.HTTPDNS_MOBILE;
                } else if (nType == ConnectivityManager.TYPE_WIFI) {
                    networkType = NetworkType.HTTPDNS_WIFI;
                } else if (nInfo.isAvailable()) {
                    networkType = NetworkType.HTTPDNS_CONNECTNOTYPE;
                }
            }
        }

        return networkType;
    }

    /**
     * Each value stays -1 when there is no context, no connectivity service or no active network,
     * which gives "net=-1&info=-1". Otherwise it gives the raw type and subtype numbers.
     */
    String getNetworkInformation() {
        int netType = -1, netInfo = -1;

        if (context != null) {
            ConnectivityManager connMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr != null) {
                NetworkInfo nInfo = connMgr.getActiveNetworkInfo();
                if (nInfo != null) {
                    netType = nInfo.getType();
                    netInfo = nInfo.getSubtype();
                }
            }
        }
        String netValue = String.format("net=%d&info=%d", netType, netInfo);
        return netValue;
    }
}
