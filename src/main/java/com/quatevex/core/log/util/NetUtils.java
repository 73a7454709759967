/*
 * Reports connectivity through ConnectivityManager: whether the default network is connected, or
 * whether a given transport (Wi-Fi, Ethernet, mobile) is connected.
 */
package com.quatevex.core.log.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

/**
 * 类名称：NetUtils
 */
public class NetUtils {

  public static boolean isNetConnected(@NonNull Context context) {
      ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      // getActiveNetworkInfo gives null when there is no default network, which yields false.
      return networkInfo != null && networkInfo.isConnected();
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

  private static boolean isNetConnected(@NonNull Context context, int connectivityManagerType) {
      ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      // Looks up the requested transport type rather than the default network; a null result for a
      // missing type yields false.
      NetworkInfo netInfo = connectivityManager.getNetworkInfo(connectivityManagerType);
      return netInfo != null && netInfo.isConnected();
  }
}
