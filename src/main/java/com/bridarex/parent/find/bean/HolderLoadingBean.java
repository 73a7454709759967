package com.bridarex.parent.find.bean;

import com.quatevex.uicommon.bean.BaseTypeBean;

/**
 * The loading row of the find lists (view type 7). height is in px: 0 wraps the content, -1 fills the list.
 */
public class HolderLoadingBean extends BaseTypeBean {

    private int height;

    public HolderLoadingBean() {
    }

    public HolderLoadingBean(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int getViewType() {
        return 7;
    }
}
