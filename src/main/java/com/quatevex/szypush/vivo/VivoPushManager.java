/*
 * Wraps the vivo PushClient: it reads the vivo app id and api key from manifest meta-data, checks
 * device support and switches push on. Once turnOnPush reports success, the registration id and
 * api key are packed into a register bean and sent to SzyPushService with action code 1. That call
 * uses the context from Core.getInstance() rather than the caller's context.
 */
package com.quatevex.szypush.vivo;

import android.content.Context;
import android.util.Log;

import com.quatevex.common.Core;
import com.quatevex.szypush.common.PushUtils;
import com.quatevex.szypush.common.SzyPushEnum;
import com.quatevex.szypush.common.SzyPushMessage;
import com.quatevex.szypush.common.SzyPushRegsiterBean;
import com.quatevex.szypush.common.SzyPushService;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

public class VivoPushManager {

    private static VivoPushManager instance;

    private final String logTag = PushUtils.getTagPrefix() + VivoPushManager.class.getSimpleName();

    private VivoPushManager() {

    }

    /**
     * Lazily creates the single instance. The second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static VivoPushManager getInstance() {
        if (instance == null) {
            synchronized (VivoPushManager.class) {
                if (instance == null) {
                    instance = new VivoPushManager();
                }
            }
        }
        return instance;
    }

    /**
     * Both getters look up manifest meta-data keys through PushUtils, so the values come from the
     * app's manifest, not from code.
     */
    public String getAppId(Context context) {
        return PushUtils.getMetaData(context, "com.vivo.push.app_id");
    }

    public String getApiKey(Context context) {
        return PushUtils.getMetaData(context, "com.vivo.push.api_key");
    }

    /**
     * 手机是否支持VIVO推送
     */
    public boolean isSupport(Context context) {
        return PushClient.getInstance(context).isSupport();
    }


    /**
     * initialize runs before turnOnPush, and PushClient is looked up again for each call. The
     * listener fires later, so the register message is sent asynchronously, after this method has
     * returned.
     */
    public void enablePush(final Context context) {
        PushClient.getInstance(context).initialize();
        //开启push
        PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                // Only state 0 is treated as success. Any other state is logged and nothing is
                // reported to SzyPushService.
                if (state == 0) {
                    Log.d(logTag, "打开VIVO推送成功");
                    Log.d(logTag, "initPlatform ==>regid:" + PushClient.getInstance(context).getRegId());
                    SzyPushMessage szyPushMessage = new SzyPushMessage();
                    szyPushMessage.setPlatform(SzyPushEnum.PUSH_PLATFORM_VIVO.getKey());
                    SzyPushRegsiterBean szyPushRegsiterBean = new SzyPushRegsiterBean();
                    szyPushRegsiterBean.setAppkey(getInstance().getApiKey(Core.getInstance()));
                    szyPushRegsiterBean.setDeviceToken(PushClient.getInstance(context).getRegId());
                    szyPushMessage.setMessage(szyPushRegsiterBean);
                    // 1: 注册
                    SzyPushService.start(Core.getInstance(), 1, szyPushMessage);
                } else {
                    Log.d(logTag, "打开VIVO推送异常");
                }
            }
        });
    }
}
