package com.bridarex.parent.face.bean;

import com.bridarex.parent.face.ui.adapter.FaceDetectResultAdapter;
import com.quatevex.ui.uibase.bean.BaseBean;

/**
 * The head line of the face result list: how many photos of the baby were found.
 */
public class FaceTipsBean extends BaseBean {

    private int count;
    private String babyName;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getBabyName() {
        return babyName;
    }

    public void setBabyName(String babyName) {
        this.babyName = babyName;
    }

    @Override
    public int getViewType() {
        return FaceDetectResultAdapter.VIEW_TYPE_TIPS;
    }
}
