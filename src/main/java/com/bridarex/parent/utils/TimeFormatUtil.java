/*
 * Turns epoch-millisecond times into display strings for messages and lists, and adds a few plain
 * formats, a parser and a duration formatter. The relative formatters read now from getNowMillis
 * and compare calendar fields of the two instants in the default time zone. From that they pick
 * clock time, a yesterday label, month-day or the full date. All methods share the static
 * SimpleDateFormat fields below, so changing a pattern here changes every method that uses that
 * field.
 */
package com.bridarex.parent.utils;

import com.quatevex.common.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class TimeFormatUtil {

    private static SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private static SimpleDateFormat secondFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * These two take no locale argument and use the device default locale, unlike the formats
     * above.
     */
    private static SimpleDateFormat dateFormat2 = new SimpleDateFormat("MM-dd");
    private static SimpleDateFormat dateFormat3 = new SimpleDateFormat("MM-dd HH:mm");

    /**
     * 格式化消息时间
     */
    public static String formatShortTime(long time) {
        int year = TimeFormatUtil.getCurrentYear();
        int otherYear = TimeFormatUtil.getYear(time);
        // Other years show "yyyy-MM-dd HH:mm"; the current year drops the year and shows "MM-dd
        // HH:mm".
        if (year != otherYear) {
            return minuteFormat.format(time);
        } else {
            return dateFormat3.format(time);
        }
    }

    public static String formatTimeWithYesterdayPrefix(long time) {
        return formatTimeWithPrefix(time, true);
    }

    /**
     * needYesterdayPrefix only affects the yesterday case.
     */
    public  static String formatTimeWithPrefix(long time, boolean needYesterdayPrefix){
        StringBuffer timeBuf = new StringBuffer();
        long now = TimeFormatUtil.getNowMillis();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        int mDay = mCalendar.get(Calendar.DATE);
        int mWeek = mCalendar.get(Calendar.WEEK_OF_YEAR);
        int mMonth = mCalendar.get(Calendar.MONTH);
        int mYear = mCalendar.get(Calendar.YEAR);
        mCalendar.setTimeInMillis(now);
        int nDay = mCalendar.get(Calendar.DATE);
        int nWeek = mCalendar.get(Calendar.WEEK_OF_YEAR);
        int nMonth = mCalendar.get(Calendar.MONTH);
        int nYear = mCalendar.get(Calendar.YEAR);

        int disDay = nDay - mDay;
        int disMonth = nMonth - mMonth;
        int disYear = nYear - mYear;
        // Today needs year, month, week of year and day of month all to be equal.
        boolean isToday = (disYear == 0 && disMonth == 0 && nWeek - mWeek == 0 && disDay == 0);
        // Yesterday cases. Dec 31 to Jan 1 gives disMonth -11 and disDay 1 - 31 = -30. Consecutive
        // days in one month give disDay 1. A month start after a month end gives 1 - 30 = -29, 1 -
        // 31 = -30, 1 - 28 = -27 after a 28-day February, or 1 - 29 = -28 after a 29-day February
        // (-28 counts only when the earlier month is February).
        boolean isYesterday = (disYear == 1 && disMonth == -11 && disDay == -30) ||
                (disYear == 0 && disMonth == 0 && disDay == 1) ||
                (disYear == 0 && disMonth == 1 && nDay == 1 && (disDay == -29 || disDay == -30 || disDay == -27 || (disDay == -28 && mMonth == Calendar.FEBRUARY)));
        boolean isTheYear = (disYear == 0);
        // Today is tested first; times in the current year that are neither today nor yesterday,
        // future ones included, fall to "MM-dd HH:mm".
        if (isToday) {
            timeBuf.append(hourMinuteFormat.format(time));
        } else if (isYesterday) {
            // With the prefix a yesterday time reads like "昨天 08:05"; without it, just "08:05",
            // the same as today.
            timeBuf.append(needYesterdayPrefix ? "昨天 " : "").append(hourMinuteFormat.format(time));
        } else if (isTheYear) {
            timeBuf.append(dateFormat3.format(time));
        } else {
            timeBuf.append(minuteFormat.format(time));
        }
        return timeBuf.toString();
    }

    /**
     * 格式化消息时间<br>
     * 格式化的天规则为:今天|昨天|昨天之前
     *
     * @return 1、当天的显示为时间
     * 2、昨天显示为"昨天"
     * 3、今年的昨天以前显示为 月-日
     * 4、往年的昨天以前显示为 年-月-日
     */
    public static String formatDayRelative(long time) {
        StringBuffer timeBuf = new StringBuffer();
        long now = TimeFormatUtil.getNowMillis();
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        int mDay = mCalendar.get(Calendar.DATE);
        int mWeek = mCalendar.get(Calendar.WEEK_OF_YEAR);
        int mMonth = mCalendar.get(Calendar.MONTH);
        int mYear = mCalendar.get(Calendar.YEAR);
        mCalendar.setTimeInMillis(now);
        int nDay = mCalendar.get(Calendar.DATE);
        int nWeek = mCalendar.get(Calendar.WEEK_OF_YEAR);
        int nMonth = mCalendar.get(Calendar.MONTH);
        int nYear = mCalendar.get(Calendar.YEAR);

        int disDay = nDay - mDay;
        int disMonth = nMonth - mMonth;
        int disYear = nYear - mYear;
        boolean isToday = (disYear == 0 && disMonth == 0 && nWeek - mWeek == 0 && disDay == 0);
        // Same yesterday rules as formatTimeWithPrefix; e.g. a time on 31 March with now on 1
        // April of one year gives disMonth 1, nDay 1 and disDay 1 - 31 = -30, so the result is
        // "昨天".
        boolean isYesterday = (disYear == 1 && disMonth == -11 && disDay == -30) ||
                (disYear == 0 && disMonth == 0 && disDay == 1) ||
                (disYear == 0 && disMonth == 1 && nDay == 1 && (disDay == -29 || disDay == -30 || disDay == -27 || (disDay == -28 && mMonth == Calendar.FEBRUARY)));
        boolean isTheYear = (disYear == 0);
        if (isToday) {
            timeBuf.append(hourMinuteFormat.format(time));
        } else if (isYesterday) {
            timeBuf.append("昨天");
        } else if (isTheYear) {
            timeBuf.append(dateFormat2.format(time));
        } else {
            timeBuf.append(dateFormat.format(time));
        }
        return timeBuf.toString();
    }

    /**
     * 格式化相对时间
     * 60秒内很多秒前 -> 刚刚，60秒前到1小时前很多分钟前->20分钟前，1小时-24小时很多小时前->1小时前，24小时前显示时间
     * 1、1分钟内刚刚
     * 2、1小时内显示多分钟前
     * 3、1小时和1天内显示多小时前
     * 4、今年内显示x月x日
     * 5、往年显示年-月-日
     * 以秒为单位的时间会先换算成毫秒
     */
    public static String formatRelativeTime(long time) {
        StringBuffer timeBuf = new StringBuffer();
        long now = TimeFormatUtil.getNowMillis();
        // Treats the input as seconds when scaling it by 1000 still lands before now, and as
        // milliseconds otherwise. A seconds value of 100 becomes 100000 ms, while a current
        // millisecond value times 1000 lies far in the future and is kept as it is.
        time = (time * 1000 - now < 0) ? time * 1000 : time;
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        int mYear = mCalendar.get(Calendar.YEAR);
        mCalendar.setTimeInMillis(now);
        int nYear = mCalendar.get(Calendar.YEAR);


        int disYear = nYear - mYear;
        // Whole seconds elapsed; a time in the future gives a negative offset and so shows "刚刚".
        long off = (now - time) / 1000;
        long minutes = off / 60;
        long hours = off / (60 * 60);
        long day = off / (60 * 60 * 24);
        long week = off / (60 * 60 * 24 * 7);

        // Worked cases: off 150 gives minutes 2 and "2分钟前"; off 3725 gives hours 1 and "1小时前";
        // past a day, the calendar year decides between "MM-dd" and "yyyy-MM-dd".
        if (off < 60) {
            timeBuf.append("刚刚");
        } else if (off < 60 * 60) {
            timeBuf.append(minutes).append("分钟前");
        } else if (off < 60 * 60 * 24) {
            timeBuf.append(hours).append("小时前");
        } else if (disYear == 0) {
            timeBuf.append(dateFormat2.format(time));
        } else {
            timeBuf.append(dateFormat.format(time));
        }
        return timeBuf.toString();
    }

    /**
     * @return yyyy-MM-dd
     */
    public static String formatDate(long time) {
        return dateFormat.format(time);
    }

    /**
     * 以当前时间的毫秒数
     */
    public static long getNowMillis() {
        // Single source of the current time for the relative formatters.
        return System.currentTimeMillis();
    }

    /**
     * 把当前毫秒数转成：yyyy-MM-dd HH:mm
     */
    public static String formatNowMinute() {
        long now = getNowMillis();
        return minuteFormat.format(now);
    }

    /**
     * 把毫秒数据转成：yyyy-MM-dd HH:mm
     */
    public static String formatMinute(long time) {
        return minuteFormat.format(time);
    }

    public static String formatSecond(long time) {
        return secondFormat.format(time);
    }

    /**
     * 获取时间的年份
     */
    public static int getYear(long time) {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        return mCalendar.get(Calendar.YEAR);
    }

    /**
     * 获取当前的年份
     */
    public static int getCurrentYear() {
        Calendar mCalendar = Calendar.getInstance();
        return mCalendar.get(Calendar.YEAR);
    }

    /**
     * 把格式化的时间:yyyy-MM-dd HH:mm转成为毫秒数
     */
    public static long parseMinute(String time) {
        long result = 0l;
        try {
            // Text that fails to parse as "yyyy-MM-dd HH:mm" leaves the result at 0.
            result = minuteFormat.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String formatDuration(long seconds) {
        String output = "0:" + seconds;
        // Under a minute the result is "00:ss", e.g. 7 gives "00:07".
        output = "00:" + (seconds <= 9 ? "0" + seconds : ""+seconds);
        // Each larger unit rebuilds the output: 3725 s gives 62 minutes, then hours 1, minutes 2
        // and "01:02:05".
        if (seconds >= 60) {
            long secondsRemain = seconds % 60;
            long minutes = seconds / 60;
            String secondsStr = secondsRemain <= 9 ? "0" + secondsRemain : "" + secondsRemain;
            output = (minutes <= 9 ? "0" + minutes : "" + minutes) + ":" + secondsStr;
            LogUtil.debug("sxl", "seconds > 60" + output);

            if (minutes >= 60) {
                long minRemain = seconds / 60 % 60;
                long hours = seconds / 60 / 60;
                String minStrRemain = minRemain <= 9 ? "0" + minRemain : "" + minRemain;
                output = (hours <= 9 ? "0" + hours : "" + hours) + ":" + minStrRemain+ ":" + secondsStr;
                LogUtil.debug("sxl", "min > 60" + output);

                // Days appear only past 24 hours, so 86400 s reads "24:00:00", while 90061 s gives
                // days 1, hours 1, minutes 1, seconds 1 and "01:01:01:01".
                if (hours > 24) {
                    long hourRemain = seconds / 60 / 60 % 24;
                    long days = seconds / 60 / 60 / 24;
                    String hourStrRemain = hourRemain <= 9 ? "0" + hourRemain : "" + hourRemain;
                    String daysStr = days <= 9 ? "0" + days : "" + days;
                    output = daysStr + ":" + hourStrRemain + ":" + minStrRemain + ":" + secondsStr;
                    LogUtil.debug("sxl", "hour > 24" + output);
                }
            }
        }
        return output;
    }

}
