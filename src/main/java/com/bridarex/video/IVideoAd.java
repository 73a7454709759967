/*
 * Lets an implementer display a given video advertisement.
 */
package com.bridarex.video;

import com.bridarex.school.adapter.VideoAd;

public interface IVideoAd {

    void showVideoAd(VideoAd videoAd);
}
