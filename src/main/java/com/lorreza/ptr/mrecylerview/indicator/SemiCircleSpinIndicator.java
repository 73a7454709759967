/*
 * Draws a 120-degree arc across the view bounds and keeps it turning with an endlessly repeating
 * rotation; draw paints one frame, and createAnimation builds and starts the animators.
 */
package com.lorreza.ptr.mrecylerview.indicator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class SemiCircleSpinIndicator extends BaseIndicatorController {


    @Override
    public void draw(Canvas canvas, Paint paint) {
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        // Start angle -60 with a 120-degree sweep spans -60 to 60, so the arc sits on the right
        // side, where 0 degrees points; false draws only the arc segment, not a pie wedge.
        canvas.drawArc(rectF, -60, 120, false, paint);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();

        // Keyframes 0, 180 and 360 make one full turn every 600 ms, and a repeat count of -1 loops
        // it indefinitely.
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(getTarget(), "rotation", 0f, 180f, 360f);
        rotateAnim.setDuration(600);
        rotateAnim.setRepeatCount(-1);
        rotateAnim.start();
        animators.add(rotateAnim);
        return animators;
    }
}
