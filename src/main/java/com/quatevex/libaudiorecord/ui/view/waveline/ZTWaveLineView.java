/*
 * Draws a sine line across the view's width, two waves long, and shifts its phase by 0.15 radians
 * about every 16 ms while running. The frame runnable reposts itself only while running is true,
 * and stopAnim also removes it. onDraw then uses amplitude 0, so the line is drawn flat through
 * the middle.
 */
package com.quatevex.libaudiorecord.ui.view.waveline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The moving wave line shown while recording: startAnim sets the line moving, stopAnim lays it
 * flat again.
 */
public class ZTWaveLineView extends View {

    private static final long FRAME_DELAY = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private boolean running;
    private float phase;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (running) {
                phase += 0.15f;
                invalidate();
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    public ZTWaveLineView(Context context) {
        this(context, null);
    }

    public ZTWaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        paint.setColor(Color.parseColor("#00b6f8"));
    }

    public void startAnim() {
        if (!running) {
            running = true;
            post(frame);
        }
    }

    public void stopAnim() {
        running = false;
        removeCallbacks(frame);
        invalidate();
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnim();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float middle = getHeight() / 2f;
        // A third of the height, so the running wave spans from 1/6 to 5/6 of it.
        float amplitude = running ? getHeight() / 3f : 0f;
        path.reset();
        path.moveTo(0, middle);
        // Points are 4 px apart; the last one can stop short of width when width is not a multiple
        // of 4.
        for (int x = 0; x <= width; x += 4) {
            // Two periods over the width: at x = width/2 the angle is 2π plus phase. Math.max
            // keeps a zero width from dividing by zero.
            double angle = 2 * Math.PI * x / Math.max(width, 1) * 2 + phase;
            path.lineTo(x, (float) (middle + amplitude * Math.sin(angle)));
        }
        canvas.drawPath(path, paint);
    }
}
