// Stand-in for the Umeng common SDK: keeps the app key and channel it is initialised with.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;

    private static String appKey;
    private static String channel;

    public static synchronized void init(Context context, String key, String chan, int deviceType, String pushSecret) {
        appKey = key;
        channel = chan;
    }

    public static synchronized String getAppKey() {
        return appKey;
    }
}
