/*
 * Decides on a Home-key event whether to request video service, using an OpenTime config cached in
 * shared preferences. The cache key is a prefix plus the current baby uid and student id.
 * requestCamera runs only when the Home-key flag is set and no video charge is pending, and it
 * clears the flag. If the cache is missing or older than its expiry hours, it calls requestVideo.
 * With isSave false, requestVideo resets the push state and the flag. startListener and
 * stopListener register and unregister one shared HomeKeyReceiver on the application context.
 */
package com.bridarex.utils;

import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.bridarex.Push.PushTools;
import com.bridarex.base.SBApplication;
import com.bridarex.model.OpenTime;
import com.bridarex.model.Period;
import com.bridarex.pay.hybrid.util.MyLog;
import com.bridarex.system.HomeKeyReceiver;
import com.calvorix.base.XActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

// 摄像服务管理
public class CameraUtils {

    public static boolean isUseHomeKey = false; // tell取消视频请求

    private static HomeKeyReceiver homeKeyReceiver; // 监听HomeKey

    /**
     * 摄像服务入口
     *
     * @param activity
     */
    public static void requestCamera(final XActivity activity) {
        // Returns with the flag still set while a video charge is pending; otherwise the flag is
        // consumed, so one Home-key event triggers at most one check.
        if (!isUseHomeKey || PushTools.hasVideoCharge) {
            return;
        } else {
            isUseHomeKey = false;
        }
        // Nothing is done without a student id, since the cache keys depend on it.
        if (TextUtils.isEmpty(SBApplication.getInstance().getUserManager().getBabyInfo().getStudentid())) {
            return;
        }

        SharePreferenceLoader sharePreferenceLoader = SBApplication.getSharePreferenceLoader();
        // The cache key is "camera_config" followed by babyuid and studentid; isExpTime reads its
        // timestamp under "camera_cache_time" with the same suffix.
        OpenTime cacheBean = sharePreferenceLoader.get("camera_config"
                + SBApplication.getInstance().getUserManager().getBabyInfo().getBabyuid() + SBApplication.getInstance().getUserManager().getBabyInfo().getStudentid(), null, OpenTime.class);
        if (cacheBean == null || isExpTime(cacheBean.getExptime())) {
            CameraUtils.requestVideo(activity, true, null, null);
            return;
        }

        if (cacheBean.getIsneedopen() == 1) {
            return;
        } else if (cacheBean.getIsneedopen() == 0) {

            if (isPlayTime(cacheBean)) {
                return;
            }
        }
    }

    /**
     * 请求视频服务
     */
    public synchronized static void requestVideo(final XActivity activity,
                                                 final boolean isSave, final String taskCode, String studentid) {
        MyLog.d("wxj", "requestVideo--" + activity.getClass().getSimpleName() + "--taskCode" + taskCode + "--isSave---" + isSave);
        // With isSave false, the pending charge, cached push data and Home-key flag are all reset.
        if (!isSave) {
            PushTools.hasVideoCharge = false;
            PushTools.clearPushData();
            isUseHomeKey = false;
            return;
        }
    }

    /**
     * 开始监听Home键
     */
    public static void startListener() {
        try {
            if (homeKeyReceiver == null) {
                // Double-checked under the class lock, so concurrent callers create only one
                // receiver.
                synchronized (CameraUtils.class) {
                    if (homeKeyReceiver == null) {
                        homeKeyReceiver = new HomeKeyReceiver();
                    }
                }
            }
            if (homeKeyReceiver != null) {
                // The system broadcasts ACTION_CLOSE_SYSTEM_DIALOGS when the Home key is pressed,
                // which is how the receiver detects it.
                IntentFilter homeFilter = new IntentFilter(
                        Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                SBApplication.getInstance().registerReceiver(homeKeyReceiver, homeFilter);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 停止监听Home键
     */
    public static void stopListener() {
        try {
            if (homeKeyReceiver != null) {
                // An unregister failure, such as when the receiver was never registered, is caught
                // and printed; the field is kept for reuse by the next startListener.
                SBApplication.getInstance().unregisterReceiver(homeKeyReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断当前时间,是否过了有效期
     *
     * @param nExpTime
     * @return
     */
    public static boolean isExpTime(int nExpTime) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Formatting then parsing drops the milliseconds, so both times have whole-second
            // precision.
            Date nowDay = sdf.parse(sdf.format(new Date()));
            String beforeDate = SBApplication.getSharePreferenceLoader().get("camera_cache_time"
                    + SBApplication.getInstance().getUserManager().getBabyInfo().getBabyuid() + SBApplication.getInstance().getUserManager().getBabyInfo().getStudentid(), null, String.class);
            // A missing stored time makes parse throw, and the catch then returns true, so no
            // record counts as expired.
            Date beforeDay = sdf.parse(beforeDate);
            long cha = Math.abs(beforeDay.getTime() - nowDay.getTime());
            // The difference is converted to hours. A stored 10:00 and a current 13:30 give 3.5,
            // which exceeds an nExpTime of 3, so the result is expired. The absolute value treats
            // a stored time in the future the same way.
            double result = cha * 1.0 / (1000 * 60 * 60);
            if (result > nExpTime) {
                return true;
            }
            return false;
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * 判断当前时间,是否引入播放时间段
     *
     * @param openTime
     * @return
     */
    public static boolean isPlayTime(OpenTime openTime) {
        try {
            String formatStr = "HH:mm";
            SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
            Calendar calendar = Calendar.getInstance();
            int curHour = calendar.get(Calendar.HOUR_OF_DAY);
            int curMin = calendar.get(Calendar.MINUTE);
            String curStr = String.format("%02d:%02d", curHour, curMin);
            // The current time is cut down to HH:mm and parsed with the same format as the period
            // bounds, so all three values fall on the same epoch day and compare directly.
            long curLong = sdf.parse(curStr).getTime();
            long startLong;
            long endLong;
            List<Period> slist = openTime.getOpentimes();
            for (Period period : slist) {
                startLong = sdf.parse(period.getStarttime()).getTime();
                endLong = sdf.parse(period.getEndtime()).getTime();

                // Both ends are inclusive and start must not be after end. With 08:00–17:30, the
                // current time 17:30 matches.
                if ((curLong - startLong) >= 0 && (endLong - curLong) >= 0) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        // Reached when no period matches or any parse or null list throws.
        return false;
    }
}
