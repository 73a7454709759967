/*
 * Configures Umeng push from manifest meta-data and bridges its callbacks into the shared event
 * pipeline. initPush initializes UMConfigure with the app key, channel and secret, then registers
 * with PushAgent and installs click and custom-message handlers. Each callback wraps its data in a
 * SzyPushMessage tagged with platform "umeng" and sends it through SzyPushService.start.
 * Registration success sends REGISTER_SUCCESS with the token and app key. Custom clicks and custom
 * messages both send NOTIFICATION_CLICK_OR_TRANSMISSION, carrying msg.custom as the custom
 * message, and the dispatcher later separates them by pushtype.
 */
package com.quatevex.szypush.umeng;

import android.content.Context;
import android.util.Log;

import com.quatevex.szypush.common.SzyPushEnum;
import com.quatevex.szypush.common.SzyPushEvent;
import com.quatevex.szypush.common.SzyPushMessage;
import com.quatevex.szypush.common.SzyPushRegsiterBean;
import com.quatevex.szypush.common.SzyPushService;
import com.quatevex.szypush.common.PushUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

public class UmengPushManager {

    private final String tag = PushUtils.getTagPrefix() + UmengPushManager.class.getSimpleName();

    private static UmengPushManager instance;

    private static String pushKey = "YOUR_UMENG_PUSH_KEY";

    public static String getPushKey() {
        return pushKey;
    }

    private UmengPushManager() {
    }

    /**
     * Lazily creates the single instance; the inner null check under the lock stops concurrent
     * callers from creating two.
     */
    public static UmengPushManager getInstance() {
        if (instance == null) {
            synchronized (UmengPushManager.class) {
                if (instance == null) {
                    instance = new UmengPushManager();
                }
            }
        }
        return instance;
    }

    /**
     * The value is read from meta-data on every call, so the register callback looks it up again
     * rather than reusing the value passed to init.
     */
    public String getAppKey(Context context) {
        return PushUtils.getMetaData(context, "com.quatevex.umeng.push.appkey");
    }

    public String getMessageSecret(Context context) {
        return PushUtils.getMetaData(context, "com.quatevex.umeng.push.message.secret");
    }

    public String getChannel(Context context) {
        return PushUtils.getMetaData(context, "com.quatevex.umeng.push.channel.value");
    }

    /**
     * context is final because the anonymous register callback captures it. The two handlers use
     * the Context that Umeng passes to them instead.
     */
    public void initPush(final Context context) {

        /**
         * appkey、channel 此方法用于一般初始化
         * context - 当前宿主进程的ApplicationContext上下文
         * app_key - 应用申请的Appkey
         * channel - 渠道名称（下载渠道）
         * device_type - 设备类型，UMConfigure.DEVICE_TYPE_PHONE、UMConfigure.DEVICE_TYPE_BOX
         * push_secret - Push推送业务的secret
         * */
        UMConfigure.init(context, getAppKey(context), getChannel(context), UMConfigure.DEVICE_TYPE_PHONE, getMessageSecret(context));

        // This local shadows the static field of the same name inside this method. The register
        // and set calls below act on the PushAgent, not on this manager.
        final PushAgent instance = PushAgent.getInstance(context);
        //注册推送服务 每次调用register方法都会回调该接口
        instance.register(new IUmengRegisterCallback() {
            // The token and the re-read app key travel inside the message. REGISTER_SUCCESS makes
            // the dispatcher call onRegisterSuccess.
            @Override
            public void onSuccess(String deviceToken) {
                Log.d(tag, "onSuccess  deviceToken:" + deviceToken);
                Log.d(tag, "onSuccess ==> 友盟注册成功");
                SzyPushMessage szyPushMessage = new SzyPushMessage();
                szyPushMessage.setPlatform(SzyPushEnum.PUSH_PLATFORM_UMENG.getKey());
                SzyPushRegsiterBean szyPushRegsiterBean = new SzyPushRegsiterBean();
                szyPushRegsiterBean.setAppkey(getAppKey(context));
                szyPushRegsiterBean.setDeviceToken(deviceToken);
                szyPushMessage.setMessage(szyPushRegsiterBean);
                SzyPushService.start(context, SzyPushEvent.REGISTER_SUCCESS, szyPushMessage);
            }


            // Failure is only logged, so no event reaches the dispatcher.
            @Override
            public void onFailure(String code, String message) {
                Log.e(tag, "onFailure  code:" + code + "   message:" + message);
            }
        });
        // 自定义点击行为处理
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            // msg.custom is passed through as raw text, and the dispatcher parses it as JSON. A
            // click payload must carry "pushtype":"2" to reach the click handler. Without a
            // pushtype, the dispatcher treats it as transmission.
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                try {
                    SzyPushMessage szyPushMessage = new SzyPushMessage();
                    szyPushMessage.setPlatform(SzyPushEnum.PUSH_PLATFORM_UMENG.getKey());
                    szyPushMessage.setCustommsg(msg.custom);
                    SzyPushService.start(context, SzyPushEvent.NOTIFICATION_CLICK_OR_TRANSMISSION, szyPushMessage);
                } catch (Exception e) {
                    Log.e(tag, "dealWithCustomAction:" + e.getMessage());
                    e.printStackTrace();
                }
            }
        };
        instance.setNotificationClickHandler(notificationClickHandler);

        UmengMessageHandler umengMessageHandler = new UmengMessageHandler() {
            // Custom messages use the same event code as clicks. A payload with no pushtype, or
            // with "1", goes to the transmission handler.
            @Override
            public void dealWithCustomMessage(Context context, UMessage msg) {
                try {
                    SzyPushMessage szyPushMessage = new SzyPushMessage();
                    szyPushMessage.setPlatform(SzyPushEnum.PUSH_PLATFORM_UMENG.getKey());
                    szyPushMessage.setCustommsg(msg.custom);
                    SzyPushService.start(context, SzyPushEvent.NOTIFICATION_CLICK_OR_TRANSMISSION, szyPushMessage);
                } catch (Exception e) {
                    Log.e(tag, "dealWithCustomMessage:" + e.getMessage());
                }
            }
        };
        instance.setMessageHandler(umengMessageHandler);


    }

    /**
     * Calls PushAgent.onAppStart for the given context. The PushAgent comes from Umeng's own
     * getInstance, independent of initPush's local variable.
     */
    public void notifyAppStart(Context context) {
        PushAgent.getInstance(context).onAppStart();
    }

}
