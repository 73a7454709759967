/*
 * Serializable BaseTypeBean item that carries a guide slogan and a guide tips string, both null
 * until set, and reports the fixed view type 37.
 */
package com.bridarex.parent.home.bean;

import com.quatevex.uicommon.bean.BaseTypeBean;

import java.io.Serializable;

public class HomePhotoTipBean extends BaseTypeBean implements Serializable {
    private String guideSlogan;
    private String guideTips;

    public String getGuideSlogan() {
        return this.guideSlogan;
    }

    public void setGuideSlogan(String guideSlogan) {
        this.guideSlogan = guideSlogan;
    }

    public String getGuideTips() {
        return this.guideTips;
    }

    public void setGuideTips(String guideTips) {
        this.guideTips = guideTips;
    }

    @Override
    public int getViewType() {
        return 37;
    }
}
