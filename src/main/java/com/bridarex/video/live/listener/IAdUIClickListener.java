/*
 * Callbacks from the ad UI for switching full screen and pressing back.
 */
package com.bridarex.video.live.listener;

public interface IAdUIClickListener {
    boolean switchFullScreen();
    void onClickAdBack();
}
