/*
 * Carries the nested items of a header banner shown above a list, and reports the fixed view type
 * 122.
 */
package com.bridarex.parent.schoolyard.bean;

import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.List;

/**
 * Item列表Header 顶部Banner
 */
public class HeadBannerBean extends BaseTypeBean {
    private List<BaseTypeBean> list;
    
    public List<BaseTypeBean> getList() {
        return list;
    }
    
    public void setList(List<BaseTypeBean> list) {
        this.list = list;
    }
    
    @Override
    public int getViewType() {
        return 122;
    }
    
    /**
     * Boxed, so it stays null until setFrist is called, and unboxing it in a condition before then
     * throws.
     */
    private Boolean isFrist;
    
    public Boolean getFrist() {
        return isFrist;
    }
    
    public void setFrist(Boolean frist) {
        isFrist = frist;
    }
}
