/*
 * Reads display size and metrics, turns a timestamp into a coarse age label or a year/month
 * string, and formats a count of seconds as minutes and seconds.
 */
package com.elraro.imageselect.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class DisplayAndTimeUtil {
    public static Point getScreenSize(Context paramContext) {
        Display localDisplay = ((WindowManager) paramContext.getSystemService("window")).getDefaultDisplay();
        Point localPoint = new Point();
        // getSize exists from API 13; older devices fall back to the separate width and height
        // getters.
        if(Build.VERSION.SDK_INT >= 13){
            localDisplay.getSize(localPoint);
        }else{
            localPoint.set(localDisplay.getWidth(), localDisplay.getHeight());
        }
        return localPoint;
    }

    /**
     * 获取屏幕宽高
     */
    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }


    public static String formatRelativeDate(long time) {
        String strDate;
        Calendar currentCd = Calendar.getInstance();
        currentCd.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7; subtracting 1 and mapping 0 to 7 gives
        // Monday=1 through Sunday=7, so weeks start on Monday.
        int currentDayOfWeek = currentCd.get(Calendar.DAY_OF_WEEK) - 1;
        int i = currentDayOfWeek == 0 ? 7 : currentDayOfWeek;
        int currentHourOfDay = currentCd.get(Calendar.HOUR_OF_DAY);
        int currentMinute = currentCd.get(Calendar.MINUTE);
        // Each window reaches back from now on the GMT+8 clock, to the minute. The first is the
        // time since midnight; the week window adds i-1 whole days, and the month window adds
        // DAY_OF_MONTH-1 days. On Wednesday at 10:30, i=3, so a time 40 hours old fails the first
        // test but passes the week test (48 h plus 630 min). A future time always gives the first
        // label.
        if ((System.currentTimeMillis() - time) < (currentHourOfDay * 60 + currentMinute) * 60 * 1000) {
            strDate = "今天";
        } else if ((System.currentTimeMillis() - time) < (i - 1) * 24L * 60L * 60L * 1000L + (currentHourOfDay * 60 + currentMinute) * 60 * 1000) {
            strDate = "本周";
        } else {
            // Long arithmetic is needed here: on day 31 the 30 earlier days alone are
            // 2,592,000,000 ms, which is past int range.
            if ((System.currentTimeMillis() - time) < (currentCd.get(Calendar.DAY_OF_MONTH) - 1) * 24L * 60L * 60L * 1000L + (currentHourOfDay * 60 + currentMinute) * 60 * 1000) {
                strDate = "这个月";
            } else {
                // Older times print as year and month in the device's default time zone.
                strDate = new SimpleDateFormat("yyyy/MM", Locale.getDefault()).format(time);
            }
        }
        return strDate;
    }

    public static String formatDuration(int time) {
        String strDuration = "";
        // Minutes are not capped at 59: 3725 s gives 62:05, while 125 s gives 02:05.
        int durationMinute = time / 60;
        int durationSecond = time % 60;
        if (durationMinute < 10) {
            strDuration = strDuration.concat("0").concat(String.valueOf(durationMinute));
        } else {
            strDuration = strDuration.concat(String.valueOf(durationMinute));
        }
        strDuration = strDuration.concat(":");

        if (durationSecond < 10) {
            strDuration = strDuration.concat("0").concat(String.valueOf(durationSecond));
        } else {
            strDuration = strDuration.concat(String.valueOf(durationSecond));
        }
        return strDuration;
    }
}
