/*
 * Draws a 270-degree stroked arc inside the view's padding and spins it by redrawing itself. While
 * the view is visible, each onDraw moves the arc's start angle on by 8 degrees and asks for the
 * next animation frame, so no separate animator is needed.
 */
package com.bridarex.pay.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spinning arc shown while the pay password is being checked.
 */
public class ProgressWheel extends View {
    private static final int SWEEP = 270;
    private static final int STEP = 8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int angle;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#037BFF"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke straddles its path, so insetting the bounds by half its width keeps the whole
        // stroke inside the padded area.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(bounds, angle, SWEEP, false, paint);
        if (getVisibility() == VISIBLE) {
            // Modulo keeps the start angle within 0..359, so 356 + 8 = 364 wraps to 4.
            angle = (angle + STEP) % 360;
            postInvalidateOnAnimation();
        }
    }
}
