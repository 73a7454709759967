/*
 * Keeps one shared list of CalendarDate values in an Observable singleton. Lookups use
 * CalendarDate.equals, so dates match on day, month and year alone.
 */
package com.bridarex.school.model;

import com.bridarex.utils.DateRange;

import java.util.ArrayList;
import java.util.Observable;

public class CalendarManager extends Observable{

    private static CalendarManager instance;

    private ArrayList<CalendarDate> dates;

    public static CalendarManager getInstance(){
        if(instance==null){
            instance = new CalendarManager();
        }
        return instance;
    }

    private CalendarManager(){
        this.dates = new ArrayList<CalendarDate>();
    }

    /**
     * Returns the range of the first equal stored date, or null when none matches.
     */
    public DateRange getRange(CalendarDate date){
        int i = dates.indexOf(date);
        return i==-1 ? null: dates.get(i).getRange();
    }

    public boolean removeDate(CalendarDate date){
        return dates.remove(date);
    }

    public CalendarManager addDate(CalendarDate date){
        dates.add(date);
        // Sets the changed flag without calling notifyObservers; removeDate and clearDates leave
        // the flag as it is.
        setChanged();
        return this;
    }

    /**
     * The live list is returned, so edits by the caller change the manager's state.
     */
    public ArrayList<CalendarDate> getDates(){
        return dates;
    }

    public CalendarManager clearDates(){
        dates.clear();
        return this;
    }

}
