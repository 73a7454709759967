/*
 * Wraps JPush setup and shutdown behind a lazily created singleton. It also reads the JPush app
 * key from manifest metadata under com.jiguang.push.app_key.
 */
package com.quatevex.szypush.jiguang;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.quatevex.szypush.common.PushUtils;

public class JiguangPushManager {
    private JiguangPushManager() {
    }

    private static JiguangPushManager instance;

    public static JiguangPushManager getInstance() {
        if (instance == null) {
            synchronized (JiguangPushManager.class) {
                if (instance == null) {
                    instance = new JiguangPushManager();
                }
            }
        }
        return instance;
    }

    public String getAppKey(Context context) {
        return PushUtils.getMetaData(context, "com.jiguang.push.app_key");
    }

    public void init(Context context){
        // Debug mode is switched on before init on every call, so init itself already runs with it
        // enabled.
        JPushInterface.setDebugMode(true);          // 开启调试日志
        JPushInterface.init(context);
    }

    public void stopPush(Context context){
        JPushInterface.stopPush(context);
    }
}
