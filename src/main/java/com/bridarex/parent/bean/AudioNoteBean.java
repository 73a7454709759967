/*
 * Feed item bean whose view type is always 21.
 */
package com.bridarex.parent.bean;

public class AudioNoteBean extends BaseMultiTypeBean {
    public static final int VIEW_TYPE = 21;
    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }
}
