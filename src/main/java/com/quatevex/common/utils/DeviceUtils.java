/*
 * Passes the device key lookup for a context straight to DeviceUtil.getDeviceKey.
 */
package com.quatevex.common.utils;

import android.content.Context;

public class DeviceUtils {

    public static String getDeviceKey(Context context) {
        return DeviceUtil.getDeviceKey(context);
    }
}
