/*
 * Subclass of AudioNoteBean whose view type is the inherited viewType field rather than a fixed
 * number.
 */
package com.bridarex.parent.bean;

public class TaskAudioBean extends AudioNoteBean {

    @Override
    public int getViewType() {
        return viewType;
    }
}
