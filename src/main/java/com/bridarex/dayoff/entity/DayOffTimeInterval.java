package com.bridarex.dayoff.entity;

/**
 * One time range of a leave request being filled in: the start and end as shown, and as sent
 * (startDate/endDate).
 */
public class DayOffTimeInterval {

    private String startTime;
    private String endTime;
    private String startDate;
    private String endDate;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
}
