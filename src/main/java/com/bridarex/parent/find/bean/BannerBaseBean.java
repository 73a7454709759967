/*
 * Abstract base for banner rows that carry a list of child items and a first-item flag. It reports
 * view type 702 unless a subclass overrides that.
 */
package com.bridarex.parent.find.bean;

import com.quatevex.uicommon.bean.BaseTypeBean;

import java.util.List;

public abstract class BannerBaseBean extends BaseTypeBean {

    /**
     * A boxed Boolean, so it is null until setFrist is called. Unboxing the result of getFrist()
     * into a boolean before then throws NullPointerException.
     */
    private Boolean isFrist;

    private List<BaseTypeBean> list;

    public List<BaseTypeBean> getList() {
        return list;
    }

    public void setList(List<BaseTypeBean> list) {
        this.list = list;
    }

    public Boolean getFrist() {
        return isFrist;
    }

    public void setFrist(Boolean frist) {
        isFrist = frist;
    }

    @Override
    public int getViewType() {
        return 702;
    }
}
