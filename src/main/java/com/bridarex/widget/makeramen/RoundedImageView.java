/*
 * Draws the image clipped to a rounded rectangle the size of the view. If the border width is
 * positive, it then strokes a rounded border on top. Each setter stores its value and triggers a
 * redraw.
 */
package com.bridarex.widget.makeramen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image with rounded corners and an optional border.
 */
public class RoundedImageView extends ImageView {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float cornerRadius;
    private float borderWidth;

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring the canvas before drawing the border keeps the stroke itself from being
        // clipped by the rounded path.
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so insetting by half the width keeps the whole
            // border inside the view; a 4 px border is drawn on a rect 2 px in from each edge.
            rect.inset(borderWidth / 2f, borderWidth / 2f);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);
        }
    }
}
