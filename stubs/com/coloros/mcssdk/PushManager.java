// Stand-in for the OPPO (ColorOS) push SDK: push needs the phone's OPPO push service (package com.coloros.mcs). Register keeps the app's
// key, secret and callback; no push server answers it, so no register id is issued.
package com.coloros.mcssdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.coloros.mcssdk.callback.PushCallback;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private String appKey;
    private String appSecret;
    private PushCallback callback;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.coloros.mcs", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public synchronized void register(Context context, String key, String secret, PushCallback cb) {
        appKey = key;
        appSecret = secret;
        callback = cb;
    }

    public synchronized PushCallback getPushCallback() {
        return callback;
    }
}
