/*
 * Drives an album of image URLs shown through the ISchoolAlbumView given to setView, with rolling
 * playback at a set interval and calls that follow the host's pause, resume and window attach
 * events.
 */
package com.bridarex.main.school;

import android.view.View;

import java.util.List;

public interface ISchoolAlbumPresenter
{
    int MODE_NONE = 0;
    int MODE_SINGLE = 1;
    int MODE_MULTI = 2;

    void setAlbumUrls(List<String> albumUrls);

    void setOnAlbumClickListener(View.OnClickListener onAlbumClickListener);

    void startRollingPlay();

    void stopRollingPlay();

    void onPause();

    void onResume();

    void onDetachedFromWindow();

    void onAttachedToWindow();

    void onAlbumClick(View v, int tag);

    void setRollingIntervalTime(long intervalMs);

    void setView(ISchoolAlbumView albumView);
}
