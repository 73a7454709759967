/*
 * Formats a millisecond duration as a clock string.
 */
package com.bridarex.media.utils;

import android.annotation.SuppressLint;

public class TimeUtils {

    @SuppressLint("DefaultLocale")
    public static String formatDuration(int duration){
        int second = duration / 1000;
        int minute = second / 60;
        int hour = minute / 60;
        minute = minute % 60;
        second = second % 60;
        // 3725000 gives " 1:02:05", since %2d pads the hour with a space; 65000 gives "01:05".
        return hour != 0 ? String.format("%2d:%02d:%02d", hour, minute, second) : String.format("%02d:%02d", minute, second);
    }
}
