/*
 * VideoNoteBean subclass whose view type is the fixed number 52.
 */
package com.bridarex.parent.bean;

public class TipsVideoBean extends VideoNoteBean {
    @Override
    public int getViewType() {
        return 52;
    }
}
