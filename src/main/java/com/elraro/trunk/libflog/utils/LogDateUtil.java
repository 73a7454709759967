/*
 * Formats the current time, a Date or an epoch-millisecond value as text, parses text back into a
 * Date, and describes the default time zone. Each call builds its own SimpleDateFormat with
 * Locale.PRC and the default time zone, so no formatter is shared between threads. Errors are
 * printed and swallowed, so callers get an empty string or the current time instead of an
 * exception.
 */
package com.elraro.trunk.libflog.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class LogDateUtil {

    public static final String FORMAT_YMD = "yyyy-MM-dd";
    public static final String FORMAT_YMDHM = "yyyy-MM-dd HH:mm";
    public static final String FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";

    public static String getCurrentTime(String format) {
        String formattedDate = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format,
                    Locale.PRC);
            Calendar rightNow = Calendar.getInstance();
            Date currDate = rightNow.getTime();
            formattedDate = sdf.format(currDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    public static String getFormatTime(Date date, String format) {
        String formattedDate = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.PRC);
            formattedDate = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * If parsing fails, the initial new Date() is returned, so a bad string quietly yields the
     * current time rather than null.
     */
    public static Date getParseDate(String dateString, String format) {
        Date destDate = new Date();
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.PRC);
            destDate = sdf.parse(dateString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return destDate;
    }

    public static String getParseTime(long time, String format) {
        return getFormatTime(new Date(time), format);
    }

    /**
     * Joins the short standard-time name with the zone ID, for example "GMT Europe/London".
     * Daylight time is never shown because the first argument is false.
     */
    public static String getTimeZone() {
        TimeZone defaultTimeZone = TimeZone.getDefault();
        String zoneName = defaultTimeZone.getDisplayName(false, TimeZone.SHORT);
        String zoneId = defaultTimeZone.getID();
        return zoneName + " " + zoneId;
    }

}
