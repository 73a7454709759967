/*
 * Supplies the guide's text part: a centred white string anchored to the top of the target,
 * centred horizontally.
 */
package com.bridarex.school.ui.views;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bridarex.R;
import com.calvorix.view.guiderelate.Component;

/**
 * The tip of the baby-video guide on the school tab: a line of text above the baby video tile.
 */
public class GuideTipView implements Component {

    @Override
    public View getView(LayoutInflater inflater) {
        TextView tip = new TextView(inflater.getContext());
        tip.setText(R.string.guide_baby_video_tip);
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tip.setGravity(Gravity.CENTER);
        return tip;
    }

    @Override
    public int getAnchor() {
        return ANCHOR_TOP;
    }

    @Override
    public int getFitPosition() {
        return FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        // This part is shifted by -10 on the vertical axis, while the ring uses no offset; the
        // guide library decides the unit and direction.
        return -10;
    }
}
