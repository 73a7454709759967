/*
 * Weekly attendance bean whose view type is overridden to the fixed value 55.
 */
package com.bridarex.parent.bean;

public class MonthlyAttendanceBean extends WeeklyAttendanceBean {

    public static final int VIEW_TYPE = 55;

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
