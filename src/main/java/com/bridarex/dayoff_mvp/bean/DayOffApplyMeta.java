/*
 * Holds the setup data for a leave application. fastjson fills it through the @JSONField key
 * names: a picture limit, the lists of reviewers, leave types and illnesses, and a leave count.
 * Each list getter returns the stored list, or null if nothing was set.
 */
package com.bridarex.dayoff_mvp.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class DayOffApplyMeta implements Serializable {
    /**
     * Bound to the JSON key of the same name. It is 0 when the key is absent, because that is the
     * int default.
     */
    @JSONField(name = "piclimit")
    private int piclimit;

    @JSONField(name = "auditors")
    private ArrayList<DayOffReviewerBean> reviewerList;// 审核人列表

    @JSONField(name = "leavetypes")
    private ArrayList<DayOffTypeBean> typeList;// 请假类型列表

    @JSONField(name = "illness")
    private ArrayList<DayOffIllnessBean> illness;// 疾病列表

    /**
     * The "leavecount" value is kept as text, and nothing here converts it to a number.
     */
    @JSONField(name = "leavecount")
    private String countStr;

    public String getCountStr() {
        return countStr;
    }

    public void setCountStr(String countStr) {
        this.countStr = countStr;
    }

    public int getPiclimit() {
        return piclimit;
    }

    public void setPiclimit(int piclimit) {
        this.piclimit = piclimit;
    }

    public ArrayList<DayOffReviewerBean> getReviewerList() {
        return reviewerList;
    }

    public void setReviewerList(ArrayList<DayOffReviewerBean> reviewerList) {
        this.reviewerList = reviewerList;
    }

    public ArrayList<DayOffTypeBean> getTypeList() {
        return typeList;
    }

    public void setTypeList(ArrayList<DayOffTypeBean> typeList) {
        this.typeList = typeList;
    }

    public ArrayList<DayOffIllnessBean> getIllness() {
        return illness;
    }

    public void setIllness(ArrayList<DayOffIllnessBean> illness) {
        this.illness = illness;
    }
}
