/*
 * Reports the active network type by passing the context to DeviceUtil.getActiveNetworkType.
 */
package com.quatevex.common.utils;

import android.content.Context;

public class NetworkUtil {

    /** 0 none, 1 wifi, 2 mobile. */
    public static int getNetworkType(Context context) {
        return DeviceUtil.getActiveNetworkType(context);
    }
}
