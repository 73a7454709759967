/*
 * Supplies the IM SDK's notification settings from three static flags: quiet, vibrate and sound.
 * init() turns on SDK notifications and loads the sound and vibration flags from
 * SoundVibrationPrefs, where 1 means on. The setters write the same static fields, so any instance
 * changes what every instance reports. The quiet flag starts false and is never loaded from
 * storage.
 */
package com.elraro.zthome.libopenim.custom;

import android.content.Intent;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.elraro.zthome.libopenim.IMSdkManager;

public class NotificationInitCustom extends IMNotification {

    private static boolean mNeedQuiet = false;
    private static boolean mNeedVibrator = true;
    private static boolean mNeedSound = true;

    public NotificationInitCustom(Pointcut pointcut) {
        super(pointcut);
    }

    /**
     * An instance method that writes a static field, so the change applies to every instance.
     */
    public void setNeedQuiet(boolean needQuiet) {
        mNeedQuiet = needQuiet;
    }

    /**
     * Does nothing when the IMKit is not yet available; in that case the flags keep their current
     * values, which start as sound and vibration on.
     */
    public static void init(){
        YWIMKit mIMKit = IMSdkManager.getInstance().getIMKit();
        if(mIMKit != null){
            mIMKit.setEnableNotification(true);

            // Any stored value other than 1 turns the setting off; an unset key reads as 1, so it
            // stays on.
            mNeedSound = SoundVibrationPrefs.getNeedSound() == 1;
            mNeedVibrator = SoundVibrationPrefs.getNeedVibration() == 1;
        }
    }



    public void setNeedVibrator(boolean needVibrator) {
        mNeedVibrator = needVibrator;
    }

    public void setNeedSound(boolean needSound) {
        mNeedSound = needSound;
    }

    @Override
    public boolean needQuiet(YWConversation conversation, YWMessage message) {
        return mNeedQuiet;
    }

    @Override
    public boolean needVibrator(YWConversation conversation, YWMessage message) {
        return mNeedVibrator;
    }

    @Override
    public boolean needSound(YWConversation conversation, YWMessage message) {
        return mNeedSound;
    }

    /**
     * 获取自定义通知提醒语
     */
    @Override
    public String getNotificationTips(YWConversation conversation,YWMessage message,int status){
        return null;
    }

    /**
     * 自定义的通知跳转intent
     */
    @Override
    public Intent getCustomNotificationIntent(YWConversation conversation,YWMessage message,int status){
        return null;
    }

    /**
     * 设置应用Logo
     */
    @Override
    public int getNotificationIconResID() {
        // Uses the host application's manifest icon rather than a resource from this library.
        return IMSdkManager.getInstance().getApplication().getApplicationInfo().icon;
    }

    /**
     * 设置app名称
     */
    @Override
    public String getAppName() {
        return "联系客服";
    }

    @Override
    public int getNotificationSoundResId(){
        return 0;
    }

    @Override
    public String getTicker(YWConversation conversation, YWMessage message, int status) {
        return null;
    }

}
