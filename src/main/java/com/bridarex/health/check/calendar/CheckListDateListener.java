/*
 * Handles calendar clicks on the check list. The month arrows ask the list view to redraw the
 * calendar, while picking a day opens the check-detail screen for that day. Title and mask clicks
 * are ignored.
 */
package com.bridarex.health.check.calendar;

import android.content.Context;

import com.bridarex.health.check.contract.CheckListFContract;
import com.bridarex.health.check.ui.activity.CheckDetailActivity;
import com.quatevex.szycalendar.date.base.BaseDateView;
import com.quatevex.szycalendar.inner.CalendarClickListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CheckListDateListener implements CalendarClickListener {

    private CheckListFContract.View view;
    /**
     * Used only to start the detail activity from onDayClick.
     */
    private Context context;

    public CheckListDateListener(Context context, CheckListFContract.View view) {
        this.view = view;
        this.context = context;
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
        // A null view also blocks navigation, even though opening the detail screen needs only the
        // context.
        if (view == null || date == null)
            return;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // The day is passed as a zero-padded year-month-day string in the default time zone.
        CheckDetailActivity.start(context, dateFormat.format(date));
    }

    @Override
    public void onMaskClick() {

    }
}
