package com.quatevex.libszyadview.model;

/**
 * Told by SzyAdView whether the space has ads: showAD with the space's width and height ratio,
 * or hideAD.
 */
public interface SzyAdViewListener {
    void showAD(int spaceId, int width, int height);

    void hideAD(int spaceId);
}
