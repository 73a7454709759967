/*
 * Draws a row of star shapes that shows a rating. Each star is drawn grey in full, and then its
 * lit share is drawn again in the lit colour, clipped to the star's left part. The rating lives in
 * one float, so 3.5 lights three whole stars and half of the fourth. onMeasure and onDraw share
 * the same size and gap constants, so the measured width matches the drawn row.
 */
package com.calvorix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of stars showing a rating: setStarCount sets how many stars the row has (5 unless set),
 * setStar how many of them are lit (a fraction lights part of the next star). Display only.
 */
public class RatingBar extends View {

    /**
     * Star edge and gap in dp, turned into pixels by dp() in both onMeasure and onDraw.
     */
    private static final int STAR_DP = 16;
    private static final int GAP_DP = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private final int onColor = Color.parseColor("#FFB400");
    private final int offColor = Color.parseColor("#DDDDDD");
    /**
     * Unless setStar is called, star stays 0 and no star is lit.
     */
    private int starCount = 5;
    private float star;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStarCount(int starCount) {
        // A negative count becomes 0, which onMeasure turns into a row of zero width.
        this.starCount = Math.max(0, starCount);
        // The width depends on the count, so a new layout is needed as well as a redraw.
        requestLayout();
        invalidate();
    }

    public void setStar(float star) {
        // Clamped to the current count, so 7.2 with 5 stars becomes 5 and -1 becomes 0.
        this.star = Math.max(0f, Math.min(star, starCount));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = dp(STAR_DP);
        // The zero case avoids a negative gap count. At density 2, five stars give 5*32 + 4*8 =
        // 192 px, before padding.
        int width = starCount == 0 ? 0 : starCount * size + (starCount - 1) * dp(GAP_DP);
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = dp(STAR_DP);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        for (int i = 0; i < starCount; i++) {
            buildStar(left, top, size);
            paint.setColor(offColor);
            canvas.drawPath(starPath, paint);
            // The lit share of star i is star - i, limited to 0..1. With star 3.5, stars 0-2 get
            // 1, star 3 gets 0.5 and star 4 gets 0.
            float lit = Math.max(0f, Math.min(1f, star - i));
            if (lit > 0f) {
                // save/restore keeps this star's clip from cutting off the stars drawn after it.
                canvas.save();
                canvas.clipRect(left, top, left + size * lit, top + size);
                paint.setColor(onColor);
                canvas.drawPath(starPath, paint);
                canvas.restore();
            }
            left += size + dp(GAP_DP);
        }
    }

    /**
     * Rebuilds the shared path as 10 points 36° apart, alternating the outer radius and 0.4 of it,
     * so a five-pointed star fits the size-by-size box.
     */
    private void buildStar(float left, float top, int size) {
        starPath.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        for (int p = 0; p < 10; p++) {
            // Subtracting π/2 puts point 0 straight up, because screen y grows downward.
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float r = p % 2 == 0 ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (p == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 16 dp at density 1.5 is 24.5, which becomes 24.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
