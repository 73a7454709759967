/*
 * Carries a child's leave-application entries and a selected index, filled from JSON whose key
 * names are given by the SerializedName annotations.
 */
package com.bridarex.model;

import com.google.gson.annotations.SerializedName;
import com.bridarex.dayoff.entity.DayOffBean;
import com.bridarex.ding.detail.KeepClass;

import java.io.Serializable;
import java.util.List;

/**
 * 宝宝请假列表信息
 *
 */
public class BabyDayOffList implements KeepClass,Serializable {
    @SerializedName("selindex")
    private long selIndex;
    @SerializedName("studentleaveapplications")
    private List<DayOffBean> dayOffList;

    /**
     * Returns null when the JSON had no "studentleaveapplications" key and no setter was called.
     */
    public List<DayOffBean> getDayOffList() {
        return dayOffList;
    }

    public void setSelIndex(long selIndex) {
        this.selIndex = selIndex;
    }

    public long getSelIndex() {
        return selIndex;
    }

    public void setDayOffList(List<DayOffBean> dayOffList) {
        this.dayOffList = dayOffList;
    }
}
