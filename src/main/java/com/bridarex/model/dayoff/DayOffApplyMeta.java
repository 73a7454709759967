/*
 * Data for the leave application screen, filled from JSON by Gson. Each @SerializedName maps a
 * JSON key to a field with a different Java name: leavecount to countStr, auditors to
 * reviewerList, leavetypes to typeList. Keys absent from the JSON leave the lists null and
 * piclimit at 0.
 */
package com.bridarex.model.dayoff;

import com.google.gson.annotations.SerializedName;
import com.bridarex.dayoff.entity.DayOffReviewerBean;
import com.bridarex.dayoff.entity.DayOffTypeBean;
import com.bridarex.ding.detail.KeepClass;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 申请界面用的mete
 */
public class DayOffApplyMeta implements KeepClass, Serializable{
    /**
     * The day-count text is kept as a string, not parsed into a number.
     */
    @SerializedName("leavecount")
    private String countStr;
    @SerializedName("piclimit")
    private int piclimit;
    @SerializedName("auditors")
    private ArrayList<DayOffReviewerBean> reviewerList;
    @SerializedName("leavetypes")
    private ArrayList<DayOffTypeBean> typeList;

    /**
     * 假期天数说明
     */
    public String getCountStr() {
        return countStr;
    }

    public void setCountStr(String countStr) {
        this.countStr = countStr;
    }

    /**
     * 允许上传的图片数量
     */
    public int getPiclimit() {
        return piclimit;
    }

    public void setPiclimit(int piclimit) {
        this.piclimit = piclimit;
    }

    /**
     * 审核人列表
     */
    public ArrayList<DayOffReviewerBean> getReviewerList() {
        return reviewerList;
    }

    public void setReviewerList(ArrayList<DayOffReviewerBean> reviewerList) {
        this.reviewerList = reviewerList;
    }

    /**
     * 请假类型列表
     */
    public ArrayList<DayOffTypeBean> getTypeList() {
        return typeList;
    }

    public void setTypeList(ArrayList<DayOffTypeBean> typeList) {
        this.typeList = typeList;
    }


}
