/*
 * Singleton that registers the device with MiPush, GeTui and Umeng and funnels every channel's
 * callbacks to the one listener set through setmListener. It implements MessageEven itself, so
 * channel services call it and it forwards each event; until a listener is set, events are dropped
 * after at most a log line. MiPush registers only when Build.BRAND equals the literal tested in
 * initMiPush. GeTui and Umeng register only when it does not, so a given device runs one side or
 * the other.
 */
package com.quatevex.lib.push;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.json.JSONObject;

public class UPushHelper implements MessageEven {

    public static final String UMENG_APPKEY = "";
    public static final String PUSH_APPKEY = "";
    public static final String MIPUSH_APPID = "";
    public static final String MIPUSH_APPKEY = "";

    private MessageEven mListener = null;
    private static UPushHelper self = null;

    /**
     * Created lazily under the class lock with a second null check, so concurrent first calls
     * share one instance.
     */
    public static UPushHelper getInstance() {
        if (self == null)
            synchronized (UPushHelper.class) {
                if (self == null)
                    self = new UPushHelper();
            }
        return self;
    }

    /**
     * 设置监听对象
     *
     * @param listener 监听对象
     */
    public void setmListener(MessageEven listener) {
        // Replaces any earlier listener; passing null stops all forwarding.
        this.mListener = listener;
    }

    /**
     * Registers every push channel: MiPush with the given app id and key, then GeTui and Umeng
     * (each one checks the device brand itself).
     */
    public void init(Context context, String appId, String appKey) {
        initMiPush(context, appId, appKey);
        initGetuiPush(context);
        initUmengPush(context);
    }

    public void initMiPush(Context context, String miAppId, String miAppKey) {
        if ("".equalsIgnoreCase(Build.BRAND)) {
            MiPushClient.registerPush(context, miAppId, miAppKey);
        }
    }

    public void initGetuiPush(Context context) {
        if (!"".equalsIgnoreCase(Build.BRAND)) {
            //开启个推push
            PushManager.getInstance().initialize(context, GetuiPushService.class);
            PushManager.getInstance().registerPushIntentService(context, GetuiIntentService.class);
        } else {
            Log.i("Upush", "xiaomi not need initGetuiPush");
        }
    }

    public void initUmengPush(Context context) {
        if (!"".equalsIgnoreCase(Build.BRAND)) {
            PushAgent mPushAgent = PushAgent.getInstance(context);
            mPushAgent.setDebugMode(false);
            //注册推送服务，每次调用register方法都会回调该接口
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mPushAgent.register(new IUmengRegisterCallback() {
                        @Override
                        public void onSuccess(String deviceToken) {
                            onRegisterSuccess("", deviceToken);
                        }

                        @Override
                        public void onFailure(String code, String message) {
                            Log.i("Upush", "onFailure code=" + code + "" + message);
                        }
                    });
                }
            }).start();
            // The message service class is set on the calling thread, regardless of when the
            // background registration finishes.
            mPushAgent.setPushIntentServiceClass(PushMessageService.class);
        } else {
            Log.i("Upush", "xiaomi not need initUmengPush");
        }
    }

    /**
     * 设备推送注册成功回调函数
     *
     * @param pushType    推送服务商
     * @param deviceToken 设备令牌(用户标识)
     */
    @Override
    public void onRegisterSuccess(String pushType, String deviceToken) {
        Log.i("Upush", "appkey=" + pushType + ",deviceToken=" + deviceToken);
        if (mListener != null)
            mListener.onRegisterSuccess(pushType, deviceToken);
    }

    @Override
    public void onReceive(Context context, JSONObject jsonObject) {
        if (mListener != null)
            mListener.onReceive(context, jsonObject);
    }

    /**
     * A message from one channel: the channel's key goes into the JSON as "platform" (unless the
     * message names one), so the app can tell where it came from.
     */
    public void onReceive(Context context, String platform, JSONObject jsonObject) {
        // For example, platform "getui" with {"a":1} passes {"a":1,"platform":"getui"} on to the
        // listener.
        onReceive(context, withPlatform(platform, jsonObject));
    }

    public void onTransfer(String platform, JSONObject jsonObject) {
        onTransfer(withPlatform(platform, jsonObject));
    }

    private static JSONObject withPlatform(String platform, JSONObject jsonObject) {
        try {
            // The object is changed in place and returned, and a null object passes through
            // untouched.
            if (jsonObject != null && !jsonObject.has("platform")) {
                jsonObject.put("platform", platform);
            }
        } catch (Exception e) {
            // A failed put is only logged, and the message still goes on without a platform.
            Log.i("Upush", "platform not set: " + e.getMessage());
        }
        return jsonObject;
    }

    @Override
    public void onTransfer(JSONObject jsonObject) {
        if (mListener != null)
            mListener.onTransfer(jsonObject);
    }

    /**
     * 小米返回消息后通知宿主进程刷新
     *
     * @param msg 消息对象
     */
    @Override
    public void onMiPushBackgroundUpdateMessage(JSONObject msg) {
        if (mListener != null)
            mListener.onMiPushBackgroundUpdateMessage(msg);
    }

}
