/*
 * Base of a loading indicator drawn onto a target view: subclasses draw at the target's size and
 * build their animators, initAnimation stores that list and cancelAnimation cancels each one.
 * Without a target, the size reads 0 and redraw requests do nothing.
 */
package com.lorreza.ptr.mrecylerview.indicator;

import android.animation.Animator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/**
 * Draws one loading indicator into its target view and animates it.
 */
public abstract class BaseIndicatorController {

    private View mTarget;
    private List<Animator> mAnimators;

    public void setTarget(View target) {
        this.mTarget = target;
    }

    public View getTarget() {
        return mTarget;
    }

    public int getWidth() {
        return mTarget == null ? 0 : mTarget.getWidth();
    }

    public int getHeight() {
        return mTarget == null ? 0 : mTarget.getHeight();
    }

    public void postInvalidate() {
        if (mTarget != null) {
            mTarget.postInvalidate();
        }
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public abstract List<Animator> createAnimation();

    public void initAnimation() {
        mAnimators = createAnimation();
    }

    /**
     * Stops the indicator's animations.
     */
    public void cancelAnimation() {
        // Before initAnimation there is no list, so cancelling does nothing.
        if (mAnimators != null) {
            for (Animator animator : mAnimators) {
                animator.cancel();
            }
        }
    }
}
