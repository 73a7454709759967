/*
 * Forwards calendar clicks on the check-detail screen to its view. The month arrows ask the view
 * to redraw the calendar, and picking a day hands the view that day as a year-month-day string.
 * Title and mask clicks are ignored.
 */
package com.bridarex.health.check.calendar;

import com.bridarex.health.check.contract.CheckDetailContract;
import com.quatevex.szycalendar.date.base.BaseDateView;
import com.quatevex.szycalendar.inner.CalendarClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CheckDetailDateListener implements CalendarClickListener {

    private CheckDetailContract.View view;

    public CheckDetailDateListener(CheckDetailContract.View view) {
        this.view = view;
    }

    @Override
    public void onTitleClick() {

    }

    @Override
    public void onLeftRowClick(BaseDateView currentView, Date date) {
        if (view != null) {
            view.updateCalendar();
        }
    }

    @Override
    public void onRightRowClick(BaseDateView currentView, Date date) {
        if (view != null) {
            view.updateCalendar();
        }
    }

    @Override
    public void onDayClick(Date date) {
        if (view == null || date == null)
            return;
        // A fresh formatter on each click uses the default time zone to turn the date into a
        // zero-padded year-month-day string.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        view.updateTime(dateFormat.format(date));
    }

    @Override
    public void onMaskClick() {

    }
}
