/*
 * Maps a month pager position to a year and month, taking position 500 as the current month. The
 * current date is captured once when the class loads. getWeekCount uses both mappings to count the
 * calendar rows a month needs.
 */
package com.bridarex.utils;

import com.bridarex.school.model.DateData;

import java.util.Calendar;

public class CalendarUtil {
    /**
     * Evaluated once at class initialization, so it keeps the date from that moment.
     */
    public static DateData date = CurrentCalendar.getCurrentDateData();// 当前的年月日

    // 位置500对应当前月份
    public static int position2Year(int position) {
        int tmpYear = date.getYear();
        int tmpMonth = position2Month(position);
        if (position == 500)
            return tmpYear;

        // If the current month is 11 of year Y, then for position 502: (2 + 10) / 12 = 1, giving
        // year Y+1, and position2Month gives (11 + 2) % 12 = 1, which is January.
        if (position > 500)
            return tmpYear
                    + (position - 500 + (date
                    .getMonth() - 1)) / 12;
        else
            return tmpYear
                    - ((500 - position + (tmpMonth - 1)) / 12);
    }

    public static int position2Month(int position) {
        Calendar c = Calendar.getInstance();
        int tmpMonth = date.getMonth();
        if (position == 500)
            return tmpMonth;
        if (position > 500)
            tmpMonth = (tmpMonth + (position - 500)
                    % 12) % 12;
        else
            tmpMonth = (tmpMonth - (500 - position)
                    % 12) % 12;

        // The two fixes turn remainders into the range 1 to 12. If the current month is 2,
        // position 498 gives (2 − 2) % 12 = 0, which becomes 12; the year is Y − (2 + 11) / 12 = Y
        // − 1, so December of the previous year.
        if (tmpMonth < 0)
            tmpMonth += 12;
        if (tmpMonth == 0)
            tmpMonth = 12;
        return tmpMonth;
    }

    public static int getWeekCount(int position) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(position2Year(position), position2Month(position) - 1, 1);

        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        int weekDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                + weekDay - 1;
        // DAY_OF_WEEK of the 1st is 1 for Sunday, so weekDays counts the leading blank cells plus
        // the days, and the result rounds up to whole weeks. A 31-day month starting on Saturday
        // (7) gives 37, so 5 + 1 = 6 rows.
        return (weekDays % 7 == 0 ? 0 : 1) + weekDays / 7;
    }
}
