package com.quatevex.libszyadview;

import android.widget.ListView;

/**
 * The video ad row of a feed list (its list view and the row the ad was put in). Stand-in for the
 * ad module's video ads: no video ad is ever there, so scrolling plays nothing.
 */
public class VideoAdManager {

    private ListView listView;
    /** The list row that holds the video ad; -1 while none is there. */
    private int videoAdPosition = -1;

    public void attachListView(ListView listView) {
        this.listView = listView;
    }

    public void setVideoAdPosition(int position) {
        this.videoAdPosition = position;
    }

    public int getVideoAdPosition() {
        return videoAdPosition;
    }

    /**
     * Called as the feed scrolls (first visible row, visible count): a video ad in view would
     * play; none is there, so nothing happens.
     */
    public void onListScroll(int firstVisibleItem, int visibleItemCount) {
    }
}
