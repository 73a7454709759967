// Stand-in for the modified floating-action-button library copied into com.calvorix.view.rapidfloatingactionbutton
// (its sources are not in the tree): written from the publish menu's callers.
package com.calvorix.view.rapidfloatingactionbutton.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.calvorix.view.rapidfloatingactionbutton.util.RapidFloatingActionUtils;

/**
 * Written from its callers (RapidFloatingActionContentLabelGridList, RapidFloatingActionButton): a
 * filled circle of the properties' size and colour, centred in its bounds, with the properties'
 * shadow. The shadow needs a software layer; getLayerPaint is the paint for that layer.
 */
public class CircleButtonBackground extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int circleRadius;

    public CircleButtonBackground(Context context, CircleButtonProperties properties, int color) {
        this.circleRadius = RapidFloatingActionUtils.dp2px(context, properties.getStandardSize().getDpSize()) / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        if (properties.getShadowRadius() > 0) {
            paint.setShadowLayer(properties.getShadowRadius(), properties.getShadowDx(), properties.getShadowDy(),
                    properties.getShadowColor());
        }
    }

    public Paint getLayerPaint() {
        return layerPaint;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), circleRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
