/*
 * H5 bean whose view type is always 23, replacing H5Bean's 13.
 */
package com.bridarex.parent.bean;

public class H5ArticleBean extends H5Bean {
    public static final int VIEW_TYPE = 23;
    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
