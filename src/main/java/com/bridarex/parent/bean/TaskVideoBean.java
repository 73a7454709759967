/*
 * Subclass of VideoNoteBean whose view type is the inherited viewType field rather than
 * VideoNoteBean's 17.
 */
package com.bridarex.parent.bean;

public class TaskVideoBean  extends VideoNoteBean {
    @Override
    public int getViewType() {
        return viewType;
    }
}
