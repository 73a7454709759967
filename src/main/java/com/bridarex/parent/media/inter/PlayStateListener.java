/*
 * Callback fired when playback stops without being requested.
 */
package com.bridarex.parent.media.inter;

public interface PlayStateListener {
    void onPlaySuddenlyStop();
}
