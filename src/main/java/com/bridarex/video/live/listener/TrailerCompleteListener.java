/*
 * Single no-argument callback for when a trailer has finished playing.
 */
package com.bridarex.video.live.listener;

public interface TrailerCompleteListener {
    void onComplete();
}
