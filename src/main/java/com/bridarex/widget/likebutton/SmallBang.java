/*
 * Plays a one-shot burst over a target view on a full-window overlay. bang measures the target's
 * centre in the overlay's coordinates and pops the target with a scale animation. It then drives
 * progress from 0 to 1 over 600 ms while onDraw paints a ring and eight dots from it. When the
 * animation ends the overlay removes itself from its parent, so each layer made by attach2Window
 * serves one burst.
 */
package com.bridarex.widget.likebutton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

/**
 * The like burst: a see-through layer over the whole window (attach2Window) that, on bang(view),
 * pops the view (shrinks it and springs it back) while a ring and a circle of dots spread out from
 * its centre and fade. The listener hears the start and the end.
 */
public class SmallBang extends View {

    private static final long DURATION_MS = 600L;
    private static final int DOT_COUNT = 8;
    private static final int[] DOT_COLORS = {0xFFFF6A5C, 0xFFFFB300, 0xFF00B6F8, 0xFF8BC34A};

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centerX;
    private float centerY;
    private float maxRadius;
    /**
     * -1 marks the idle state in which onDraw paints nothing; the value stays within 0..1 only
     * while a burst runs.
     */
    private float progress = -1f;

    public SmallBang(Context context) {
        super(context);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.parseColor("#FF6A5C"));
        dotPaint.setStyle(Paint.Style.FILL);
        // Not clickable, so the default touch handling does not consume touches and the views
        // beneath the overlay still receive them.
        setClickable(false);
    }

    public static SmallBang attach2Window(Activity activity) {
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        SmallBang smallBang = new SmallBang(activity);
        root.addView(smallBang, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return smallBang;
    }

    public void bang(final View view, final SmallBangListener listener) {
        int[] target = new int[2];
        int[] self = new int[2];
        view.getLocationOnScreen(target);
        getLocationOnScreen(self);
        // Both locations are screen coordinates, so their difference places the centre in this
        // view's own drawing coordinates wherever the overlay sits.
        centerX = target[0] - self[0] + view.getWidth() / 2f;
        centerY = target[1] - self[1] + view.getHeight() / 2f;
        // The burst scales with the target: a 50 by 40 px view gives a maximum radius of 60.
        maxRadius = Math.max(view.getWidth(), view.getHeight()) * 1.2f;

        view.setScaleX(0.3f);
        view.setScaleY(0.3f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION_MS)
                .setInterpolator(new OvershootInterpolator(3f)).start();

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                progress = -1f;
                invalidate();
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.removeView(SmallBang.this);
                }
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress < 0f) {
            return;
        }
        // Worked at progress 0.5 with maxRadius 60: alpha 127, ring radius 45, stroke width 5.5,
        // and dots 60 px out with radius 3.4.
        int alpha = (int) (255 * (1f - progress));
        // The ring grows 1.5 times as fast as progress, reaching full size at two thirds of the
        // burst and staying there while it fades.
        float ringRadius = maxRadius * Math.min(1f, progress * 1.5f);
        ringPaint.setAlpha(alpha);
        ringPaint.setStrokeWidth(maxRadius * 0.15f * (1f - progress) + 1f);
        canvas.drawCircle(centerX, centerY, ringRadius, ringPaint);

        float dotDistance = maxRadius * (0.6f + progress * 0.8f);
        // The +1 terms keep the stroke and the dots at least one pixel wide as progress reaches 1.
        float dotRadius = maxRadius * 0.08f * (1f - progress) + 1f;
        for (int i = 0; i < DOT_COUNT; i++) {
            double angle = 2 * Math.PI * i / DOT_COUNT;
            // Eight dots sit 45 degrees apart and cycle through four colours, so each dot shares
            // its colour with the one opposite it.
            dotPaint.setColor(DOT_COLORS[i % DOT_COLORS.length]);
            dotPaint.setAlpha(alpha);
            canvas.drawCircle(centerX + (float) (dotDistance * Math.cos(angle)),
                    centerY + (float) (dotDistance * Math.sin(angle)), dotRadius, dotPaint);
        }
    }
}
