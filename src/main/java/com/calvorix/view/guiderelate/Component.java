package com.calvorix.view.guiderelate;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view shown by a Guide beside its highlighted target: on which side (anchor), how it lines up
 * along that side (fit position) and its offsets in dp.
 */
public interface Component {

    int ANCHOR_LEFT = 1;
    int ANCHOR_RIGHT = 2;
    int ANCHOR_TOP = 3;
    int ANCHOR_BOTTOM = 4;
    /** Any other anchor: laid over the target. */
    int ANCHOR_OVER = 5;

    int FIT_START = 16;
    int FIT_END = 32;
    int FIT_CENTER = 48;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
