/*
 * Folds and unfolds a vertical layout by animating its layout height: open measures the natural
 * content height and grows from 0 to it, while close shrinks from the current height to 0. When
 * either animation ends, the height returns to WRAP_CONTENT, and after a close the view is set to
 * GONE. The state field flips as soon as a call starts, so a second call in the same direction is
 * ignored even mid-animation, and any new animation cancels the one still running.
 */
package com.bridarex.shopping.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Vertical layout that folds its content away (Close, height 0) and unfolds it to its full height
 * (Open), animating the height; it starts closed.
 */
public class CollapseLayout extends LinearLayout {

    public enum State {
        Open, Close
    }

    private static final long DURATION = 400;

    private State state = State.Close;

    private ValueAnimator heightAnimator;

    public CollapseLayout(Context context) {
        this(context, null);
    }

    public CollapseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(View.GONE);
    }

    public State getState() {
        return state;
    }

    public void open() {
        if (state == State.Open) {
            return;
        }
        state = State.Open;
        setVisibility(View.VISIBLE);
        // Width is capped at the view's own width, or at the parent's while this view has not been
        // laid out yet (width 0); height is left unspecified so getMeasuredHeight gives the full
        // content height.
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() > 0 ? getWidth()
                : ((View) getParent()).getWidth(), MeasureSpec.AT_MOST);
        measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        animateHeight(0, getMeasuredHeight(), true);
    }

    public void close() {
        if (state == State.Close) {
            return;
        }
        state = State.Close;
        // Starts from the height now on screen, so closing part-way through an open shrinks from
        // wherever the open had reached.
        animateHeight(getHeight(), 0, false);
    }

    private void animateHeight(int from, int to, final boolean opening) {
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(DURATION);
        heightAnimator = animator;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = getLayoutParams();
                params.height = (Integer) animation.getAnimatedValue();
                // On the last frame the fixed height gives way to WRAP_CONTENT, so an open layout
                // follows later content changes; a closed one is then made GONE so it takes no
                // space.
                if (animation.getAnimatedFraction() >= 1f) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    if (!opening) {
                        setVisibility(View.GONE);
                    }
                }
                setLayoutParams(params);
            }
        });
        animator.start();
    }
}
