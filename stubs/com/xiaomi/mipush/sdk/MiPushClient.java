// Stand-in for the Xiaomi push SDK (MiPush): keeps the app id and key the app registers with. There is no push server behind it, so no
// registration id is ever issued.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static final String COMMAND_REGISTER = "register";

    private static String appId;
    private static String appKey;

    public static synchronized void registerPush(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }

    public static synchronized String getAppId() {
        return appId;
    }

    public static synchronized String getRegId(Context context) {
        return null;
    }
}
