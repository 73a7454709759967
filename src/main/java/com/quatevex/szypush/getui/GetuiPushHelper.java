package com.quatevex.szypush.getui;

import android.content.Context;

import com.igexin.sdk.PushManager;
import com.quatevex.szypush.common.PushUtils;

/**
 * Starts the Getui SDK, which runs beside every vendor channel (SzyPushHelper.init), and reads
 * its app id from the host app's meta-data.
 */
public class GetuiPushHelper {

    private static GetuiPushHelper instance;

    private GetuiPushHelper() {
    }

    public static GetuiPushHelper getInstance() {
        if (instance == null) {
            synchronized (GetuiPushHelper.class) {
                if (instance == null) {
                    instance = new GetuiPushHelper();
                }
            }
        }
        return instance;
    }

    public String getAppKey(Context context) {
        return PushUtils.getMetaData(context, "PUSH_APPID");
    }

    public void init(Context context) {
        PushManager.getInstance().initialize(context.getApplicationContext());
    }
}
