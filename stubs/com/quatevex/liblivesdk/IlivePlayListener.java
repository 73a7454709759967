// Stand-in for the maker's live-video SDK module (com.quatevex.liblivesdk, a wrapper over a native
// live/VOD engine that is not in this build): the events a player reports to its screen.
package com.quatevex.liblivesdk;

public interface IlivePlayListener {

    /** The stream is loading or buffering. */
    void playLoading();

    /** Playback has begun (again, after loading). */
    void playStart();

    /** The first video frame is on screen. */
    void getFirstIFrame();

    /** Position, duration and buffered position, in milliseconds. */
    void playProgress(int progress, int duration, int bufferedDuration);

    /** The engine is reconnecting to the stream. */
    void playReconnect();

    /** The stream's resolution changed. */
    void changeResolution();

    /** The stream has ended. */
    void playEnd();

    /** The stream can't be played (load or decode error). */
    void playHlsErrkey();
}
