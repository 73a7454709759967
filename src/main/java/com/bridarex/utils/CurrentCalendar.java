/*
 * Builds a DateData for the current moment in the default time zone; Calendar's zero-based month
 * becomes one-based, so March is 3.
 */
package com.bridarex.utils;

import com.bridarex.school.model.DateData;

import java.util.Calendar;

public class CurrentCalendar {

    public static DateData getCurrentDateData() {
        Calendar calendar = Calendar.getInstance();
        DateData dateData = new DateData(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH) + 1,calendar.get(Calendar.DATE),calendar.get(Calendar.DAY_OF_WEEK));
        return dateData;
    }


}
