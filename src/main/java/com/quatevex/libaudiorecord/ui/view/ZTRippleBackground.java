/*
 * A FrameLayout that draws three filled rings under its children, each growing from the centre
 * while fading. startRippleAnimation records the start time and posts a frame runnable that
 * invalidates and reposts itself about every 16 ms while animating is true. stopRippleAnimation
 * clears the flag and the pending frame, so the next onDraw paints nothing.
 */
package com.quatevex.libaudiorecord.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The background behind the record button: while the ripple runs, rings grow out from the centre
 * and fade.
 */
public class ZTRippleBackground extends FrameLayout {

    private static final int RIPPLE_COUNT = 3;
    private static final long DURATION = 3000;
    private static final long FRAME_DELAY = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean animating;
    private long startTime;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (animating) {
                invalidate();
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    public ZTRippleBackground(Context context) {
        this(context, null);
    }

    public ZTRippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; without this call the rings would never be drawn.
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#00b6f8"));
    }

    public void startRippleAnimation() {
        if (!animating) {
            animating = true;
            startTime = System.currentTimeMillis();
            post(frame);
        }
    }

    public void stopRippleAnimation() {
        animating = false;
        removeCallbacks(frame);
        invalidate();
    }

    public boolean isRippleAnimationRunning() {
        return animating;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRippleAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!animating) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long elapsed = System.currentTimeMillis() - startTime;
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            // Each ring is offset by a third of the 3 s period: at elapsed 0 the fractions are 0,
            // 1/3 and 2/3, and the modulo sends each ring back to the centre once it reaches full
            // size.
            float fraction = ((elapsed + i * DURATION / RIPPLE_COUNT) % DURATION) / (float) DURATION;
            // Alpha falls from 40% of 255, that is 102, down to 0 as the ring grows.
            paint.setAlpha((int) (255 * (1 - fraction) * 0.4f));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * fraction, paint);
        }
    }
}
