package com.bridarex.widget.metal;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Builds a CoverStatusBarLayout, the overlay laid over the whole window (medal hint, pick-up
 * setting tip): its content view, enter and exit animations, whether a tap on it dismisses it,
 * and who hears of it showing and going.
 */
public class Builder {

    /** Told when the overlay has come in (after its enter animation) and when it is gone. */
    public interface VisibilityStateListener {
        void onShow();

        void onDissmiss();
    }

    private final Activity activity;
    private View contentView;
    private Animation enterAnim;
    private Animation exitAnim;
    private boolean touchOutsideDissmiss = true;
    private boolean cancelable = true;
    private VisibilityStateListener visibilityStateListener;

    public Builder(Activity activity) {
        this.activity = activity;
    }

    public Builder setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public Builder setEnterAnimRes(int animRes) {
        this.enterAnim = AnimationUtils.loadAnimation(activity, animRes);
        return this;
    }

    public Builder setExitAnimRes(int animRes) {
        this.exitAnim = AnimationUtils.loadAnimation(activity, animRes);
        return this;
    }

    public Builder setTouchOutsideDissmiss(boolean touchOutsideDissmiss) {
        this.touchOutsideDissmiss = touchOutsideDissmiss;
        return this;
    }

    public Builder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public Builder setVisibilityStateListener(VisibilityStateListener listener) {
        this.visibilityStateListener = listener;
        return this;
    }

    public CoverStatusBarLayout build() {
        return new CoverStatusBarLayout(this);
    }

    public Activity getActivity() {
        return activity;
    }

    public View getContentView() {
        return contentView;
    }

    public Animation getEnterAnim() {
        return enterAnim;
    }

    public Animation getExitAnim() {
        return exitAnim;
    }

    public boolean isTouchOutsideDissmiss() {
        return touchOutsideDissmiss;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public VisibilityStateListener getVisibilityStateListener() {
        return visibilityStateListener;
    }
}
