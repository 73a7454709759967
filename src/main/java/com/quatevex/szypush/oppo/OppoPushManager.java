/*
 * Shared OPPO push entry point that reads the app key and secret from manifest meta-data. It
 * registers with the OPPO SDK, passing a new OppoPushCallback that receives the result, and
 * isPushSupported leaves the device check to the SDK.
 */
package com.quatevex.szypush.oppo;

import android.content.Context;

import com.coloros.mcssdk.PushManager;
import com.quatevex.szypush.common.PushUtils;

/**
 * OPPO推送平台初始化
 */

public class OppoPushManager {
    private final String TAG = PushUtils.getTagPrefix() + OppoPushManager.class.getSimpleName();
    private static OppoPushManager instance;

    private OppoPushManager() {}

    /**
     * The instance is created on the first call; the second null check under the class lock keeps
     * racing threads from creating two.
     */
    public static OppoPushManager getInstance() {
        if (null == instance) {
            synchronized (OppoPushManager.class) {
                if (null == instance) {
                    instance = new OppoPushManager();
                }
            }
        }
        return instance;
    }

    public String getAppKey(Context context) {
        return PushUtils.getMetaData(context, "com.quatevex.oppo.push.appkey");
    }

    public String getAppSecret(Context context) {
        return PushUtils.getMetaData(context, "com.quatevex.oppo.push.appsecret");
    }


    /**
     * 判断系统是否支持推送
     * @param context
     * @return
     */
    public boolean isPushSupported(Context context){
        return PushManager.isSupportPush(context);
    }

    /**
     * OPPO推送平台注册
     */
    public void register(Context context){
        PushManager.getInstance().register(context,getAppKey(context), getAppSecret(context),new OppoPushCallback());
    }
}
