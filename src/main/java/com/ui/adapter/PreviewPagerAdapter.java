package com.ui.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Pager over local picture paths for the chat image picker's preview: PicViewPagerAdapter, whose page layout
 * is chosen by the mode (0 with a progress ring, 1 plain).
 */
public class PreviewPagerAdapter extends PicViewPagerAdapter {

    public PreviewPagerAdapter(Context context, ArrayList<String> paths, int width) {
        super(context, paths, width);
    }

    public void setMode(int mode) {
        setFlag(mode);
    }
}
