/*
 * Callback the video list dialog adapter uses to report the index of a clicked row.
 */
package com.bridarex.video.dialog;

public interface VideoListListener {

    void onClickVideo(int index);

}
