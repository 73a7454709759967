package com.bridarex.parent.find.bean;

import com.quatevex.uicommon.bean.BaseTypeBean;

/**
 * The no-network row of the find lists (view type 5). height is in px: 0 wraps the content, -1 fills the list.
 */
public class HolderNetErrorBean extends BaseTypeBean {

    private int height;

    public HolderNetErrorBean() {
    }

    public HolderNetErrorBean(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int getViewType() {
        return 5;
    }
}
