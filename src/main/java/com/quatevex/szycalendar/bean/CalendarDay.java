package com.quatevex.szycalendar.bean;

/**
 * One marked day of the calendar: the date as the server gives it ("yyyy-MM-dd") and its status
 * (health checks: 0, 1, or 2 for any other value).
 */
public class CalendarDay {

    private String date;
    private int status;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
