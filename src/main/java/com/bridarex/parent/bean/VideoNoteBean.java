/*
 * Video note with fixed view type 17, the number UploadBean also gives to content type "10".
 */
package com.bridarex.parent.bean;

/**
 * 视频notebean
 */

public class VideoNoteBean extends  BaseMultiTypeBean{
    @Override
    public int getViewType() {
        return 17;
    }
}
