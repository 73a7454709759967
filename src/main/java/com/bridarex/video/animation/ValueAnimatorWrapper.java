/*
 * Wraps a float ValueAnimator so a caller gets values and end events through one small listener
 * interface, and so cancel() stops the animation without reporting an end. The constructor wires
 * an update listener and one shared end listener. The setters return this for chaining, and start
 * passes straight through.
 */
package com.bridarex.video.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

/**
 * @desc ValueAnimator封装
 */
public class ValueAnimatorWrapper {
    private ValueAnimator animator;
    private AnimatorWrapperListener wrapperListener;
    private Animator.AnimatorListener animatorListener;

    /**
     * The values are keyframes, e.g. (1.0, 1.4, 0.7, 1.0) runs up, down and back. wrapperListener
     * may be set after construction, since it is read on every callback.
     */
    public ValueAnimatorWrapper(float... values) {
        animator = ValueAnimator.ofFloat(values);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                try {
                    if (wrapperListener != null) {
                        // Values produced by ofFloat are boxed Floats.
                        float value = (Float) valueAnimator.getAnimatedValue();
                        wrapperListener.onAnimationUpdate(value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        animator.addListener(getAnimatorListener());
    }

    public ValueAnimatorWrapper setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public ValueAnimatorWrapper setInterpolator(TimeInterpolator value) {
        animator.setInterpolator(value);
        return this;
    }

    public void start() {
        animator.start();
    }

    public void cancel() {
        // ValueAnimator.cancel also calls onAnimationEnd on its listeners. Removing the shared
        // listener around it keeps that end from reaching wrapperListener, and adding it back
        // keeps later runs reporting their end.
        animator.removeListener(getAnimatorListener());
        animator.cancel();
        animator.addListener(getAnimatorListener());
    }

    public ValueAnimatorWrapper setListener(AnimatorWrapperListener listener) {
        this.wrapperListener = listener;
        return this;
    }

    /**
     * Built lazily and always the same instance, so removeListener in cancel() matches the
     * listener that was added.
     */
    private synchronized Animator.AnimatorListener getAnimatorListener() {
        if (animatorListener == null) {
            animatorListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (wrapperListener != null) {
                        wrapperListener.onAnimationEnd();
                    }
                    super.onAnimationEnd(animation);
                }
            };
        }
        return animatorListener;
    }

    /**
     * Both callbacks are called from the underlying animator's callbacks.
     */
    public interface AnimatorWrapperListener {
        /**
         * 动画更新回调
         *
         * @param value 当前更新的值
         */
        void onAnimationUpdate(float value);

        /**
         * 动画结束的回调
         */
        void onAnimationEnd();
    }
}
