/*
 * Extends SeekBar with a loading mode. setLoading starts a self-reposting Runnable that advances
 * an angle and redraws, and onDraw paints an arc over the thumb from that angle. Touches are
 * ignored until loading ends. The runnable is removed on every change and on detach, so at most
 * one copy is queued.
 */
package com.bridarex.media.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * The audio player's progress bar: while the track is loading (setLoading(true)) a spinning arc
 * turns around the thumb and dragging is ignored.
 */
public class PlayerSeekBar extends SeekBar {

    /**
     * About 16 ms a frame, roughly 60 frames a second; at 8 degrees a frame, one turn takes 45
     * frames, about 0.72 s.
     */
    private static final long FRAME_DELAY = 16;

    private final Paint loadingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private boolean loading;
    private float angle;

    private final Runnable spin = new Runnable() {
        @Override
        public void run() {
            // Checking the flag here ends the loop once loading is cleared, even if a post was
            // already queued.
            if (loading) {
                angle = (angle + 8) % 360;
                invalidate();
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    public PlayerSeekBar(Context context) {
        this(context, null);
    }

    public PlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingPaint.setStyle(Paint.Style.STROKE);
        loadingPaint.setStrokeWidth(4f);
        loadingPaint.setColor(Color.parseColor("#00b6f8"));
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        // Setting the same state again returns early, so the spin is not restarted and the angle
        // is kept.
        if (this.loading == loading) {
            return;
        }
        this.loading = loading;
        removeCallbacks(spin);
        if (loading) {
            post(spin);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While loading, the bar also reports the touch as unhandled.
        return !loading && super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(spin);
        super.onDetachedFromWindow();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable thumb = getThumb();
        if (loading && thumb != null) {
            Rect bounds = thumb.getBounds();
            float inset = loadingPaint.getStrokeWidth();
            // The thumb's bounds are in the coordinates SeekBar draws the thumb in, which are
            // shifted by padding and thumb offset, so the same shift is applied here. Insetting by
            // the stroke width keeps the stroke inside the thumb.
            arcRect.set(bounds.left + getPaddingLeft() - getThumbOffset() + inset, bounds.top + getPaddingTop() + inset,
                    bounds.right + getPaddingLeft() - getThumbOffset() - inset, bounds.bottom + getPaddingTop() - inset);
            canvas.drawArc(arcRect, angle, 270, false, loadingPaint);
        }
    }
}
