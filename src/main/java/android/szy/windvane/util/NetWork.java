package android.szy.windvane.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.szy.windvane.config.GlobalConfig;

/**
 * Network state as the hybrid framework sees it.
 */
public class NetWork {

    /** True when the active network is a connected Wi-Fi. */
    public static boolean isWiFiActive() {
        if (GlobalConfig.context == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) GlobalConfig.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (SecurityException e) {
            return false;
        }
    }
}
