/*
 * Wraps one page of leave applications bound by fastjson. "selindex" goes to selIndex, and
 * "studentleaveapplications" goes to dayOffList, whose items are plain DayOffBean objects.
 * dayOffList stays null until it is deserialized or set.
 */
package com.bridarex.dayoff_mvp.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 请假列表
 */
public class DayOffList implements Serializable {
    @JSONField(name = "selindex")
    private long selIndex;

    @JSONField(name = "studentleaveapplications")
    private List<DayOffBean> dayOffList;

    public List<DayOffBean> getDayOffList() {
        return dayOffList;
    }

    public void setSelIndex(long selIndex) {
        this.selIndex = selIndex;
    }

    public long getSelIndex() {
        return this.selIndex;
    }

    public void setDayOffList(List<DayOffBean> dayOffList) {
        this.dayOffList = dayOffList;
    }
}
