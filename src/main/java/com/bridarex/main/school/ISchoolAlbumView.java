/*
 * View side of the album: loads a URL into each slot, toggles the small images and clears pending
 * loads.
 */
package com.bridarex.main.school;

import android.content.Context;

public interface ISchoolAlbumView
{
    ISchoolAlbumPresenter getPresenter();

    int getMaxAlbumViewCount();

    void setAlbumUrl(int index, String url, int width);

    void hideSmallView();

    void showSmallView();

    void clearBitmaps();

    void cancelImageLoads();

    void resetAll();

    Context getContext();
}
