/*
 * Reads the active network from ConnectivityManager and always answers success with a type string.
 * No usable network gives NONE and a permission failure gives UNKNOWN.
 */
package android.szy.windvane.jsbridge.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.szy.windvane.jsbridge.WVApiPlugin;
import android.szy.windvane.jsbridge.WVCallBackContext;
import android.szy.windvane.jsbridge.WVResult;

/**
 * Network: "getNetworkType" answers {type}: NONE, WIFI, MOBILE or the system's type name.
 */
public class WVNetwork extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (!"getNetworkType".equals(action)) {
            return false;
        }
        // Stays NONE when there is no active network or it is not connected.
        String type = "NONE";
        try {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    type = "WIFI";
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    type = "MOBILE";
                } else {
                    // Any type other than wifi or mobile is reported by the system's own name for
                    // it.
                    type = info.getTypeName();
                }
            }
        } catch (SecurityException e) {
            // A missing network-state permission still answers success, with UNKNOWN.
            type = "UNKNOWN";
        }
        WVResult result = new WVResult();
        result.addData("type", type);
        callback.success(result);
        return true;
    }
}
