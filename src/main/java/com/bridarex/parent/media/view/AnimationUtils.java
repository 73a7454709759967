/*
 * Fades a view in or out with an alpha animation, and for a fade-out sets the view GONE once the
 * animation ends. The second helper plays an animation loaded from a resource id.
 */
package com.bridarex.parent.media.view;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Description：动画工具
 */

public class AnimationUtils {

    public enum AnimationState{
        STATE_SHOW,
        STATE_HIDDEN;
    }

    public static void animateAlpha(final View view, AnimationState state, long duration){
        float fromAlpha = 0.0f;
        float toAlpha = 1.0f;
        final boolean hide = state == AnimationState.STATE_HIDDEN;
        if(state == AnimationState.STATE_SHOW){
            // Made visible before the fade starts so the fade-in can be seen.
            view.setVisibility(View.VISIBLE);
        }else if(state == AnimationState.STATE_HIDDEN){
            fromAlpha = 1.0f;
            toAlpha = 0.0f;
        }else{
            // Only a null state reaches here: alpha runs from 0 to 0 and the visibility is left
            // unchanged.
            toAlpha = 0.0f;
        }
        AlphaAnimation animation = new AlphaAnimation(fromAlpha,toAlpha);
        animation.setDuration(duration);
        // Keeps the end alpha until onAnimationEnd clears the animation; for a hide, GONE is set
        // right after the clear, so the view is gone once its alpha resets.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                view.clearAnimation();
                if(hide){
                    view.setVisibility(View.GONE);
                }
            }
        });
        view.setAnimation(animation);
        animation.start();
    }

    public static void startAnimation(View view, int resAnim) {
        Animation mAnimation = android.view.animation.AnimationUtils.loadAnimation(view.getContext(),
                resAnim);
        view.startAnimation(mAnimation);
    }
}
