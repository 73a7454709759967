/*
 * Reports whether the device has a connected network, either the currently active one or one of a
 * given legacy type, by asking Android's ConnectivityManager.
 */
package com.calvorix.log.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

public class NetUtils {

	public static boolean isNetConnected(@NonNull Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

		// Only the active network is checked here; when no network is active this is null and the
		// method returns false.
		NetworkInfo info = manager.getActiveNetworkInfo();

		return info != null && info.isConnected();
	}

    public static boolean isWifiConnected(@NonNull Context context) {
        return isNetConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isEthernetConnected(@NonNull Context context) {
        return isNetConnected(context, ConnectivityManager.TYPE_ETHERNET);
    }

    public static boolean isMobileConnected(@NonNull Context context) {
        return isNetConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    private static boolean isNetConnected(@NonNull Context context, int netType) {
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // Looks the network up by its type constant rather than by activity, so a connected
        // network of that type counts even when it is not the active one.
        NetworkInfo info = manager.getNetworkInfo(netType);

        return info != null && info.isConnected();
    }

}
