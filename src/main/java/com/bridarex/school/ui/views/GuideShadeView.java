/*
 * Gives the guide library a mark to lay over its target: getView builds a fixed-size ring, and the
 * anchor, fit and zero offsets centre it on the highlighted tile.
 */
package com.bridarex.school.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import com.calvorix.view.guiderelate.Component;

/**
 * The tap mark of the baby-video guide: a white ring laid over the centre of the highlighted tile
 * (taps on the tile go to the guide's target listener).
 */
public class GuideShadeView implements Component {

    private static final int SIZE_DP = 36;

    @Override
    public View getView(LayoutInflater inflater) {
        final Context context = inflater.getContext();
        // SIZE_DP is converted to pixels once and shared by the measured size and the stroke
        // width.
        final int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SIZE_DP,
                context.getResources().getDisplayMetrics());
        View ring = new View(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Ignores the parent's specs, so the ring is always size by size pixels.
                setMeasuredDimension(size, size);
            }
        };
        GradientDrawable outline = new GradientDrawable();
        outline.setShape(GradientDrawable.OVAL);
        outline.setColor(0x33FFFFFF);
        // The stroke is one twelfth of the size; at density 2, 36 dp is 72 px, giving a 6 px
        // stroke.
        outline.setStroke(size / 12, Color.WHITE);
        ring.setBackground(outline);
        return ring;
    }

    @Override
    public int getAnchor() {
        return ANCHOR_OVER;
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
        return 0;
    }
}
