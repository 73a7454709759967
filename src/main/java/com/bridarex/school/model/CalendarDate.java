/*
 * Holds one day as plain integers (day, month, year, a week-day value, lunar month and day) plus a
 * DateRange. The text getters pad values below 10 with a leading zero, and the setters that return
 * this can be chained. Equality looks only at day, month and year.
 */
package com.bridarex.school.model;

import com.bridarex.utils.DateRange;

public class CalendarDate {

    private int day;

    /** Month of year, 1-indexed: Dec=12. */
    private int month;

    private int year;

    private int weekDay;

    private int lunarMonth;

    private int lunarDay;


    private DateRange range;

    /**
     * Lunar month and day start at 0, and the range starts as a new DateRange from its no-argument
     * constructor, so getRange is non-null until setRange is given null.
     */
    public CalendarDate(int day, int month, int year, int weekDay) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.weekDay = weekDay;
        this.lunarMonth = 0;
        this.lunarDay = 0;
        this.range = new DateRange();
    }

    public int getDay() {
        return day;
    }

    /**
     * The day padded to two characters, as getMonthText: 5 gives "05".
     */
    public String getDayText(){
        return day > 9 ? String.format("%d",day) : String.format("0%d",day);
    }

    public CalendarDate setDay(int day) {
        this.day = day;
        return this;
    }

    public int getMonth() {
        return month;
    }

    /**
     * Same padding as getDayText: 12 stays "12" and 3 becomes "03".
     */
    public String getMonthText(){
        return month > 9 ? String.format("%d",month) : String.format("0%d",month);
    }

    public CalendarDate setMonth(int month) {
        this.month = month;
        return this;
    }

    public int getYear() {
        return year;
    }

    public String getYearText(){
        // Only years 0 to 9 get padded, so 2024 prints as "2024".
        return year > 9 ? String.format("%d",year) : String.format("0%d",year);
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getLunarMonth() {
        return lunarMonth;
    }

    public String getLunarMonthText(){
        // While the lunar month is still its default 0, this gives "00".
        return lunarMonth > 9 ? String.format("%d",lunarMonth) : String.format("0%d",lunarMonth);
    }

    public void setLunarMonth(int lunarMonth) {
        this.lunarMonth = lunarMonth;
    }

    public int getLunarDay() {
        return lunarDay;
    }

    public String getLunarDayText(){
        return lunarDay > 9 ? String.format("%d",lunarDay) : String.format("0%d",lunarDay);
    }

    public void setLunarDay(int lunarDay) {
        this.lunarDay = lunarDay;
    }

    @Override
    public boolean equals(Object o) {
        CalendarDate date = (CalendarDate) o;
        return date.day == this.day
                && date.month == this.month
                && date.year== this.year;
    }

    public DateRange getRange() {
        return range;
    }

    public CalendarDate setRange(DateRange range) {
        this.range= range;
        return this;
    }


    /**
     * Builds a new DateRange instead of changing the current one, so a range passed in earlier
     * through setRange is left untouched.
     */
    public CalendarDate setRangeBounds(int start, int end) {
        this.range = new DateRange(start, end);
        return this;
    }

    public int getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(int weekDay) {
        this.weekDay = weekDay;
    }
}
