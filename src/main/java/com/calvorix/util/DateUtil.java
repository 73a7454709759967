package com.calvorix.util;

import com.quatevex.common.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * The old screens' date helpers under their names; the type codes are those of common DateUtils.
 */
public class DateUtil extends DateUtils {

    /** The text of fromType written in toType ("" when it does not parse). */
    public static String transformTimeString(String text, int toType, int fromType) {
        return formatDate(text, toType, fromType);
    }

    /** The friendly form (刚刚, N分钟前 ...) of a time in seconds. */
    public static String getTimeString(long seconds) {
        return formatFriendlyTime(seconds);
    }

    public static String getTimeString(long millis, int type) {
        return format(millis, type);
    }

    public static String getTimeString(Date date, int type) {
        return format(date, type);
    }

    public static Calendar getTimeCalendar(String text, int type) {
        return parseCalendar(text, type);
    }

    public static long getTimeLong(Calendar calendar) {
        return getTimeMillis(calendar);
    }

    /** The friendly form of a yyyy-MM-dd HH:mm:ss text. */
    public static String switchToSimpleTime(String text) {
        return getFriendlyTime(text);
    }

    /** "yyyy-MM-dd 上午" or "yyyy-MM-dd 下午" of a yyyy-MM-dd HH:mm:ss text; the text as it is when it does not parse. */
    public static String getDateAMPM(String text) {
        Calendar calendar = parseCalendar(text, TYPE_SECOND);
        if (calendar == null) {
            return text;
        }
        return formatDate(calendar, TYPE_DAY) + (calendar.get(Calendar.HOUR_OF_DAY) < 12 ? " 上午" : " 下午");
    }
}
