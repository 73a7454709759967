/*
 * Maps a pager index to a year, a month and a number of week rows, counting months from baseDate
 * with index 500 standing for that base month. Indexes above 500 move forward and indexes below it
 * move back.
 */
package com.bridarex.utils;

import com.bridarex.school.model.CalendarDate;

import java.util.Calendar;

/**
 * baseDate:基准日期
 * J:和baseDate相差的月数,500为基点:小于500为前面,大于500为后面
 */
public class DateOffsetUtils {

    /**
     * Captured once when the class loads, so it stays on that day unless it is reassigned.
     */
    public static CalendarDate baseDate = DateUtils.getToday();

    /**
     * 500为基点,偏移J以后的日期
     *
     * @param J :500为基点,正数为后面,负数为前面
     * @return XX年
     */
    public static int getYearByIndex(int J) {
        int da = baseDate.getYear();

        int monthByIndex = getMonthByIndex(J);
        if (J != 500) {
            if (J > 500) {
                // Example: base November 2024 with J = 503 gives 2024 + (11 - 1 + 3) / 12 = 2025.
                da += (baseDate.getMonth() - 1 + (J - 500)) / 12;
            } else {
                // Counts whole years back. Example: base March with J = 497 gives month 12, so (3
                // + 11) / 12 = 1 year back, which is December of the year before.
                da -= ((500 - J) + (monthByIndex - 1)) / 12;
            }
        }

        return da;

    }

    /**
     * @param J :500为基点,正数为后面,负数为前面
     * @return XX月
     */
    public static int getMonthByIndex(int J) {
        Calendar calendar = Calendar.getInstance();
        int da = baseDate.getMonth();

        if (J != 500) {
            if (J > 500) {
                // Months wrap into 1..12: month 11 plus 3 gives 14 % 12 = 2, and a result of 0 is
                // turned into December below.
                da = (da + (J - 500) % 12) % 12;
            } else {
                da = (da - (500 - J) % 12) % 12;
                if (da < 0) {
                    da = 12 + da;
                }
            }

            if (da == 0) {
                da = 12;
            }
        }

        return da;
    }

    /**
     * @param J :500为基点,正数为后面,负数为前面
     * @return 计算XX月有多少行
     */
    public static int getWeekCountByIndex(int J) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(getYearByIndex(J), getMonthByIndex(J) - 1, 1);

        int firstDayWeekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // Rows are the days in the month plus the weekday offset of day 1 (Sunday is 0), rounded
        // up to whole weeks. Example: 31 days starting on a Friday (offset 5) gives 36 / 7 = 5
        // with remainder 1, so 6 rows.
        int weekCount = (calendar.getActualMaximum(Calendar.DATE) + firstDayWeekDay) / 7;

        return weekCount + ((calendar.getActualMaximum(Calendar.DATE) + firstDayWeekDay) % 7 == 0 ? 0 : 1);
    }
}
