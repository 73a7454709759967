/*
 * Slides a pay tip in from the left, then ten seconds later fills its text view with a label and
 * animates the container's width from its current value to the width the label needs. show()
 * schedules showRunnable, a one-shot layout listener reads the new width, and expandWidth drives
 * the layout width frame by frame. cancel() stops whichever of those steps is still pending.
 */
package com.bridarex.video.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridarex.R;

public class PayTipAnimator {

    private View view;
    /**
     * Replaced by the default label on first use if empty, so later runs keep that label.
     */
    private String text;

    private ValueAnimator widthAnimator;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public PayTipAnimator(View cbPayVideo, String text) {
        this.view = cbPayVideo;
        this.text = text;
    }

    public void show() {
        final int startWidth = this.view.getWidth();
        view.setVisibility(View.VISIBLE);
        // Uses a fixed 200 px offset, not the view width, over 500 ms; the view is made visible
        // before the slide begins.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", -200, 0.0f);
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {

            }
        });
        animator.start();

        // Ten seconds after show(), the label is set and the width animation begins.
        this.view.postDelayed(showRunnable, 10000);
    }

    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Taken before WRAP_CONTENT applies, so this is the starting width.
                final int startWidth = view.getWidth();

                TextView tvContent = (TextView) view.findViewById(R.id.tv_pay_content);

                tvContent.setTextColor(Color.parseColor("#cfb17f"));
                // Null and empty text both fall back to the default label.
                if (TextUtils.isEmpty(text))
                    text = "开通服务";

                tvContent.setText(text);
                // The label's pixel width as drawn by the view's paint; fixing the TextView to it
                // lets the container's WRAP_CONTENT size itself to the label.
                int textWidth = (int) tvContent.getPaint().measureText(text);

                tvContent.setWidth(textWidth);
                ((LinearLayout.LayoutParams) view.getLayoutParams()).width = ViewGroup.LayoutParams.WRAP_CONTENT;


                layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        layoutListener = null;

                        // The measured width from the layout pass that has just run is the target
                        // width.
                        int endWidth = view.getMeasuredWidth();
                        widthAnimator = ValueAnimator.ofInt(startWidth, endWidth);
                        widthAnimator.setDuration(1000);
                        expandWidth(widthAnimator);
                    }
                };
                view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Drops a pending label step, unregisters a layout listener that has not fired, and ends a
     * running width animation at its final value.
     */
    public void cancel() {
        try {
            view.removeCallbacks(showRunnable);
            if (layoutListener != null) {
                view.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
                layoutListener = null;
            }
            if (widthAnimator != null)
                widthAnimator.end();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void expandWidth(ValueAnimator animator) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();

                // Each frame sets a fixed pixel width, so WRAP_CONTENT is replaced by the final
                // animated value.
                view.getLayoutParams().width = value;
                view.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After the last frame, the text view and the container are laid out again at the
                // final width.
                view.findViewById(R.id.tv_pay_content).requestLayout();
                view.requestLayout();
            }
        });
        animator.setDuration(500);
        animator.start();
    }
}
