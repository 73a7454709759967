/*
 * Keeps one cached rounded-rectangle Path the size of the RecyclerView and clips the canvas to it
 * in onDraw. The path is rebuilt on every layout change and also whenever onDraw sees the cached
 * rect no longer matches the view's size.
 */
package com.bridarex.common.BubbleDialog;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Rounds the corners of the list in a bubble dialog: clips the RecyclerView's drawing to a
 * rounded rectangle of its own size.
 */
public class RecyclerViewCornerRadius extends RecyclerView.ItemDecoration {
    private final RectF rect = new RectF();
    private final Path path = new Path();
    private float radius;

    public RecyclerViewCornerRadius(final RecyclerView recyclerView) {
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                updatePath(recyclerView);
            }
        });
    }

    /**
     * The radius is only read when the path is rebuilt, so a new value shows after the next layout
     * change or size change.
     */
    public void setCornerRadius(int radius) {
        this.radius = radius;
    }

    private void updatePath(RecyclerView parent) {
        // The rect starts at the view's own origin because the canvas handed to onDraw is in the
        // RecyclerView's coordinates.
        rect.set(0, 0, parent.getWidth(), parent.getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // This covers a draw before any layout change has fired, when the cached rect is still 0
        // by 0 and the clip would hide everything.
        if (rect.width() != parent.getWidth() || rect.height() != parent.getHeight()) {
            updatePath(parent);
        }
        c.clipPath(path);
    }
}
