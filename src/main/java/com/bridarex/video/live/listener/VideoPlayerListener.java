/*
 * Callbacks from a video player to its host for state changes, errors by type code, size changes
 * and progress.
 */
package com.bridarex.video.live.listener;

public interface VideoPlayerListener {
    void onVideoPrepared();
    void onVideoPlaying();
    void onVideoPause();
    void onVideoPreparing();
    void onVideoCompletion();
    void onVideoError(int type);
    void onVideoSizeChanged(float h,float w);
    void onProgressAndTime(int current,long currentTime,long totalTime);
}
