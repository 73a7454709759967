package com.bridarex.widget.mypicker;

import android.content.Context;
import android.view.View;

/**
 * Date and time wheels in one root view (year/month/day of YearMonthDayPicker, hour/minute of
 * TimePicker over 00:00-23:59): PickDateTimeDialog3's release-time picker. The date starts on the
 * first day of the range, the time on 00:00.
 */
public class DateTimePicker {

    private final YearMonthDayPicker datePicker;
    private final TimePicker timePicker;

    public DateTimePicker(Context context, View rootView, int minYear, int minMonth, int minDay,
                          int maxYear, int maxMonth, int maxDay) {
        datePicker = new YearMonthDayPicker(context, rootView, minYear, minMonth, minDay, maxYear, maxMonth, maxDay);
        datePicker.selectDate(minYear, minMonth, minDay);
        timePicker = new TimePicker(context, rootView, 0, 0, 23, 59);
        timePicker.setTimeTextEnabled(false);
        timePicker.selectTime(0, 0);
    }

    public void setTime(int hour, int minute) {
        timePicker.selectTime(hour, minute);
    }

    /** "yyyy-MM-dd HH:mm": each wheel set reads its own part. */
    public void setDateTime(String dateTime) {
        datePicker.setDateIso(dateTime);
        timePicker.setTime(dateTime);
    }

    /** "yyyy-MM-dd HH:mm" of the wheels. */
    public String getDateTime() {
        return datePicker.getDashedDate() + " " + timePicker.getTimeText();
    }
}
