/*
 * A CalendarDay whose date text is a three-letter English weekday name instead of the year. The
 * constructor picks the name by matching date.getYear() against Calendar's SUNDAY to SATURDAY
 * constants.
 */
package com.bridarex.school.model;

import java.util.Calendar;

public class WeekNameDay extends CalendarDay {

    private String weekName;

    /**
     * Private with no setter here, so isEnabled always returns true.
     */
    private boolean enabled = true;

    public WeekNameDay(CalendarDate date) {

        super(date);

        // A value outside 1 to 7 matches no case and leaves weekName null, so getDateText then
        // returns null.
        switch (date.getYear()) {
            case Calendar.SUNDAY:
                setWeekName("Sun");
                break;
            case Calendar.MONDAY:
                setWeekName("Mon");
                break;
            case Calendar.TUESDAY:
                setWeekName("Tue");
                break;
            case Calendar.WEDNESDAY:
                setWeekName("Wed");
                break;
            case Calendar.THURSDAY:
                setWeekName("Thu");
                break;
            case Calendar.FRIDAY:
                setWeekName("Fri");
                break;
            case Calendar.SATURDAY:
                setWeekName("Sat");
                break;
        }
    }

    @Override
    public String getDateText(){
        return weekName;
    }

    public void setWeekName(String weekName) {
        this.weekName = weekName;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
