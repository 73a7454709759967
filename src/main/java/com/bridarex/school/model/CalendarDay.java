/*
 * Wraps a CalendarDate with display state for one calendar cell: a color, an unread marker, a
 * type, a status, an optional sign bean and an optional CalendarItem. MonthCalendar sets color and
 * unread as it builds its grids; the other fields stay 0 or null until set.
 */
package com.bridarex.school.model;

public class CalendarDay {

    private CalendarDate date;
    private int color;
    private int unread;
    private int type;
    private int status;
    private CalendarSignBean signBean;

    private CalendarItem item;
    /**
     * The date is fixed here; no setter replaces it.
     */
    public CalendarDay(CalendarDate date) {
        this.date = date;
    }
    public int getColor() {
        return color;
    }
    public void setColor(int color) {
        this.color = color;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Gives only the year as text; WeekNameDay overrides this with a weekday name.
     */
    public String getDateText(){
        return date.getYear() + "";
    }

    public CalendarDate getDate() {
        return date;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public CalendarItem getItem() {
        return item;
    }

    public void setItem(CalendarItem item) {
        this.item = item;
    }

    public CalendarSignBean getSignBean() {
        return signBean;
    }

    public void setSignBean(CalendarSignBean signBean) {
        this.signBean = signBean;
    }
}
