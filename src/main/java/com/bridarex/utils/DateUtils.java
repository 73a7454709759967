package com.bridarex.utils;

import com.bridarex.school.model.CalendarDate;

import java.util.Calendar;

/**
 * The sign-in calendar's date of today.
 */
public class DateUtils {

    /**
     * Today as the calendar pages build their days (MonthCalendar): year, month 1..12, day of
     * month and weekday in that order, so CalendarDate.equals matches the day on screen.
     */
    public static CalendarDate getToday() {
        Calendar calendar = Calendar.getInstance();
        return new CalendarDate(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DATE),
                calendar.get(Calendar.DAY_OF_WEEK));
    }
}
