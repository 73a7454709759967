/*
 * Draws a filled, anti-aliased circle in the Paint's color at the center of whatever bounds it is
 * given. radius controls the drawn circle. size only sets the intrinsic width and height and the
 * dirty rectangle, each size * 2 + 2, so the circle's extent is not tied to the intrinsic size.
 */
package com.bridarex.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class CircleDrawable extends Drawable {

    @SuppressWarnings("unused")
    private static final String TAG = CircleDrawable.class.getSimpleName();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Rect bounds = new Rect(0, 0, 0, 0);
    private float radius;
    private float size;

    public CircleDrawable(final int color, final float radius, final float size) {

        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);

        this.radius = radius;
        this.setSize(size);

    }


    @Override
    public void draw(Canvas canvas) {
        Rect bounds = this.getBounds();

        // The circle is drawn at radius - 1; for example, radius 10 draws a circle of radius 9
        // around the bounds center.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius - 1, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        // An unchanged alpha skips the redraw request.
        if (alpha != paint.getAlpha()) {
            paint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because pixels outside the circle stay transparent.
        return PixelFormat.TRANSLUCENT;
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        this.invalidateSelf();
    }

    public float getRadius() {
        return this.radius;
    }

    @Override
    public int getIntrinsicWidth() {
        // For example, size 10.5 gives (int) 21.0 + 2 = 23 pixels, the same value setSize gives
        // the dirty rectangle.
        return (int) (size * 2) + 2;
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) (size * 2) + 2;
    }

    public void setSize(float size) {
        this.size = size;
        this.bounds.bottom = (int) (size * 2) + 2;
        this.bounds.right = (int) (size * 2) + 2;
    }

    @Override
    public Rect getDirtyBounds() {
        return bounds;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {

        super.onBoundsChange(bounds);

        // offsetTo moves the dirty rectangle to the new top-left corner but keeps the width and
        // height from setSize, so the new bounds' own size is not used.
        this.bounds.offsetTo(bounds.left, bounds.top);
    }


}
