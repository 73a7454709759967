// Stand-in for the Alibaba OpenIM (Baichuan) SDK: entry point; one kit per user and app key.
package com.alibaba.mobileim;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public class YWAPI {
    private static final Map<String, YWIMKit> KITS = new HashMap<>();
    private static Application application;
    private static String appKey;

    /**
     * Only stores both values; nothing else of the SDK is set up.
     */
    public static void init(Application app, String key) {
        application = app;
        appKey = key;
    }

    public static Application getApplication() {
        return application;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static synchronized YWIMKit getIMKitInstance(String userId, String key) {
        String k = key + "/" + userId;
        YWIMKit kit = KITS.get(k);
        if (kit == null) {
            kit = new YWIMKit(userId, key);
            KITS.put(k, kit);
        }
        return kit;
    }
}
