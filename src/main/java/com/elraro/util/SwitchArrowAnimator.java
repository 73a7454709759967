package com.elraro.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 * Turns the baby switcher's arrow: half a turn when the baby list opens, back when it closes.
 * The arrow keeps the end position.
 */
public class SwitchArrowAnimator {

    private static final long DURATION = 200L;

    private SwitchArrowAnimator() {
    }

    public static void rotate(Context context, View arrow, boolean open) {
        if (arrow == null) {
            return;
        }
        RotateAnimation animation = open
                ? new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
                : new RotateAnimation(180f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(DURATION);
        animation.setFillAfter(true);
        arrow.startAnimation(animation);
    }
}
