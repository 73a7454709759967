/*
 * Keeps one application context, set by init, and asks ConnectivityManager on every call.
 * isConnected, isWifi and getNetworkTypeName all start from getActiveInfo, which yields null
 * before init, without the service, or when the lookup throws. A null or disconnected info makes
 * both checks false and the name "none".
 */
package com.elraro.trunk.libflog.netstatus;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Answers the current network state for the log module: whether it is Wi-Fi and the type's name
 * ("wifi", "2g", "3g", "4g", "none"...). The state is read when asked, from the context given to
 * init.
 */
public class NetworkStatusManager {

    private static final NetworkStatusManager INSTANCE = new NetworkStatusManager();

    private Context mContext;

    private NetworkStatusManager() {
    }

    public static void init(Context context) {
        // Keeping the application context instead of the caller's avoids holding an activity;
        // init(null) clears it, and every answer then reads as offline.
        INSTANCE.mContext = context == null ? null : context.getApplicationContext();
    }

    public static NetworkStatusManager getInstance() {
        return INSTANCE;
    }

    private NetworkInfo getActiveInfo() {
        if (mContext == null) {
            return null;
        }
        try {
            // getActiveNetworkInfo throws a SecurityException without the network-state
            // permission; the catch turns that into offline as well.
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public boolean isConnected() {
        NetworkInfo info = getActiveInfo();
        return info != null && info.isConnected();
    }

    public boolean isWifi() {
        NetworkInfo info = getActiveInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** "wifi", "2g", "3g", "4g", "mobile" for another mobile type, or "none" when offline. */
    public String getNetworkTypeName() {
        NetworkInfo info = getActiveInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // A connected type that is neither Wi-Fi nor mobile, such as Ethernet, is also named
        // "mobile".
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        // Maps the radio subtype to a generation: EDGE gives "2g", HSPAP "3g", LTE "4g"; newer or
        // unknown subtypes such as NR fall to "mobile".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            default:
                return "mobile";
        }
    }
}
