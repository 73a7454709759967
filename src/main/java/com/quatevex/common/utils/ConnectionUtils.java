/*
 * Reports the active network kind by forwarding to DeviceUtil.
 */
package com.quatevex.common.utils;

import android.content.Context;

public class ConnectionUtils {

    /** 0 none, 1 wifi, 2 mobile. */
    public static int getConnectionType(Context context) {
        return DeviceUtil.getActiveNetworkType(context);
    }
}
