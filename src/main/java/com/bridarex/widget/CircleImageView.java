/*
 * Draws in three layers: an optional filled disc, then the image clipped to a circle inset by the
 * border width, then a stroked ring on top. Each setter stores its value and calls invalidate, so
 * onDraw repaints with the new colour or width.
 */
package com.bridarex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image shown inside a circle (avatars), with an optional ring border and fill behind the image.
 */
public class CircleImageView extends ImageView {

    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderWidth;
    /**
     * Zero means no fill, and onDraw then skips the background disc.
     */
    private int fillColor;

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBorderColor(int borderColor) {
        borderPaint.setColor(borderColor);
        invalidate();
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        invalidate();
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        fillPaint.setColor(fillColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The circle fits the smaller side: a 100 x 80 view gives radius 40 centred at (50, 40).
        float radius = Math.min(cx, cy);
        if (fillColor != 0) {
            canvas.drawCircle(cx, cy, radius, fillPaint);
        }
        clipPath.reset();
        // The clip is shrunk by the border so the image stays inside the ring: radius 40 with
        // border 4 leaves an image circle of radius 36.
        clipPath.addCircle(cx, cy, radius - borderWidth, Path.Direction.CW);
        // Saving and restoring limits the clip to the image, so the ring drawn afterwards is not
        // cut.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so drawing at radius minus half the width puts the
            // ring between radius 36 and 40 for width 4.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
