package com.widget.mypicker;

import android.content.Context;
import android.view.View;

import com.bridarex.widget.mypicker.YearMonthDayPicker;

/**
 * The older screens' date picker (year, month, day wheels between a first and a last date; a
 * birthday or record date not after today): YearMonthDayPicker under the names those screens call.
 * The dialogs hand it the screen height in a field each names differently; the wheels don't read it.
 */
public class TimePicker extends YearMonthDayPicker {

    /** The screen height, as the dialogs hand it in. */
    public int color;
    public int config;
    public int pickerStyle;
    public int container;
    public int callback;
    public int contentView;

    public TimePicker(Context context, View rootView, int minYear, int minMonth, int minDay,
                      int maxYear, int maxMonth, int maxDay) {
        super(context, rootView, minYear, minMonth, minDay, maxYear, maxMonth, maxDay);
    }

    /** Builds the wheels showing the day (month 1..12). */
    public void setCurrentDate(int year, int month, int day) {
        selectDate(year, month, day);
    }

    public void setDate(int year, int month, int day) {
        selectDate(year, month, day);
    }

    /** Turns the wheels to a "yyyy-MM-dd" date. */
    public void setDateString(String date) {
        setDate(date);
    }

    /** Whether the chosen day is not after today. */
    public boolean isDateValid() {
        return isNotAfterToday();
    }

    public boolean isValid() {
        return isNotAfterToday();
    }

    /** The chosen day as "yyyy-MM-dd". */
    public String getSelectedDateString() {
        return getDashedDate();
    }

    public String getSelectedDate() {
        return getDashedDate();
    }

    public String getDate() {
        return getDashedDate();
    }
}
