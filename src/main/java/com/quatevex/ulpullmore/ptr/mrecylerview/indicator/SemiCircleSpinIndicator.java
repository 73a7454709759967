/*
 * Draws a 120-degree open arc and spins it by rotating the target view, giving a rotating
 * semicircle loading indicator.
 */
package com.quatevex.ulpullmore.ptr.mrecylerview.indicator;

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
        RectF rect =new RectF(0,0,getWidth(),getHeight());

        // Canvas angles run clockwise from 3 o'clock, so the arc covers -60 to +60 degrees on the
        // right side; false draws no wedge to the center.
        canvas.drawArc(rect,-60,120,false,paint);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        ObjectAnimator scaleAnim = ObjectAnimator.ofFloat(getTarget(), "rotation", 0, 180, 360);
        scaleAnim.setDuration(600);
        scaleAnim.setRepeatCount(-1);
        scaleAnim.start();

        animators.add(scaleAnim);

        return animators;
    }
}
