/*
 * Text note with fixed view type 16, the same number UploadBean uses as its fallback.
 */
package com.bridarex.parent.bean;

/**
 * 文本note
 */

public class TextNoteBean extends BaseMultiTypeBean {
    @Override
    public int getViewType() {
        return 16;
    }
}
