/*
 * Wraps a title-less Dialog whose content is a FrameLayout holding one caller layout.
 * Builder-style setters only store settings or change the dialog, and show turns them into the
 * window's width and screen position. The window is anchored at the top-left, so show works out x
 * and y in screen pixels from the attached view's location and the container's measured size.
 * dismiss fades the container first when a dismiss duration is set and closes the dialog when the
 * fade ends. The dismiss listener set in the constructor forwards each dismissal of the dialog to
 * the caller's callback.
 */
package com.bridarex.widget;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Tip bubble shown next to a view: a borderless dialog holding the given layout, placed above
 * (gravity 0) or below (gravity 1) the attached view, with optional fade-in and fade-out.
 */
public class EasyDialog {

    public static final int GRAVITY_TOP = 0;
    public static final int GRAVITY_BOTTOM = 1;

    public interface OnEasyDialogDismissed {
        void onDismissed();
    }

    private final Activity activity;
    private final Dialog dialog;
    private final FrameLayout container;
    private View attachedView;
    /**
     * Any value other than GRAVITY_TOP places the bubble below the view.
     */
    private int gravity = GRAVITY_BOTTOM;
    /**
     * When true, the window spans the screen width minus both margins and is not centred on the
     * attached view.
     */
    private boolean matchParent = true;
    private int marginLeft;
    private int marginRight;
    private long showDuration;
    /**
     * Alpha bounds default to 1 so an unset fade leaves the bubble opaque; with a zero duration no
     * animation runs.
     */
    private float showFrom = 1f;
    private float showTo = 1f;
    private long dismissDuration;
    private float dismissFrom = 1f;
    private float dismissTo = 1f;
    private OnEasyDialogDismissed onEasyDialogDismissed;
    private int attachOffsetX;
    private int attachOffsetY;

    public EasyDialog(Activity activity) {
        this.activity = activity;
        this.dialog = new Dialog(activity);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.container = new FrameLayout(activity);
        this.dialog.setContentView(container);
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Reads the field when the dismissal happens, so the callback may be set at any
                // time before then.
                if (onEasyDialogDismissed != null) {
                    onEasyDialogDismissed.onDismissed();
                }
            }
        });
    }

    public EasyDialog setLayout(View layout) {
        // Only one layout is held: a second call replaces the first, and null leaves the bubble
        // empty.
        container.removeAllViews();
        if (layout != null) {
            container.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    /** A shape background (setBackgroundResource) keeps its outline and takes the colour. */
    public EasyDialog setBackgroundColor(int color) {
        Drawable bg = container.getBackground();
        if (bg instanceof GradientDrawable) {
            ((GradientDrawable) bg.mutate()).setColor(color);
        } else {
            container.setBackgroundColor(color);
        }
        return this;
    }

    public EasyDialog setBackgroundResource(int resId) {
        container.setBackgroundResource(resId);
        return this;
    }

    /** Shifts the bubble from the place setLocationByAttachedView gives it, in pixels. */
    public EasyDialog setAttachOffset(int x, int y) {
        this.attachOffsetX = x;
        this.attachOffsetY = y;
        return this;
    }

    public EasyDialog setLocationByAttachedView(View view) {
        this.attachedView = view;
        return this;
    }

    public EasyDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public EasyDialog setAnimationAlphaShow(int duration, float from, float to) {
        this.showDuration = duration;
        this.showFrom = from;
        this.showTo = to;
        return this;
    }

    public EasyDialog setAnimationAlphaDismiss(int duration, float from, float to) {
        this.dismissDuration = duration;
        this.dismissFrom = from;
        this.dismissTo = to;
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean dismiss) {
        dialog.setCanceledOnTouchOutside(dismiss);
        return this;
    }

    public EasyDialog setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
        return this;
    }

    public EasyDialog setMarginLeftAndRight(int left, int right) {
        this.marginLeft = left;
        this.marginRight = right;
        return this;
    }

    /**
     * Colour of the screen around the bubble.
     */
    public EasyDialog setOutsideColor(int color) {
        Window window = dialog.getWindow();
        if (window != null) {
            // Clears the default window background so only the container's own background shows;
            // dimming is cleared first so a colour with no alpha turns it off.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            if (Color.alpha(color) > 0) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // Only the alpha of the colour is used, as the dim amount: alpha 128 gives 128 /
                // 255, about 0.5; its red, green and blue have no effect here.
                window.setDimAmount(Color.alpha(color) / 255f);
            }
        }
        return this;
    }

    public EasyDialog setOnEasyDialogDismissed(OnEasyDialogDismissed listener) {
        this.onEasyDialogDismissed = listener;
        return this;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public EasyDialog show() {
        // A finishing activity gets no bubble; the call returns without showing.
        if (activity.isFinishing()) {
            return this;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Top-start gravity makes x and y offsets from the screen's top-left corner, the same
            // frame getLocationOnScreen uses.
            lp.gravity = Gravity.TOP | Gravity.START;
            int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            lp.width = matchParent ? screenWidth - marginLeft - marginRight : WindowManager.LayoutParams.WRAP_CONTENT;
            lp.x = marginLeft;
            if (attachedView != null) {
                int[] location = new int[2];
                attachedView.getLocationOnScreen(location);
                // The container is measured by hand because the dialog has not been laid out yet,
                // and its size is needed to centre or lift the bubble.
                container.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                if (!matchParent) {
                    // Centres the bubble on the view but never left of marginLeft: a view at x 300
                    // and 100 wide with a bubble 200 wide gives 300 + 50 - 100 = 250.
                    lp.x = Math.max(marginLeft, location[0] + attachedView.getWidth() / 2 - container.getMeasuredWidth() / 2);
                }
                // Above, the bubble's bottom meets the view's top: a view at y 600 and a bubble
                // 150 high give y 450. Below, y is the view's bottom edge.
                lp.y = gravity == GRAVITY_TOP ? location[1] - container.getMeasuredHeight()
                        : location[1] + attachedView.getHeight();
                // The offsets apply only when a view is attached.
                lp.x += attachOffsetX;
                lp.y += attachOffsetY;
            }
            // Without an attached view only the width and x are set, and y keeps the window's
            // current value.
            window.setAttributes(lp);
        }
        dialog.show();
        if (showDuration > 0) {
            ObjectAnimator.ofFloat(container, "alpha", showFrom, showTo).setDuration(showDuration).start();
        }
        return this;
    }

    public void dismiss() {
        // A closed dialog gets no fade.
        if (!dialog.isShowing()) {
            return;
        }
        if (dismissDuration > 0) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(container, "alpha", dismissFrom, dismissTo).setDuration(dismissDuration);
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    // The dialog may already have been closed during the fade, for example by a
                    // touch outside it.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            animator.start();
        } else {
            dialog.dismiss();
        }
    }
}
