/*
 * Attendance list item with fixed view type 54.
 */
package com.bridarex.parent.bean;

/**
 * AttendanceBean
 */


public class WeeklyAttendanceBean extends BaseMultiTypeBean {

    @Override
    public int getViewType() {
        return 54;
    }
}
