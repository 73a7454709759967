/*
 * Shows a content view as an overlay added to the activity window's decor view, so it sits above
 * the activity's content, with optional enter and exit animations. All settings are read once from
 * the Builder at construction. show() attaches the view and starts the enter animation, whose end
 * fires the listener's onShow. Dismissal runs the exit animation, and when it ends the view is
 * removed from the decor view and onDissmiss fires; a click on the content view does the same only
 * when touch-outside dismissal is enabled.
 */
package com.bridarex.widget.metal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public class CoverStatusBarLayout {

    private Activity activity;
    private Builder builder;
    private ViewGroup decorView;
    private View contentView;
    private Animation enterAnim, exitAnim;
    private Builder.VisibilityStateListener visibilityStateListener;
    private boolean touchOutsideDissmiss;

    public CoverStatusBarLayout(Builder builder) {
        this.builder = builder;
        init();
    }

    @SuppressWarnings("ConstantConditions")
    private void init() {
        this.visibilityStateListener = builder.getVisibilityStateListener();
        this.activity = builder.getActivity();
        // The decor view is the window's root, so a view added here covers the whole window rather
        // than one part of the layout.
        this.decorView = (ViewGroup) activity.getWindow().getDecorView();
        this.contentView = builder.getContentView();
        this.enterAnim = builder.getEnterAnim();
        this.exitAnim = builder.getExitAnim();
        this.touchOutsideDissmiss = builder.isTouchOutsideDissmiss();
        // The listener is set on the whole content view. With no exit animation the view is
        // removed at once instead of being animated out.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touchOutsideDissmiss) {
                    if (exitAnim != null) {
                        startExitAnim();
                    } else {
                        onDismiss();
                    }
                }
            }
        });
    }

    private void onShow() {
        if (visibilityStateListener != null) {
            visibilityStateListener.onShow();
        }
    }

    private void onDismiss() {
        // The view is removed before the listener is told, so the listener sees it already
        // detached. A later show() can add it again because its parent is then null.
        decorView.removeView(contentView);
        if (visibilityStateListener != null) {
            visibilityStateListener.onDissmiss();
        }
    }

    private void startEnterAnim() {
        // Clearing any running animation first means the listener set below belongs to the only
        // animation that is running.
        contentView.clearAnimation();
        enterAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                contentView.clearAnimation();
                onShow();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });



        contentView.startAnimation(enterAnim);
    }

    private void startExitAnim() {
        // Clearing any running animation first keeps a half-finished enter animation from ending
        // after the exit one.
        contentView.clearAnimation();
        exitAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                contentView.clearAnimation();
                onDismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        contentView.startAnimation(exitAnim);
    }

    public void dismiss() {
        startExitAnim();
    }

    public void show() {
        // The parent check makes repeated show() calls do nothing while the view is attached.
        // Without an enter animation, onShow is never called.
        if (contentView.getParent() == null) {
            decorView.addView(contentView);
            if (enterAnim != null) {
                startEnterAnim();
            }
        }
    }
}
