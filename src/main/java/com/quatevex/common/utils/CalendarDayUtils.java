/*
 * Month-day helpers taking 1-based months; two of them delegate to DateUtils.
 */
package com.quatevex.common.utils;

import java.util.Calendar;

public class CalendarDayUtils {

    /** month is 1-12 */
    public static int getDaysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Month - 1 gives Calendar's 0-based month, so month 2 yields February's 28 or 29.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** month is 1-12 */
    public static boolean isCurrentMonth(int year, int month) {
        return DateUtils.isCurrentMonth(year, month);
    }

    public static int getCurrentDay() {
        return DateUtils.getCurrentDay();
    }
}
