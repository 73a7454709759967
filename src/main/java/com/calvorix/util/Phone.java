package com.calvorix.util;

import android.content.Context;

import com.quatevex.common.utils.DeviceUtil;

/**
 * The device facts that the older request headers send (channel, operator, network, mac, device
 * id, Android id), under their older names: the same values DeviceUtil gives the newer CommProtocol.
 */
public class Phone {

    /** A meta-data value of the application's manifest entry (e.g. UMENG_CHANNEL). */
    public static String getAppMetaData(Context context, String key) {
        return DeviceUtil.getMetaData(context, key);
    }

    public static String getSimoperatorNum(Context context) {
        return DeviceUtil.getSimOperator(context);
    }

    public static String getNetInfo(Context context) {
        return DeviceUtil.getNetworkTypeName(context);
    }

    public static String getMac() {
        return DeviceUtil.getWifiMacAddress();
    }

    public static String deviceId() {
        return DeviceUtil.getImei();
    }

    public static String getAndroidId() {
        return DeviceUtil.getAndroidId();
    }
}
