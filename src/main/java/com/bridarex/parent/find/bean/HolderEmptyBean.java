package com.bridarex.parent.find.bean;

import com.quatevex.uicommon.bean.BaseTypeBean;

/**
 * The empty-page row of the find lists (view type 8). height is in px: 0 wraps the content, -1 fills the list.
 */
public class HolderEmptyBean extends BaseTypeBean {

    private int height;

    public HolderEmptyBean() {
    }

    public HolderEmptyBean(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int getViewType() {
        return 8;
    }
}
