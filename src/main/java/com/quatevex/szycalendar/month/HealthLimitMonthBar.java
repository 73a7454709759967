/*
 * Month paging bar whose right-step only moves forward when the day after the selection is close
 * enough to the current date, and shows a toast otherwise.
 */
package com.quatevex.szycalendar.month;

import android.content.Context;
import android.widget.Toast;

import com.quatevex.szycalendar.R;
import com.quatevex.szycalendar.utils.CalendarDateUtils;
import com.quatevex.szycalendar.month.base.BaseMonthBar;

import java.util.Calendar;
import java.util.Date;

/**
 * 健康管理月分页条
 */

public class HealthLimitMonthBar extends BaseMonthBar {

    public HealthLimitMonthBar(Context context) {
        super(context);
    }

    @Override
    protected void updateRightDay() {
        Date currentDay = delegate.getCurrentDate();
        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTime(delegate.getSelectedDate());
        targetCalendar.add(Calendar.DATE, 1);
        Date targetDay = targetCalendar.getTime();
        // Both dates are formatted before comparing. Only a diff of 0 or 1 lets the step go ahead.
        // Any other value shows the health_beyond toast and leaves the selection as it is.
        int diff = CalendarDateUtils.getDiff(CalendarDateUtils.formatDate(currentDay),
                CalendarDateUtils.formatDate(targetDay), 12);
        if (diff == 0 || diff == 1) {
            updateDay(1, false);
            // The listener runs after updateDay, so it gets whatever selected date the delegate
            // holds after the move.
            listener.onRightRowClick(baseDateView, delegate.getSelectedDate());
        } else {
            Toast.makeText(getContext(), R.string.health_beyond, Toast.LENGTH_LONG).show();
        }
    }

}
