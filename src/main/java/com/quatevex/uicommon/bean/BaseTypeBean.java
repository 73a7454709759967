package com.quatevex.uicommon.bean;

import com.quatevex.ui.uibase.bean.BaseBean;

/**
 * A list item whose view type is set on it (setViewType) unless a subclass decides it.
 */
public class BaseTypeBean extends BaseBean {

    private int viewType;

    @Override
    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
