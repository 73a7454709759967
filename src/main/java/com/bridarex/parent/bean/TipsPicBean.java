/*
 * ImageNoteBean subclass whose view type is the fixed number 51.
 */
package com.bridarex.parent.bean;

public class TipsPicBean extends ImageNoteBean {
    @Override
    public int getViewType() {
        return 51;
    }
}
