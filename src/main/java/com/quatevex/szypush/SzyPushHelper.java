/*
 * Process-wide singleton that sets up push delivery and relays push events. init first records the
 * channel codes and always initializes GetuiPushHelper. It then picks the first available vendor
 * channel in a fixed order. The first four vendor branches stop JiguangPushManager, while the
 * VivoPushManager branch and the fallback start UmengPushManager and JiguangPushManager instead.
 * Incoming callbacks are forwarded to the single listener given to setListener and are dropped
 * while none is set.
 */
package com.quatevex.szypush;

import android.content.Context;
import android.util.Log;

import com.quatevex.common.utils.LogUtil;
import com.quatevex.szypush.umeng.UmengPushManager;
import com.quatevex.szypush.common.PushUtils;
import com.quatevex.szypush.common.SzyPushEvent;
import com.quatevex.szypush.common.SzyPushMessage;
import com.quatevex.szypush.getui.GetuiPushHelper;
import com.quatevex.szypush.huawei.HuaweiPushConfig;
import com.quatevex.szypush.jiguang.JiguangPushManager;
import com.quatevex.szypush.meizu.MeizuPushConfig;
import com.quatevex.szypush.mi.MiPushHelper;
import com.quatevex.szypush.oppo.OppoPushManager;
import com.quatevex.szypush.vivo.VivoPushManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Des: 监听器采用被动监听方式，不做监听行为
 */

public class SzyPushHelper implements SzyPushEvent {

    private static SzyPushHelper instance;
    private final String logTag = PushUtils.getLogPrefix() + SzyPushHelper.class.getSimpleName();
    private List<Integer> channelCodes = new ArrayList<>();
    /**
     * init sets this to 1, 2 or 3 in its first three vendor branches and to 0 in the fallback. The
     * OppoPushManager and VivoPushManager branches leave it at its previous value, which is 0 by
     * default.
     */
    private int channelType = 0;//1代表HUAWEI，2代表Meizu，3代表Xiaomi
    /**
     * Single receiver of all forwarded events; setting a new one replaces the old one.
     */
    private SzyPushEvent  listener = null;

    private SzyPushHelper(){}

    public static SzyPushHelper getInstance(){
        // The instance is created lazily on the first call. The second null check inside the lock
        // stops two threads from each creating one.
        if (instance == null){
            synchronized (SzyPushHelper.class){
                if (instance == null){
                    instance = new SzyPushHelper();
                }
            }
        }
        return instance;
    }

    public void setListener(SzyPushEvent listener){
        this.listener = listener;
    }

    public void init(Context context){
        // This runs before any channel starts, and its checks use the same order as the branches
        // below, so the recorded codes match the chosen channel.
        buildChannelCodes(context);
        //个推初始化
        GetuiPushHelper.getInstance().init(context);
        //厂商推送通道初始化
        if (HuaweiPushConfig.getInstance().isHuaweiPushAvailable(context)) {
            channelType = 1;
            JiguangPushManager.getInstance().stopPush(context);
            Log.d(logTag, "厂商通道平台为华为");
        } else if (MeizuPushConfig.getInstance().isMeizuDevice(context)) {
            channelType = 2;
            JiguangPushManager.getInstance().stopPush(context);
            Log.d(logTag, "厂商通道平台为魅族");
        } else if (MiPushHelper.getInstance().isMiPushAvailable(context)) {
            channelType = 3;
            JiguangPushManager.getInstance().stopPush(context);
            Log.d(logTag, "厂商通道平台为小米");
        } else if (OppoPushManager.getInstance().isPushSupported(context)){
            JiguangPushManager.getInstance().stopPush(context);
            Log.d(logTag, "厂商通道为OPPO");
        } else if (VivoPushManager.getInstance().isSupport(context)) {
            // Unlike the earlier vendor branches, this one keeps JiguangPushManager running and
            // also starts UmengPushManager.
            VivoPushManager.getInstance().enablePush(context);
            UmengPushManager.getInstance().initPush(context);
            JiguangPushManager.getInstance().init(context);
            Log.d(logTag, "厂商通道为VIVO");
        } else {
            channelType = 0;
            UmengPushManager.getInstance().initPush(context);
            JiguangPushManager.getInstance().init(context);
            Log.d(logTag, "初始化注册平台为友盟+个推+极光");
        }
    }

    /**
     * Called from every screen's onCreate (BaseActivity); tells Umeng that the app started.
     */
    public void register(Context context){
        UmengPushManager.getInstance().notifyAppStart(context);
    }

    public void unregister(Context context){
        UmengPushManager.getInstance().notifyAppStart(context);
    }

    @Override
    public void onRegisterSuccess(SzyPushMessage message) {
        // Because of this null check, events that arrive before setListener are lost rather than
        // queued.
        if (listener != null){
            listener.onRegisterSuccess(message);
        }
    }

    @Override
    public void dealwithNotificationArrivedAction(Context context, SzyPushMessage message) {
        if (listener != null){
            //通知展示
            LogUtil.debug("pushlog", "通知展示 SzyPushHelper dealwithNotificationArrivedAction: ");
            listener.dealwithNotificationArrivedAction(context, message);
        }
    }

    @Override
    public void dealwithNotificationClickAction(Context context, SzyPushMessage message) {
        if (listener != null){
            //通知点击
            LogUtil.debug("pushlog", "透传 点击 SzyPushHelper dealwithNotificationClickAction: ");
            listener.dealwithNotificationClickAction(context, message);
        }
    }

    @Override
    public void dealwithTransmissionAction(Context context, SzyPushMessage message) {
        if (listener != null){
            //透传展示
            LogUtil.debug("pushlog", "透传 展示 SzyPushHelper dealwithTransmissionAction: ");
            listener.dealwithTransmissionAction(context, message);
        }
    }

    public String getChannelName(){
        String channelName = "";
        // A channelType of 0, or any value other than 1 to 3, gives an empty string.
        switch (channelType){
            case 1:
                channelName = "HUAWEI";
                break;
            case 2:
                channelName = "Meizu";
                break;
            case 3:
                channelName = "Xiaomi";
                break;
        }
        return channelName;
    }

    public List<Integer> buildChannelCodes(Context context){
        synchronized (channelCodes){
            // The list is filled only while it is empty, so later calls return the first result
            // even if detection would now differ. The lock stops concurrent callers from filling
            // it twice.
            if (channelCodes.isEmpty()){
                //按可用的厂商通道记录推送渠道编号（只记录一次）
                channelCodes.add(1);
                // Code 1 always comes first, followed by the codes of the first matching check.
                // For example, a device that matches no vendor check gives [1, 2, 10], and one
                // that matches only VivoPushManager gives [1, 9, 2, 10].
                if (HuaweiPushConfig.getInstance().isHuaweiPushAvailable(context)) {
                    channelCodes.add(6);
                } else if (MeizuPushConfig.getInstance().isMeizuDevice(context)) {
                    channelCodes.add(7);
                } else if (MiPushHelper.getInstance().isMiPushAvailable(context)) {
                    channelCodes.add(3);
                } else if (OppoPushManager.getInstance().isPushSupported(context)){
                    channelCodes.add(8);
                } else if (VivoPushManager.getInstance().isSupport(context)) {
                    channelCodes.add(9);
                    channelCodes.add(2);
                    channelCodes.add(10);
                } else {
                    channelCodes.add(2);
                    channelCodes.add(10);
                }
            }
        }
        // The shared field itself is returned, so callers see the stored list and can change it.
        return channelCodes;
    }
}
