/*
 * Gives device facts under the names its callers use. Every method except getScreenSize passes
 * straight to DeviceUtil, and getScreenSize reads the system metrics itself. No state is kept
 * here, so results are only as fresh as each DeviceUtil read.
 */
package com.quatevex.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Device facts for the request headers of the parent-school pages (see {@link DeviceUtil}).
 */
public class DensityUtils2 {

    public static boolean isNetworkConnected(Context context) {
        return DeviceUtil.isActiveNetworkConnected(context);
    }

    public static String getDeviceId(Context context) {
        return DeviceUtil.getDeviceKey(context);
    }

    public static String getMetaData(Context context, String key) {
        return DeviceUtil.getMetaData(context, key);
    }

    public static int dp2px(Context context, float dp) {
        return DeviceUtil.dp2px(context, dp);
    }

    public static String getSpId(Context context) {
        // The SIM operator code serves as the provider id; it is "" when there is no telephony
        // service or the read fails.
        return DeviceUtil.getSimOperator(context);
    }

    public static String getNetworkType(Context context) {
        return DeviceUtil.getNetworkTypeName(context);
    }

    /**
     * No Context is taken because DeviceUtil reaches the application context through Core; any
     * failure gives "".
     */
    public static String getMacAddress() {
        return DeviceUtil.getWifiMacAddress();
    }

    public static String getImei() {
        // Returns the Android id, not a hardware IMEI, so it equals getAdid.
        return DeviceUtil.getImei();
    }

    public static String getAdid() {
        return DeviceUtil.getAndroidId();
    }

    /** "widthxheight" in pixels. */
    public static String getScreenSize() {
        // The system metrics need no Context; a screen 1080 by 2340 pixels gives "1080x2340".
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    /** The market channel of this build. */
    public static String getCodeKey(Context context) {
        // Reads the channel from the manifest meta-data under this key; a missing key or a failed
        // lookup gives "".
        return DeviceUtil.getMetaData(context, "UMENG_CHANNEL");
    }
}
