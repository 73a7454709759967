/*
 * Reports push lifecycle events to FLog.Push. Each method builds a new map keyed by SzyPushEnum
 * keys, fills in the code, id and platform, tags it with the event key for arrived, show or click,
 * and sends it. Any exception from onPush is caught and only logged at debug level, so a failed
 * report never reaches the caller.
 */
package com.bridarex.Push;

import android.util.Log;

import com.elraro.trunk.libflog.FLog;
import com.quatevex.szypush.common.SzyPushEnum;

import java.util.HashMap;

public class PushEventReporter {
    private static final String TAG = PushEventReporter.class.getSimpleName();

    /**
     * 推送收到上报
     */
    public static void reportArrived(String pushMsgCode,String pushId,String platform,String type){
        // HashMap accepts null values, so a null argument is sent as a null entry rather than
        // failing here.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(SzyPushEnum.PUSH_MSGCODE.getKey(), pushMsgCode);
        map.put(SzyPushEnum.PUSH_MSGID.getKey(), pushId);
        map.put(SzyPushEnum.PUSH_PLATFORM.getKey(), platform);
        map.put(SzyPushEnum.PUSH_TYPE.getKey(), type);
        // The event is recorded with the enum entry's getKey(), whereas the type in reportShow
        // uses getValue().
        map.put(SzyPushEnum.PUSH_EVENT.getKey(),SzyPushEnum.PUSH_EVENT_ARRIVED.getKey());
        try {
            FLog.Push.onPush(map);
        }catch (Exception e){
            android.util.Log.d(TAG, "arrived exception:" +e.getMessage());
        }
    }

    /**
     * 推送显示上报
     */
    public static void reportShow(String pushMsgCode,String pushId,String platform,String systemNotificationSwitch){
        // Unlike the other two reports, the type is fixed rather than passed in, and the system
        // notification switch is sent instead.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(SzyPushEnum.PUSH_MSGCODE.getKey(), pushMsgCode);
        map.put(SzyPushEnum.PUSH_MSGID.getKey(), pushId);
        map.put(SzyPushEnum.PUSH_PLATFORM.getKey(), platform);
        // Show events always report the transmission type, whatever kind of push was shown.
        map.put(SzyPushEnum.PUSH_TYPE.getKey(), SzyPushEnum.PUSH_TYPE_TRANSMISSION.getValue());
        map.put(SzyPushEnum.PUSH_SYSTEM_NOTIFICATION_SWITCH.getKey(), systemNotificationSwitch);
        map.put(SzyPushEnum.PUSH_EVENT.getKey(),SzyPushEnum.PUSH_EVENT_SHOW.getKey());
        try {
            FLog.Push.onPush(map);
        }catch (Exception e){
            android.util.Log.d(TAG, "show exception:" +e.getMessage());
        }
    }


    /**
     * 推送点击上报
     */
    public static void reportClick(String pushMsgCode,String pushId,String platform,String type){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(SzyPushEnum.PUSH_MSGCODE.getKey(), pushMsgCode);
        map.put(SzyPushEnum.PUSH_MSGID.getKey(), pushId);
        map.put(SzyPushEnum.PUSH_PLATFORM.getKey(), platform);
        map.put(SzyPushEnum.PUSH_TYPE.getKey(), type);
        map.put(SzyPushEnum.PUSH_EVENT.getKey(),SzyPushEnum.PUSH_EVENT_CLICK.getKey());
        try {
            FLog.Push.onPush(map);
        }catch (Exception e){
            // Same handling as the other two reports; Log here is the imported android.util.Log.
            Log.d(TAG, "click exception:" +e.getMessage());
        }
    }


}
