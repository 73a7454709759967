/*
 * Feed bean for H5 items. Its view type is 13 unless a subclass overrides it.
 */
package com.bridarex.parent.bean;

public class H5Bean extends BaseMultiTypeBean{

    public static final int VIEW_TYPE = 13;

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
