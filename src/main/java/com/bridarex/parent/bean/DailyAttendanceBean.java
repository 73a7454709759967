/*
 * Feed item bean whose view type is always 53.
 */
package com.bridarex.parent.bean;

public class DailyAttendanceBean extends BaseMultiTypeBean {

    public static final int VIEW_TYPE = 53;

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
