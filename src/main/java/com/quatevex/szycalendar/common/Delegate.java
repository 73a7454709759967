/*
 * Holds the calendar's shared state: the month on show and the selected day, each kept both as
 * year, month (1..12) and day fields and as a Date, plus the week bar's looks. moveCurrentMonth
 * changes only the month on show and select changes only the selection, each updating its fields
 * and Date together. The plain setters write one field each, so a caller using them must keep the
 * fields and the Date in step itself.
 */
package com.quatevex.szycalendar.common;

import android.graphics.Color;

import java.util.Calendar;
import java.util.Date;

/**
 * The calendar's state and looks: the current date (the month on show; months 1..12), the
 * selected date, and the week bar's text size (sp) and colour. Both dates start at today.
 */
public class Delegate {

    private int currentYear;
    private int currentMonth;
    private int currentDay;
    /**
     * Holds the construction instant, time of day included, until moveCurrentMonth sets it to
     * midnight of a month's first day.
     */
    private Date currentDate;
    private int selectYear;
    private int selectMonth;
    private int selectDay;
    private Date selectDate;
    private int weekTextSize = 12;
    private int weekTextColor = Color.parseColor("#FF666666");

    public Delegate() {
        Calendar today = Calendar.getInstance();
        currentYear = selectYear = today.get(Calendar.YEAR);
        currentMonth = selectMonth = today.get(Calendar.MONTH) + 1;
        currentDay = selectDay = today.get(Calendar.DAY_OF_MONTH);
        currentDate = today.getTime();
        selectDate = today.getTime();
    }

    public int getCurrentYear() {
        return currentYear;
    }

    public void setCurrentYear(int currentYear) {
        this.currentYear = currentYear;
    }

    public int getCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(int currentMonth) {
        this.currentMonth = currentMonth;
    }

    public int getCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(int currentDay) {
        this.currentDay = currentDay;
    }

    public Date getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(Date currentDate) {
        this.currentDate = currentDate;
    }

    public int getSelectYear() {
        return selectYear;
    }

    public void setSelectYear(int selectYear) {
        this.selectYear = selectYear;
    }

    public int getSelectMonth() {
        return selectMonth;
    }

    public void setSelectMonth(int selectMonth) {
        this.selectMonth = selectMonth;
    }

    public int getSelectDay() {
        return selectDay;
    }

    public void setSelectDay(int selectDay) {
        this.selectDay = selectDay;
    }

    public Date getSelectedDate() {
        return selectDate;
    }

    public void setSelectDate(Date selectDate) {
        this.selectDate = selectDate;
    }

    public int getWeekTextSize() {
        return weekTextSize;
    }

    public int getWeekTextColor() {
        return weekTextColor;
    }

    /** Moves the current date (the month on show) to the first day of the month offset away. */
    public void moveCurrentMonth(int offset) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the time fields, so the Date built below is midnight of the 1st rather
        // than carrying the current time.
        calendar.clear();
        calendar.set(currentYear, currentMonth - 1, 1);
        // add carries across years: December with offset 1 is Calendar month 11 plus 1, which
        // rolls to January and adds one to the year; negative offsets go back the same way.
        calendar.add(Calendar.MONTH, offset);
        currentYear = calendar.get(Calendar.YEAR);
        currentMonth = calendar.get(Calendar.MONTH) + 1;
        // The day is pinned to 1, which exists in every month, so a day such as the 31st never has
        // to fit a shorter month.
        currentDay = 1;
        currentDate = calendar.getTime();
    }

    /** Makes the day the selected one. */
    public void select(Calendar day) {
        selectYear = day.get(Calendar.YEAR);
        selectMonth = day.get(Calendar.MONTH) + 1;
        selectDay = day.get(Calendar.DAY_OF_MONTH);
        // selectDate keeps whatever time of day the passed Calendar holds; the grid's day
        // Calendars are cleared before use, so taps store midnight.
        selectDate = day.getTime();
    }
}
