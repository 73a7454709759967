/*
 * Slides a comment tip in from the left, then ten seconds later collapses it. The collapse hides
 * the text and arrow and animates the layout width from its current value down to the
 * wrapped-content width. show() starts the slide and schedules showRunnable. showRunnable learns
 * the target width through a one-shot global layout listener and hands a width animator to
 * expandWidth. The collapsed flag and expandedLayoutWidth let a later show() undo a collapse, and
 * cancel() stops whichever step is still pending.
 */
package com.bridarex.video.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.bridarex.R;

/**
 * @desc 评论提示动画
 */
public class CommentTipAnimator {

    private View view;
    /**
     * Looked up once in the constructor; content keeps the text the view had then, so show() can
     * restore it after showRunnable has blanked it.
     */
    private final TextView contentView;
    private final String content;

    private ValueAnimator widthAnimator;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    /**
     * True from the first collapse until show() restores the width. While it is true,
     * expandedLayoutWidth is not overwritten, so it keeps the width from before any WRAP_CONTENT
     * or animated value.
     */
    private boolean collapsed;
    private int expandedLayoutWidth;

    public CommentTipAnimator(View view) {
        this.view = view;
        contentView = (TextView) this.view.findViewById(R.id.tv_comment_content);
        content = contentView.getText().toString();
    }

    public void show() {
        final int startWidth = this.view.getWidth();
        // The view starts one full width to the left of its place, so a 300 px wide tip starts at
        // -300 and slides to 0 over 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", -startWidth, 0.0f);
        animator.setDuration(500);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
                if (collapsed) {
                    // Stopping the width animation first keeps its update listener from writing a
                    // smaller width over the restored one.
                    if (widthAnimator != null)
                        widthAnimator.cancel();
                    view.getLayoutParams().width = expandedLayoutWidth;
                    view.requestLayout();
                    collapsed = false;
                }
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(content);
                view.findViewById(R.id.iv_right_arrow).setVisibility(View.VISIBLE);
            }
        });
        animator.start();

        // Ten seconds after show(), showRunnable collapses the tip.
        this.view.postDelayed(showRunnable, 10000);
    }

    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Read before WRAP_CONTENT takes effect, so this is the width the collapse
                // animation starts from.
                final int startWidth = view.getWidth();

                TextView tvContent = (TextView) view.findViewById(R.id.tv_comment_content);
                tvContent.setText("");
                tvContent.setVisibility(View.GONE);
                view.findViewById(R.id.iv_right_arrow).setVisibility(View.GONE);

                if (!collapsed) {
                    expandedLayoutWidth = view.getLayoutParams().width;
                    collapsed = true;
                }
                // Only the layout params change here; the real new width is known after the next
                // layout pass, hence the listener below.
                view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

                layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed on its first call so the animator is built once per collapse,
                        // not on every later layout.
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        layoutListener = null;

                        int endWidth = view.getWidth();
                        // Runs from the old width to the wrapped width; the 1000 ms set here is
                        // replaced by the 500 ms in expandWidth before start.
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
     * Can be called at any stage. It drops a collapse still waiting to run, unregisters a layout
     * listener that has not fired, and ends a running width animation, which jumps the width to
     * its final value.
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

                // Each frame writes the animated int as a fixed pixel width, so after the
                // animation the width stays fixed rather than WRAP_CONTENT.
                view.getLayoutParams().width = value;
                view.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After the last frame, both the text view and the container are laid out again at
                // the final width.
                view.findViewById(R.id.tv_comment_content).requestLayout();
                view.requestLayout();
            }
        });
        animator.setDuration(500);
        animator.start();
    }
}
