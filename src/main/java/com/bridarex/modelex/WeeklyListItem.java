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

    public String getWeek() {
        return week;
    }

    public ArrayList<ParentingRecommendItem> getList() {
        return list;
    }
}
