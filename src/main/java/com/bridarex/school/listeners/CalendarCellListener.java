/*
 * Abstract callback for calendar cell clicks; the static defaultListener slot starts as null and
 * is shared process-wide.
 */
package com.bridarex.school.listeners;

import android.view.View;

import com.bridarex.school.model.CalendarDay;

public abstract class CalendarCellListener {
    public static CalendarCellListener defaultListener = null;

    public abstract void onCellClick(View view, CalendarDay paramCalendarDay);
}
