/*
 * Wraps a focusable PopupWindow around the subclass's view and runs its enter and exit animations.
 * getPopupView and getDismissView are called from this base constructor, before the subclass
 * constructor body runs, so they must not depend on fields that body sets. Each show creates a
 * fresh show animation and runs it on getAnimaView. dismiss closes the window only when the exit
 * animation ends, and the dismissing flag stops repeated calls from restarting it.
 */
package com.calvorix.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

/**
 * A full-window popup over an activity. The subclass gives its view (getPopupView, inflated in
 * this constructor, so its field initialisers may already look views up), the part that moves
 * (getAnimaView) with its show and exit animations, and the view whose tap closes it
 * (getDismissView). dismiss() plays the exit animation first, when there is one.
 */
public abstract class BasePopupWindow {

    protected final Activity mContext;
    protected final View popupView;
    protected final PopupWindow popupWindow;
    /**
     * True only from the start of the exit animation until its end; while it is true, dismiss
     * returns at once.
     */
    private boolean dismissing;

    public BasePopupWindow(Activity context) {
        this(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public BasePopupWindow(Activity context, int width, int height) {
        mContext = context;
        popupView = getPopupView();
        // Focusable, so the popup takes touch and key input; both sizes default to MATCH_PARENT.
        popupWindow = new PopupWindow(popupView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the content close the window through PopupWindow itself, which calls
        // popupWindow.dismiss directly and so skips the exit animation.
        popupWindow.setOutsideTouchable(true);
        // A null result means no view closes the popup on tap.
        View dismissView = getDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    protected abstract Animation createShowAnimation();

    public abstract Animation createExitAnimation();

    protected abstract View getDismissView();

    public abstract View getPopupView();

    public abstract View getAnimaView();

    /**
     * The null parent means the layout root's own layout_ attributes are not applied, so the
     * PopupWindow's width and height set the size.
     */
    protected View inflatePopupView(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    protected View inflateView(int layoutId) {
        return inflatePopupView(layoutId);
    }

    public View findViewById(int id) {
        // Returns null if a subclass calls this from inside getPopupView, because popupView is not
        // assigned yet.
        return popupView == null ? null : popupView.findViewById(id);
    }

    public View findView(int id) {
        return findViewById(id);
    }

    /** One listener for several of the popup's views (null views are skipped). */
    protected void setClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /** A vertical move from fromY to toY (px) over the given milliseconds. */
    protected Animation createTranslateAnimation(int fromY, int toY, int duration) {
        // The deltas are absolute pixels, so createTranslateAnimation(500, 0, 300) slides the view
        // up from 500px below its place over 300ms.
        Animation animation = new TranslateAnimation(0, 0, fromY, toY);
        animation.setDuration(duration);
        // Keeps the view at toY after the end, so an exit slide does not snap back before the
        // window closes.
        animation.setFillAfter(true);
        return animation;
    }

    public void showPopupWindow() {
        popupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        startAnimation(createShowAnimation());
    }

    public void showPopupWindow(View anchor) {
        popupWindow.showAsDropDown(anchor);
        startAnimation(createShowAnimation());
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        // A tap during the exit animation, or a call while hidden, does nothing.
        if (!popupWindow.isShowing() || dismissing) {
            return;
        }
        Animation exit = createExitAnimation();
        View animaView = getAnimaView();
        // With no exit animation or no view to animate, the window closes at once.
        if (exit == null || animaView == null) {
            popupWindow.dismiss();
            return;
        }
        dismissing = true;
        exit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Cleared before closing so the next show can be dismissed again.
                dismissing = false;
                popupWindow.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Stops a show animation that is still running, so the exit starts straight away.
        animaView.clearAnimation();
        animaView.startAnimation(exit);
    }

    private void startAnimation(Animation animation) {
        View animaView = getAnimaView();
        // A null animation or view only skips the animation; the window is still shown.
        if (animation != null && animaView != null) {
            animaView.clearAnimation();
            animaView.startAnimation(animation);
        }
    }
}
