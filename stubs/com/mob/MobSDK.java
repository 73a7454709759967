// Stand-in for the MobTech MobSDK: keeps the app key it is started with.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;
    private static String appKey;

    public static synchronized void init(Context ctx, String key, String secret) {
        context = ctx.getApplicationContext();
        appKey = key;
    }

    public static synchronized Context getContext() {
        return context;
    }
}
