/*
 * Reports whether the active network is connected, as DeviceUtil.isActiveNetworkConnected says.
 */
package com.quatevex.common.utils;

import android.content.Context;

public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return DeviceUtil.isActiveNetworkConnected(context);
    }
}
