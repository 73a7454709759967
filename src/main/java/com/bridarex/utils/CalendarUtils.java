/*
 * Date helpers for calendar views: weekday names, and the start date of the month or week page at
 * a given offset, measured against the shared page state in GlobalConfig.
 */
package com.bridarex.utils;

import com.bridarex.school.model.CalendarDate;

import java.util.Calendar;

public class CalendarUtils {
    /**
     * Accepts only Calendar.SUNDAY through Calendar.SATURDAY and returns null otherwise. The
     * switch reads the following day's case, wrapping Saturday around: Calendar.SUNDAY (1) selects
     * the MONDAY case, and Calendar.SATURDAY (7) selects the SUNDAY case.
     */
    public static String getWeekdayName(int weekday){
        if(weekday < Calendar.SUNDAY || weekday > Calendar.SATURDAY)
            return null;
        String weekdayName = "";
        switch(weekday == Calendar.SATURDAY ? Calendar.SUNDAY : weekday+1){
            case Calendar.SUNDAY:
                weekdayName = "";
                break;
            case Calendar.MONDAY:
                weekdayName = "";
                break;
            case Calendar.TUESDAY:
                weekdayName = "";
                break;
            case Calendar.WEDNESDAY:
                weekdayName = "";
                break;
            case Calendar.THURSDAY:
                weekdayName = "";
                break;
            case Calendar.FRIDAY:
                weekdayName = "";
                break;
            case Calendar.SATURDAY:
                weekdayName = "";
                break;
        }
        return weekdayName;
    }

    /**
     * Moves by offset minus GlobalConfig.monthPage months and returns the first of that month,
     * with Calendar's zero-based month turned into 1 to 12. With offset 5 and monthPage 3, the
     * result lies two months after the base date.
     */
    public static CalendarDate getMonthStartDate(int offset){
        Calendar now = Calendar.getInstance();
        if(null != GlobalConfig.monthViewDate){
            now.set(GlobalConfig.monthViewDate.getDay(),GlobalConfig.monthViewDate.getMonth()-1,GlobalConfig.monthViewDate.getYear());
        }
        now.add(Calendar.MONTH, offset - GlobalConfig.monthPage);
        now.set(Calendar.DAY_OF_MONTH, 1);
        return new CalendarDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH)+1, 1, now.get(Calendar.DAY_OF_WEEK));
    }
    /**
     * Moves seven days for each page between offset and GlobalConfig.weekPage; for example, offset
     * 2 with weekPage 4 goes back 14 days.
     */
    public static CalendarDate getWeekStartDate(int offset){
        Calendar now = Calendar.getInstance();
        if(null != GlobalConfig.weekViewDate){
            now.set(GlobalConfig.weekViewDate.getDay(),GlobalConfig.weekViewDate.getMonth()-1,GlobalConfig.weekViewDate.getYear());
        }
        now.add(Calendar.DAY_OF_MONTH, (offset - GlobalConfig.weekPage)*7);
        return new CalendarDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH)+1, 1, now.get(Calendar.DAY_OF_WEEK));
    }
    /**
     * Gives the length of the current month shifted by offset months; offset 1 read in January
     * gives 28 or 29.
     */
    public static int getMaxDayOfMonth(int offset){
        Calendar now = Calendar.getInstance();
        if(offset != 0){
            now.add(Calendar.MONTH, offset);
        }

        return now.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
