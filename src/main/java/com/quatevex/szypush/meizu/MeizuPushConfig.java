/*
 * Reads the Meizu app key from manifest metadata through a lazily created singleton. It also
 * reports whether the device is a Meizu brand, using the Meizu SDK's MzSystemUtils.
 */
package com.quatevex.szypush.meizu;

import android.content.Context;

import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.quatevex.szypush.common.PushUtils;

public class MeizuPushConfig {

    private MeizuPushConfig() {
    }

    private static MeizuPushConfig instance;

    public static MeizuPushConfig getInstance() {
        if (instance == null) {
            synchronized (MeizuPushConfig.class) {
                if (instance == null) {
                    instance = new MeizuPushConfig();
                }
            }
        }
        return instance;
    }

    public String getAppKey(Context context) {
        return PushUtils.getMetaData(context, "com.quatevex.mmeizu.push.appkey");
    }

    public static boolean isMeizuDevice(Context context) {
        // Static, so callers can check the brand without obtaining the instance.
        return MzSystemUtils.isBrandMeizu(context);
    }
}
