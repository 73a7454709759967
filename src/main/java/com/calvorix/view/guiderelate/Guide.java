/*
 * Shows an overlay view over an activity: a translucent mask with a hole cut around the builder's
 * target, and the builder's component views placed beside that hole. Every setting except
 * cancelable and the location mode is read from the builder while the mask draws, lays out and
 * handles touches. show() adds the mask to the decor view and takes focus so it receives Back.
 * dismiss() detaches the mask, after the exit animation if one is set, and calls the builder's
 * visibility listener right away.
 */
package com.calvorix.view.guiderelate;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

/**
 * A one-time guide over a screen: a dark mask with a hole around the target view, and the
 * builder's components laid out beside the target. show(activity) puts it over the activity's
 * window; dismiss() takes it away (with the exit animation) and tells the visibility listener.
 */
public class Guide {

    private final GuideBuilder builder;
    /**
     * Set only from show() to dismiss(); isShowing() also needs the mask to still be attached.
     */
    private MaskView mask;
    private boolean cancelable = true;
    private boolean checkLocationInWindow = true;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    /** With false Back does not close the guide. */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * With true the target's place is read in window coordinates, else on the whole screen
     * (the overlay covers the window, so the two differ only by the window's offset).
     */
    public void setShouldCheckLocInWindow(boolean inWindow) {
        this.checkLocationInWindow = inWindow;
    }

    public void setCheckLocationInWindow(boolean inWindow) {
        setShouldCheckLocInWindow(inWindow);
    }

    public boolean isShowing() {
        return mask != null && mask.getParent() != null;
    }

    public void show(Activity activity) {
        // A second show() while the guide is showing does nothing, so only one mask is ever
        // attached.
        if (activity == null || activity.isFinishing() || isShowing()) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mask = new MaskView(activity);
        // Added to the decor view so that it covers the whole window, action bar included.
        decor.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mask.setFocusableInTouchMode(true);
        // Focus brings key events to the mask, so dispatchKeyEvent below can handle Back.
        mask.requestFocus();
        if (builder.visibilityListener != null) {
            builder.visibilityListener.onShown();
        }
    }

    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        final MaskView view = mask;
        // Cleared before the animation, so isShowing() is false at once and show() can add a new
        // mask while the old one animates out.
        mask = null;
        final ViewGroup parent = (ViewGroup) view.getParent();
        if (builder.exitAnimationId != 0) {
            Animation animation = AnimationUtils.loadAnimation(view.getContext(), builder.exitAnimationId);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    // Removal waits for the animation to end, so the exit animation stays visible.
                    parent.removeView(view);
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
            view.startAnimation(animation);
        } else {
            parent.removeView(view);
        }
        // The listener is told at once, not when the exit animation ends.
        if (builder.visibilityListener != null) {
            builder.visibilityListener.onDismiss();
        }
    }

    private int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private final class MaskView extends FrameLayout {
        private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF target = new RectF();

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            // A software layer makes the CLEAR paint erase the mask's own pixels, leaving a
            // see-through hole instead of a black one.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            // builder.alpha sets how dark the mask is. With showMask off, the mask is fully clear
            // but still takes touches.
            maskPaint.setColor(Color.argb(builder.showMask ? builder.alpha : 0, 0, 0, 0));
            holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            LayoutInflater inflater = LayoutInflater.from(context);
            for (Component component : builder.components) {
                View view = component.getView(inflater);
                if (view != null) {
                    addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                    // The tag carries the component to onLayout, which reads its anchor, fit and
                    // offsets from it.
                    view.setTag(component);
                }
            }
        }

        private void readTarget() {
            View view = builder.targetView;
            if (view == null) {
                target.setEmpty();
                return;
            }
            // Both positions are read in the same space, and their difference gives the target's
            // place in mask coordinates.
            int[] self = new int[2];
            int[] at = new int[2];
            if (checkLocationInWindow) {
                getLocationInWindow(self);
                view.getLocationInWindow(at);
            } else {
                getLocationOnScreen(self);
                view.getLocationOnScreen(at);
            }
            int padding = dp(getContext(), builder.paddingDp);
            // Target at (100, 300), size 80x40, mask at (0, 0), padding 4 dp at density 2 (8 px):
            // the rect is (92, 292)-(188, 348).
            target.set(at[0] - self[0] - padding, at[1] - self[1] - padding,
                    at[0] - self[0] + view.getWidth() + padding, at[1] - self[1] + view.getHeight() + padding);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            // Read again on each layout, so the hole and the components follow the target if it
            // has moved.
            readTarget();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component component = (Component) child.getTag();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                float x;
                float y;
                switch (component.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        // The child's right edge touches the hole's left edge; the right, top and
                        // bottom anchors mirror this.
                        x = target.left - w;
                        y = fit(component, target.top, target.bottom, h);
                        break;
                    case Component.ANCHOR_RIGHT:
                        x = target.right;
                        y = fit(component, target.top, target.bottom, h);
                        break;
                    case Component.ANCHOR_TOP:
                        x = fit(component, target.left, target.right, w);
                        y = target.top - h;
                        break;
                    case Component.ANCHOR_BOTTOM:
                        x = fit(component, target.left, target.right, w);
                        y = target.bottom;
                        break;
                    default:
                        x = fit(component, target.left, target.right, w);
                        y = fit(component, target.top, target.bottom, h);
                        break;
                }
                // The dp offsets are added after anchoring and truncating, and can push a
                // component over the hole.
                int l = (int) x + dp(getContext(), component.getXOffset());
                int t = (int) y + dp(getContext(), component.getYOffset());
                child.layout(l, t, l + w, t + h);
            }
        }

        private float fit(Component component, float start, float end, int size) {
            switch (component.getFitPosition()) {
                case Component.FIT_START:
                    return start;
                case Component.FIT_END:
                    return end - size;
                default:
                    // Centred: with start 92, end 188 and size 40, the result is (92 + 188 - 40) /
                    // 2 = 120.
                    return (start + end - size) / 2;
            }
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // Drawn in order: the mask, then the hole, then the children, so the components stay
            // whole and on top.
            canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
            if (!builder.overlayTarget && !target.isEmpty()) {
                // graphStyle 1 cuts a circle whose radius is half the larger side; any other style
                // cuts a rounded rect with cornerDp corners.
                if (builder.graphStyle == 1) {
                    canvas.drawCircle(target.centerX(), target.centerY(),
                            Math.max(target.width(), target.height()) / 2, holePaint);
                } else {
                    float corner = dp(getContext(), builder.cornerDp);
                    canvas.drawRoundRect(target, corner, corner, holePaint);
                }
            }
            super.dispatchDraw(canvas);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean onTarget = target.contains(event.getX(), event.getY());
            // A down press outside the target, with outsideTouchable on and clickable off, returns
            // false, so this gesture goes on to the screen below.
            if (event.getAction() == MotionEvent.ACTION_DOWN && builder.outsideTouchable && !onTarget
                    && !builder.clickable) {
                // the touch goes on to the screen below
                if (builder.autoDismiss) {
                    dismiss();
                }
                return false;
            }
            if (event.getAction() != MotionEvent.ACTION_UP) {
                // Every other touch is taken, so the screen below never sees it.
                return true;
            }
            // The target listener runs only when the touch lifts inside the hole; autoDismiss
            // closes the guide wherever the touch lifted.
            if (onTarget && builder.targetClickListener != null) {
                builder.targetClickListener.onTargetClick();
            }
            if (builder.autoDismiss) {
                dismiss();
            }
            return true;
        }

        @Override
        public boolean dispatchKeyEvent(android.view.KeyEvent event) {
            if (event.getKeyCode() == android.view.KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == android.view.KeyEvent.ACTION_UP && cancelable) {
                    dismiss();
                }
                // Back is taken on both down and up, so it never reaches the activity, even when
                // the guide cannot be cancelled.
                return true;
            }
            return super.dispatchKeyEvent(event);
        }
    }
}
