package com.elraro.util;

import android.text.TextUtils;

import com.quatevex.common.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the old screens. The type codes and most helpers are those of the common
 * DateUtils (11 yyyy-MM-dd HH:mm:ss, 12 yyyy-MM-dd, 13 yyyy年MM月dd日, 14/25 HH:mm, 24 MM月dd日,
 * 33 yyyy-MM-dd HH:mm, 34 MM-dd HH:mm); this class adds the forms that the old callers use.
 */
public class DateUtil extends DateUtils {

    public static String format(Calendar calendar, int type) {
        return formatDate(calendar, type);
    }

    public static Calendar parse(String text, int type) {
        return parseDate(text, type);
    }

    /** The text (yyyy-MM-dd HH:mm:ss) again in the given type; "" when it cannot be read. */
    public static String formatDate(String text, int type) {
        return formatDate(text, type, TYPE_SECOND);
    }

    /** The date of the text (type fromType), or null when it cannot be read. */
    public static Date convert(String text, int fromType) {
        Calendar calendar = parseDate(text, fromType);
        return calendar == null ? null : calendar.getTime();
    }

    /** The millis of a date; 0 for null. */
    public static long toMillis(Date date) {
        return date == null ? 0L : date.getTime();
    }

    /** The text in the pattern toPattern, read with fromPattern; the text itself when unreadable. */
    public static String convertDateFormat(String text, String toPattern, String fromPattern) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(text);
            return new SimpleDateFormat(toPattern, Locale.CHINA).format(date);
        } catch (ParseException e) {
            return text;
        }
    }

    /**
     * The weekday (周一...) of a yyyy年MM月dd日 date, in todayPattern (e.g. "今天 %s") when the date
     * is today; "" when unreadable.
     */
    public static String formatDate(String text, String todayPattern) {
        Calendar calendar = parseDate(text, TYPE_DAY_CN);
        if (calendar == null) {
            return "";
        }
        String week = getWeekName(null, getWeekIndex(calendar));
        Calendar now = Calendar.getInstance();
        boolean today = now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
        return today ? String.format(todayPattern, week) : week;
    }

    /** Whether two yyyy-MM-dd dates fall in the same week (Monday to Sunday). */
    public static boolean isSameWeek(String date1, String date2) {
        Calendar c1 = parseDate(date1, TYPE_DAY);
        Calendar c2 = parseDate(date2, TYPE_DAY);
        if (c1 == null || c2 == null) {
            return false;
        }
        c1.add(Calendar.DAY_OF_YEAR, 1 - getWeekIndex(c1));
        c2.add(Calendar.DAY_OF_YEAR, 1 - getWeekIndex(c2));
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The whole years of an age from earlier to later: with monthsBetween and daysBetween it gives
     * "2 years 3 months 5 days" (a month or day not yet reached borrows from the unit above).
     */
    public static int yearsBetween(Calendar later, Calendar earlier) {
        return ageParts(later, earlier)[0];
    }

    public static int monthsBetween(Calendar later, Calendar earlier) {
        return ageParts(later, earlier)[1];
    }

    public static int daysBetween(Calendar later, Calendar earlier) {
        return ageParts(later, earlier)[2];
    }

    private static int[] ageParts(Calendar later, Calendar earlier) {
        int years = later.get(Calendar.YEAR) - earlier.get(Calendar.YEAR);
        int months = later.get(Calendar.MONTH) - earlier.get(Calendar.MONTH);
        int days = later.get(Calendar.DAY_OF_MONTH) - earlier.get(Calendar.DAY_OF_MONTH);
        if (days < 0) {
            months--;
            Calendar prev = (Calendar) later.clone();
            prev.add(Calendar.MONTH, -1);
            days += prev.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        if (months < 0) {
            years--;
            months += 12;
        }
        return new int[]{years, months, days};
    }
}
