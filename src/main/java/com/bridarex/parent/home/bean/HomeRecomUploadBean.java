/*
 * Serializable BaseTypeBean item with view type 33. It bundles a list of GrowthGroupPhotoBean
 * groups with a group count, a red-point flag and a tip string.
 */
package com.bridarex.parent.home.bean;

import com.bridarex.parent.home.db.GrowthGroupPhotoBean;
import com.quatevex.uicommon.bean.BaseTypeBean;

import java.io.Serializable;
import java.util.List;

public class HomeRecomUploadBean extends BaseTypeBean implements Serializable {
    private boolean isRedPoint;
    private List<GrowthGroupPhotoBean> list;
    /**
     * Stored separately from list and never derived from it here. Callers that need photoGroupNum
     * to equal list.size() must keep the two in step themselves.
     */
    private int photoGroupNum;
    private String powerTip;

    public List<GrowthGroupPhotoBean> getList() {
        return this.list;
    }

    public String getPowerTip() {
        return this.powerTip;
    }

    public void setPowerTip(String powerTip) {
        this.powerTip = powerTip;
    }

    public boolean isRedPoint() {
        return this.isRedPoint;
    }

    public void setRedPoint(boolean isRedPoint) {
        this.isRedPoint = isRedPoint;
    }

    public int getPhotoGroupNum() {
        return this.photoGroupNum;
    }

    public void setPhotoGroupNum(int photoGroupNum) {
        this.photoGroupNum = photoGroupNum;
    }

    public void setList(List<GrowthGroupPhotoBean> list) {
        this.list = list;
    }

    @Override
    public int getViewType() {
        return 33;
    }
}
