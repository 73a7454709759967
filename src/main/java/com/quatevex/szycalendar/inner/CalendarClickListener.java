package com.quatevex.szycalendar.inner;

import com.quatevex.szycalendar.date.base.BaseDateView;

import java.util.Date;

/**
 * What the calendar tells its screen: the title, the month arrows (with the date view and the new
 * current date), a day, and the mask under the calendar.
 */
public interface CalendarClickListener {
    void onTitleClick();

    void onLeftRowClick(BaseDateView currentView, Date date);

    void onRightRowClick(BaseDateView currentView, Date date);

    void onDayClick(Date date);

    void onMaskClick();
}
