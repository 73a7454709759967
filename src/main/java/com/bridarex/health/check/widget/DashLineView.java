/*
 * Draws one horizontal dashed line across the view's full width at its vertical centre; the paint
 * and path are built once in the constructor and the path is rebuilt on every draw.
 */
package com.bridarex.health.check.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class DashLineView extends View {
    private Paint mPaint;
    private Path mPath;

    public DashLineView(Context context) {
        this(context, null);
    }

    public DashLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The stroke width of 3 and the 6-on, 6-off dash pattern are raw pixel values, so they are
        // not scaled by screen density.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.parseColor("#dadada"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3);
        mPaint.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));

        mPath = new Path();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centerY = getHeight() / 2;

        // The path is reset before rebuilding; otherwise each redraw would append another segment.
        mPath.reset();
        mPath.moveTo(0, centerY);
        mPath.lineTo(getWidth(), centerY);

        canvas.drawPath(mPath, mPaint);
    }
}
