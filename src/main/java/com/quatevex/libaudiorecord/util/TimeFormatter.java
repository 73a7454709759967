/*
 * Formats a millisecond duration as zero-padded minutes and seconds, rounded to the nearest
 * second.
 */
package com.quatevex.libaudiorecord.util;

/**
 * 设置时间显示格式。
 */
public class TimeFormatter {

    /**
     * 对时间进行格式化。
     * @param milliSecond 时间值，以毫秒为单位。
     */
    public static String formatTime(long milliSecond){
        // E.g. 61,500 ms rounds to 62 s and gives "01:02"; minutes do not roll into hours, so
        // 3,600,000 ms gives "60:00".
        int second = Math.round(milliSecond/1000F)%60; //可显示的秒
        int minute = Math.round(milliSecond/1000F)/60; //可显示的分
        String secondStr = second>9?String.valueOf(second):"0"+String.valueOf(second);
        String minuteStr = minute>9?String.valueOf(minute):"0"+String.valueOf(minute);
        return minuteStr+":"+secondStr;
    }
}
