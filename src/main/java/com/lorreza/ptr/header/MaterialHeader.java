/*
 * Draws a pull-to-refresh arc that the refresh layout drives through the PtrUIHandler callbacks.
 * onUIPositionChange stores the pull as a fraction of the header height and, outside a refresh,
 * ties the arc's start angle to it. onDraw turns that fraction into a sweep of up to 300 degrees.
 * onUIRefreshBegin switches onDraw to a fixed 270-degree arc that turns 8 degrees per frame and
 * posts its own next frame, moving to the next scheme colour on each full turn. The spin stops
 * when onUIRefreshComplete or onUIReset clears the flag.
 */
package com.lorreza.ptr.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lorreza.ptr.PtrFrameLayout;
import com.lorreza.ptr.PtrUIHandler;
import com.lorreza.ptr.indicator.PtrIndicator;

/**
 * A refresh header that draws an arc: it grows with the pull and turns, cycling through the
 * scheme colours, while refreshing.
 */
public class MaterialHeader extends View implements PtrUIHandler {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int[] colors = {Color.parseColor("#00BAFF")};
    private PtrFrameLayout frame;
    private float percent;
    private boolean refreshing;
    private float rotation;
    private int colorIndex;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public void setColorSchemeColors(int... colors) {
        // Null or empty arrays are ignored, so colors always holds at least one entry and the
        // modulo in onDraw cannot divide by zero.
        if (colors != null && colors.length > 0) {
            this.colors = colors;
            invalidate();
        }
    }

    public void setPtrFrameLayout(PtrFrameLayout layout) {
        frame = layout;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content height is fixed at 40dp plus the vertical padding, while the width comes
        // from the parent's spec.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                size + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn when there is no room, or when the header is neither pulled nor
        // refreshing.
        if (size <= 0 || (percent <= 0 && !refreshing)) {
            return;
        }
        // The radius is inset by the full stroke width, so the stroke stays inside the padded
        // square.
        float radius = size / 2 - paint.getStrokeWidth();
        float cx = getWidth() / 2f;
        float cy = getPaddingTop() + size / 2;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setColor(colors[colorIndex % colors.length]);
        // A pull of half the header height gives 0.5 * 300 = 150 degrees, and any pull of one
        // header height or more is capped at 300.
        float sweep = refreshing ? 270 : Math.min(1f, percent) * 300;
        // Subtracting 90 puts a rotation of zero at the top of the circle.
        canvas.drawArc(oval, rotation - 90, sweep, false, paint);
        if (refreshing) {
            rotation = (rotation + 8) % 360;
            // After the modulo wraps, rotation lands below 8 (356 + 8 = 364 becomes 4), so the
            // colour advances once per full turn.
            if (rotation < 8) {
                colorIndex++;
            }
            // Asking for the next animation frame keeps the spin going for as long as refreshing
            // stays true.
            postInvalidateOnAnimation();
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        refreshing = false;
        percent = 0;
        rotation = 0;
        invalidate();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        refreshing = true;
        invalidate();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        refreshing = false;
        invalidate();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        percent = indicator.getCurrentPercent();
        if (!refreshing) {
            // A pull of one header height turns the arc's start by 180 degrees.
            rotation = percent * 180;
        }
        invalidate();
    }
}
