package com.bridarex.contactbooknew.main.animation;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

/**
 * Simple scale animation around a pivot.
 */
public class ZoomAnimation extends Animation {
    private float relativePivotX;
    private float relativePivotY;
    private final float scaleX;
    private final float scaleY;

    private float pivotX;
    private float pivotY;

    private boolean reverse;


    /**
     * Creates a new zoom animation.
     *
     * @param relativePivotX The X value used to compute the scale pivot
     * @param relativePivotY The Y value used to compute the scale pivot
     * @param scaleX         Target scale on the X axis
     * @param scaleY         Target scale on the Y axis
     * @param reverse        Whether to scale back from the target to the original size
     */
    public ZoomAnimation(float relativePivotX, float relativePivotY, float scaleX, float scaleY, boolean reverse) {
        this.relativePivotX = relativePivotX;
        this.relativePivotY = relativePivotY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.reverse = reverse;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        final Matrix matrix = transformation.getMatrix();
        if (reverse) {
            // Reverse runs the factor from scale back to 1, forward from 1 to scale; with scaleX 2
            // the factor is 1.5 at half time either way.
            matrix.postScale((scaleX - 1) * (1 - interpolatedTime) + 1, (scaleY - 1) * (1 - interpolatedTime) + 1, pivotX - relativePivotX, pivotY - relativePivotY);
        } else {
            matrix.postScale((scaleX - 1) * interpolatedTime + 1, (scaleY - 1) * interpolatedTime + 1, pivotX - relativePivotX, pivotY - relativePivotY);
        }
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // With a 1000 px parent, a 500 px view and v 100, pivotX is 1000*100/500 = 200, and 100
        // after subtracting v. Equal sizes divide by zero.
        pivotX = computePivotX(relativePivotX, parentWidth, width);
        pivotY = computePivotY(relativePivotY, parentHeight, height);
        // initialize runs when the animation starts, so these values replace any duration, fill or
        // interpolator set before.
        setDuration(700);
        setFillAfter(true);
        setInterpolator(new DecelerateInterpolator());
    }

    private float computePivotX(float relativePivotX, int parentWidth, int width) {
        return parentWidth * relativePivotX / (parentWidth - width);
    }

    private float computePivotY(float relativePivotY, int parentHeight, int height) {
        return parentHeight * relativePivotY / (parentHeight - height);
    }

    /**
     * Lets the same instance run the other direction when it is started again.
     */
    public void toggleReverse() {
        reverse = !reverse;
    }
}
