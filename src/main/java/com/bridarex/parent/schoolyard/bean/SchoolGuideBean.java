/*
 * Holds the data for a school guide page: a flag telling whether a banner is present and a list of
 * shortcut entries, each a ModelInfo.
 */
package com.bridarex.parent.schoolyard.bean;

import com.bridarex.parent.bean.ModelInfo;
import com.quatevex.ui.uibase.bean.BaseBean;

import java.util.List;

public class SchoolGuideBean extends BaseBean {
    
    private boolean hasBanner;//是否有banner
    private List<ModelInfo> shortCutList;//快捷入口
    
    public boolean isHasBanner() {
        return hasBanner;
    }
    
    public void setHasBanner(boolean hasBanner) {
        this.hasBanner = hasBanner;
    }
    
    public List<ModelInfo> getShortCutList() {
        return shortCutList;
    }
    
    public void setShortCutList(List<ModelInfo> shortCutList) {
        this.shortCutList = shortCutList;
    }
    
    /**
     * Prints both fields; the list is printed through its own toString, so a list that was never
     * set prints as null.
     */
    @Override
    public String toString() {
        return "SchoolGuideBean{" +
                "hasBanner=" + hasBanner +
                ", shortCutList=" + shortCutList +
                '}';
    }
}
