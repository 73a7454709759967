/*
 * Subclass of H5Bean whose view type is the fixed number 2.
 */
package com.bridarex.parent.bean;

public class ShareH5Bean extends H5Bean{
    @Override
    public int getViewType() {
        return 2;
    }
}
