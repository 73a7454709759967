package com.bridarex.parent.find.bean;

import com.quatevex.uicommon.bean.BaseTypeBean;

/**
 * The load-error row of the find lists (view type 6). height is in px: 0 wraps the content, -1 fills the list.
 */
public class HolderErrorBean extends BaseTypeBean {

    private int height;

    public HolderErrorBean() {
    }

    public HolderErrorBean(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int getViewType() {
        return 6;
    }
}
