/*
 * Static View animation helpers: an endless rotation shake, plus a bounce and a fade-out that each
 * wait 300 ms and then run a 500 ms ValueAnimator over 0 to 1. The two ValueAnimator helpers skip
 * a null view entirely; otherwise they call an optional SmallBangListener's onAnimationStart at
 * once, before the delay, and its onAnimationEnd when the animation finishes.
 */
package com.bridarex.parent.home.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;

import com.bridarex.widget.likebutton.SmallBangListener;
import com.quatevex.common.utils.LogUtil;

public class AnimUtils {


    public static final String TAG = "AnimUtils";

    /**
     * Rotates between -10 and +10 degrees about the view's centre, 100 ms per sweep, reversing
     * direction each time; it keeps running until the view's animation is cleared or replaced.
     */
    public static void shake(View view) {
        final RotateAnimation shake = new RotateAnimation(-10,10, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        shake.setDuration(100);
        shake.setRepeatMode(Animation.REVERSE);
        shake.setRepeatCount(10);
        // This later call replaces the count of 10 set just above, so repetition is unbounded.
        shake.setRepeatCount(Animation.INFINITE); // 无限循环
        view.startAnimation(shake);
    }


    /*播放反弹动画
    * */
    public static void playBounceAnimation(final View view, final SmallBangListener listener){
        if (view != null) {
            if (listener != null) {
                listener.onAnimationStart();
            }
            // Shrinking to 90% up front means the view already sits small through the 300 ms start
            // delay before growing back.
            view.setScaleX(0.9F);
            view.setScaleY(0.9F);
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1)
                    .setDuration((long) (1000 * 0.5F));
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animatedFraction = animation.getAnimatedFraction();
                    LogUtil.error(TAG, "[showSchoolRemindPopAnim] animatedFraction : " + animatedFraction);
                    // Scale is 0.9 plus a tenth of the interpolated fraction: fraction 0.5 gives
                    // 0.95, and the overshoot interpolator's values above 1 push the view briefly
                    // past full size before it settles at 1.0.
                    view.setScaleX(0.9F + 0.1f * animatedFraction);
                    view.setScaleY(0.9F + 0.1f * animatedFraction);
                }
            });
            animator.setInterpolator(new OvershootInterpolator(5f));
            animator.setStartDelay((long) (1000 * 0.3F));
            animator.start();
            // Adding the end listener after start() still works because the animation cannot end
            // until later frames, well after the delay.
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                }
            });
        }
    }

    /**
     * 播放渐出动画
     */
    public static void playFadeOutAnimation(final View view, final SmallBangListener listener) {
        if (view != null) {
            if (listener != null) {
                listener.onAnimationStart();
            }
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1)
                    .setDuration((long) (1000 * 0.5F));
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animatedFraction = animation.getAnimatedFraction();
                    LogUtil.error(TAG, "[showSchoolRemindPopAnim] animatedFraction : " + animatedFraction);
                    // Alpha is one minus the fraction, e.g. 0.25 gives 0.75; the view is left
                    // fully transparent and nothing here restores it.
                    view.setAlpha(1.0f - animatedFraction);
                    view.setAlpha(1.0f - animatedFraction);
                }
            });
            animator.setStartDelay((long) (1000 * 0.3F));
            animator.start();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                }
            });
        }
    }

}
