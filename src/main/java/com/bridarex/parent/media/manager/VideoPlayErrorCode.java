package com.bridarex.parent.media.manager;

/**
 * IJKPlayerView代码错误定义
 */

public class VideoPlayErrorCode {

    /**
     * Error and info codes for the ijk player view. The MEDIA_ERROR_ and MEDIA_INFO_ values share
     * one int space, so every value must stay unique.
     */
    public interface  IJKPlayCode{
        String ERRORPLAYPATH = "errorplaypath";

        /** IjkPlayer error. */
        int MEDIA_ERROR_IJK_PLAYER = -10000;

        /** The stream's container is not valid for progressive playback. */
        int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;

        /** Media server died. */
        int MEDIA_ERROR_SERVER_DIED = 100;

        /**
         * Value {@value} : Playback has started. Video is rendering
         * smoothly.
         */
        int MEDIA_INFO_VIDEO_RENDERING_START = 3;



        /**
         * Value {@value} : IjkMediaPlayer is temporarily pausing playback
         * internally in order to buffer more data.
         */
        int MEDIA_INFO_BUFFERING_START = 701;

        /**
         * Value {@value} : IjkMediaPlayer is resuming playback after filling
         * buffers.
         */
        int MEDIA_INFO_BUFFERING_END = 702;

        /**
         * Must differ from every other code here so a single switch can tell them apart.
         */
        int MEDIA_WIFI_DISCONNETION = 100002;

        int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;
    }
}
