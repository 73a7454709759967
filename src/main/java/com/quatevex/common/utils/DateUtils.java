package com.quatevex.common.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates by format type. A method taking a value, a type and a second type reads the value in the
 * second type and writes it in the first. Text that does not parse gives null (Calendar, Date), 0
 * (millis) or "" (text).
 */
public class DateUtils {

    /** yyyy-MM-dd HH:mm:ss */
    public static final int TYPE_SECOND = 11;
    /** yyyy-MM-dd */
    public static final int TYPE_DAY = 12;
    /** yyyy年MM月dd日 */
    public static final int TYPE_DAY_CN = 13;
    /** HH:mm */
    public static final int TYPE_TIME = 14;
    /** MM月dd日 */
    public static final int TYPE_MONTH_DAY_CN = 24;
    /** HH:mm */
    public static final int TYPE_TIME_TIP = 25;
    /** yyyy-MM-dd HH:mm */
    public static final int TYPE_MINUTE = 33;
    /** MM-dd HH:mm */
    public static final int TYPE_MONTH_MINUTE = 34;

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static String pattern(int type) {
        switch (type) {
            case TYPE_DAY:
                return "yyyy-MM-dd";
            case TYPE_DAY_CN:
                return "yyyy年MM月dd日";
            case TYPE_TIME:
            case TYPE_TIME_TIP:
                return "HH:mm";
            case TYPE_MONTH_DAY_CN:
                return "MM月dd日";
            case TYPE_MINUTE:
                return "yyyy-MM-dd HH:mm";
            case TYPE_MONTH_MINUTE:
                return "MM-dd HH:mm";
            case TYPE_SECOND:
            default:
                return "yyyy-MM-dd HH:mm:ss";
        }
    }

    private static SimpleDateFormat formatter(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    // ---------- formatting ----------

    public static String format(Date date, int type) {
        return date == null ? "" : formatter(pattern(type)).format(date);
    }

    public static String format(long millis, int type) {
        return format(new Date(millis), type);
    }

    public static String formatDate(Date date, int type) {
        return format(date, type);
    }

    public static String formatDate(Calendar calendar, int type) {
        return calendar == null ? "" : format(calendar.getTime(), type);
    }

    public static String formatDate(long millis, int type) {
        return format(millis, type);
    }

    /** yyyy-MM-dd */
    public static String formatDate(long millis) {
        return format(millis, TYPE_DAY);
    }

    /** The yyyy-MM-dd part of a yyyy-MM-dd HH:mm:ss text. */
    public static String formatDate(String text) {
        return convert(text, TYPE_DAY, TYPE_SECOND);
    }

    public static String formatDate(String pattern, long millis) {
        return formatter(pattern).format(new Date(millis));
    }

    public static String formatDate(String text, int toType, int fromType) {
        return convert(text, toType, fromType);
    }

    public static String formatTime(long millis, int type) {
        return format(millis, type);
    }

    public static String formatTime(String text, int toType, int fromType) {
        return convert(text, toType, fromType);
    }

    public static String formatTimeTip(String text, int toType, int fromType) {
        return convert(text, toType, fromType);
    }

    public static String formatByType(String text, int toType, int fromType) {
        return convert(text, toType, fromType);
    }

    public static String convertFormat(String text, int toType, int fromType) {
        return convert(text, toType, fromType);
    }

    /** The text read in its full form (yyyy-MM-dd HH:mm:ss) and written in type; else as it is. */
    public static String cutDate(String text, int type) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        Date date = parse(text, TYPE_SECOND);
        return date == null ? text : format(date, type);
    }

    private static String convert(String text, int toType, int fromType) {
        Date date = parse(text, fromType);
        return date == null ? "" : format(date, toType);
    }

    /** yyyy-MM-dd */
    public static String toDateString(Calendar calendar) {
        return formatDate(calendar, TYPE_DAY);
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String formatDateTime(long millis) {
        return format(millis, TYPE_SECOND);
    }

    /** yyyy-MM-dd HH:mm of a yyyy-MM-dd HH:mm:ss text. */
    public static String formatToDisplay(String text) {
        return convert(text, TYPE_MINUTE, TYPE_SECOND);
    }

    /** The yyyy-MM-dd text in the display pattern of this year or of another year. */
    public static String formatDateBetween(String text, String thisYearPattern, String otherYearPattern) {
        Date date = parse(text, TYPE_DAY);
        if (date == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        calendar.setTime(date);
        return formatter(calendar.get(Calendar.YEAR) == year ? thisYearPattern : otherYearPattern).format(date);
    }

    // ---------- parsing ----------

    private static Date parse(String text, int type) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return formatter(pattern(type)).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static Calendar parseDate(String text, int type) {
        Date date = parse(text, type);
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static Calendar stringToCalendar(String text, int type) {
        return parseDate(text, type);
    }

    public static Calendar parseCalendar(String text, int type) {
        return parseDate(text, type);
    }

    /** The millis of a yyyy-MM-dd HH:mm:ss text. */
    public static long parseDateTime(String text) {
        Date date = parse(text, TYPE_SECOND);
        return date == null ? 0L : date.getTime();
    }

    public static long parseToMillis(String text) {
        return parseDateTime(text);
    }

    public static long getTimeMillis(Calendar calendar) {
        return calendar == null ? 0L : calendar.getTimeInMillis();
    }

    // ---------- comparing ----------

    public static boolean isSameDay(long millis1, long millis2) {
        return format(millis1, TYPE_DAY).equals(format(millis2, TYPE_DAY));
    }

    public static boolean isSameDay(String text1, String text2) {
        return formatDate(text1).equals(formatDate(text2));
    }

    /** Whether the two texts, both of type, are the same day. */
    public static boolean isSameDate(String text1, String text2, int type) {
        Date d1 = parse(text1, type);
        Date d2 = parse(text2, type);
        return d1 != null && d2 != null && isSameDay(d1.getTime(), d2.getTime());
    }

    public static boolean isToday(long millis) {
        return isSameDay(millis, System.currentTimeMillis());
    }

    /** -1, 0 or 1 as the first time is before, equal to or after the second; 0 when one is bad. */
    public static int compareTime(String time1, int type1, String time2, int type2) {
        Date d1 = parse(time1, type1);
        Date d2 = parse(time2, type2);
        if (d1 == null || d2 == null) {
            return 0;
        }
        return d1.compareTo(d2);
    }

    /** Whether the first time is before the second. */
    public static boolean compareDate(String time1, int type1, String time2, int type2) {
        return compareTime(time1, type1, time2, type2) < 0;
    }

    /** Whether the time is less than a day ago. */
    public static boolean isNotExpired(long millis) {
        return System.currentTimeMillis() - millis < DAY_MILLIS;
    }

    /** Whole days from the second yyyy-MM-dd date to the first. */
    public static long daysBetween(String later, String earlier) {
        Date d1 = parse(later, TYPE_DAY);
        Date d2 = parse(earlier, TYPE_DAY);
        if (d1 == null || d2 == null) {
            return 0L;
        }
        return (d1.getTime() - d2.getTime()) / DAY_MILLIS;
    }

    public static int yearDiff(Calendar later, Calendar earlier) {
        return later.get(Calendar.YEAR) - earlier.get(Calendar.YEAR);
    }

    public static int monthDiff(Calendar later, Calendar earlier) {
        return later.get(Calendar.MONTH) - earlier.get(Calendar.MONTH);
    }

    public static int dayDiff(Calendar later, Calendar earlier) {
        return later.get(Calendar.DAY_OF_MONTH) - earlier.get(Calendar.DAY_OF_MONTH);
    }

    /** Full years from the first time to the second (either order). */
    public static int getYearsBetween(long millis1, long millis2) {
        Calendar a = Calendar.getInstance();
        Calendar b = Calendar.getInstance();
        a.setTimeInMillis(Math.min(millis1, millis2));
        b.setTimeInMillis(Math.max(millis1, millis2));
        int years = b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
        if (b.get(Calendar.MONTH) < a.get(Calendar.MONTH) || (b.get(Calendar.MONTH) == a.get(Calendar.MONTH)
                && b.get(Calendar.DAY_OF_MONTH) < a.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }
        return years;
    }

    /** Whether the two times fall on the same month and day. */
    public static boolean matchesBirthday(long millis, long birthday) {
        Calendar a = Calendar.getInstance();
        Calendar b = Calendar.getInstance();
        a.setTimeInMillis(millis);
        b.setTimeInMillis(birthday);
        return a.get(Calendar.MONTH) == b.get(Calendar.MONTH) && a.get(Calendar.DAY_OF_MONTH) == b.get(Calendar.DAY_OF_MONTH);
    }

    // ---------- now and parts ----------

    /** yyyy-MM-dd of today. */
    public static String getToday() {
        return format(System.currentTimeMillis(), TYPE_DAY);
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 1-12 */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static int getYear(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.YEAR);
    }

    /** 1-12 */
    public static int getMonth(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.MONTH) + 1;
    }

    /** month is 1-12 */
    public static boolean isCurrentMonth(int year, int month) {
        return year == getCurrentYear() && month == getCurrentMonth();
    }

    /** month is 1-12 */
    public static boolean isFutureMonth(int year, int month) {
        return year > getCurrentYear() || (year == getCurrentYear() && month > getCurrentMonth());
    }

    public static boolean isWeekend(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SATURDAY || day == Calendar.SUNDAY;
    }

    /** 1 (Monday) to 7 (Sunday), as the weekly recipe's caller counts the week from Monday. */
    public static int getDayOfWeek(Calendar calendar) {
        return getWeekIndex(calendar);
    }

    /** 1 (Monday) to 7 (Sunday). */
    public static int getWeekIndex(Calendar calendar) {
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }

    /** 周一 to 周日 for 1 to 7 (0 is also 周日). */
    public static String getWeekName(Context context, int index) {
        String[] names = {"周日", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        return index >= 0 && index < names.length ? names[index] : "";
    }

    // ---------- friendly time ----------

    /** 刚刚, N分钟前, N小时前, 昨天, or the date, for a time in seconds. */
    public static String formatFriendlyTime(long seconds) {
        long millis = seconds * 1000L;
        long diff = System.currentTimeMillis() - millis;
        if (diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff < 60 * 60 * 1000L) {
            return diff / (60 * 1000L) + "分钟前";
        } else if (isToday(millis)) {
            return diff / (60 * 60 * 1000L) + "小时前";
        } else if (isSameDay(millis, System.currentTimeMillis() - DAY_MILLIS)) {
            return "昨天 " + format(millis, TYPE_TIME);
        }
        return format(millis, getYear(millis) == getCurrentYear() ? TYPE_MONTH_MINUTE : TYPE_MINUTE);
    }

    /** The friendly form of a yyyy-MM-dd HH:mm:ss text. */
    public static String getFriendlyTime(String text) {
        Date date = parse(text, TYPE_SECOND);
        return date == null ? "" : formatFriendlyTime(date.getTime() / 1000L);
    }

    // ---------- age ----------

    /**
     * {years, months, days} from the yyyy-MM-dd birthday to today, or null when it does not parse
     * or lies ahead.
     */
    public static int[] getAgeArray(String birthday) {
        return ageBetween(parseDate(birthday, TYPE_DAY), Calendar.getInstance());
    }

    public static int[] parseAge(String birthday) {
        return getAgeArray(birthday);
    }

    private static int[] ageBetween(Calendar birth, Calendar at) {
        if (birth == null || at == null || birth.after(at)) {
            return null;
        }
        int years = yearDiff(at, birth);
        int months = monthDiff(at, birth);
        int days = dayDiff(at, birth);
        if (days < 0) {
            months--;
            Calendar prev = (Calendar) at.clone();
            prev.add(Calendar.MONTH, -1);
            days += prev.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        if (months < 0) {
            years--;
            months += 12;
        }
        return new int[]{years, months, days};
    }

    private static String ageText(int[] age) {
        if (age == null) {
            return "";
        }
        if (age[0] == 0 && age[1] == 0) {
            return age[2] + "天";
        }
        if (age[0] == 0) {
            return age[1] + "个月" + (age[2] > 0 ? age[2] + "天" : "");
        }
        return age[0] + "岁" + (age[1] > 0 ? age[1] + "个月" : "");
    }

    /** 如 2岁3个月, 5个月12天, 20天 */
    public static String getAgeText(String birthday) {
        return ageText(getAgeArray(birthday));
    }

    public static String getAge(String birthday) {
        return getAgeText(birthday);
    }

    public static String formatAge(String birthday) {
        return getAgeText(birthday);
    }

    /** The age at a yyyy-MM-dd HH:mm time. */
    public static String calculateAge(String birthday, String atTime) {
        return ageText(ageBetween(parseDate(birthday, TYPE_DAY), parseDate(atTime, TYPE_MINUTE)));
    }
}
