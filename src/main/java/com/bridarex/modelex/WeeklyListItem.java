package com.bridarex.modelex;

import com.quatevex.common.utils.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One week of the weekly recommendations: its start time, the week label and the items.
 */
public class WeeklyListItem implements KeepClass, Serializable {

    private String startTime;
    private String week;
    private ArrayList<ParentingRecommendItem> list;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public ArrayList<ParentingRecommendItem> getList() {
        return list;
    }
}
