/*
 * Lets the content be dragged past the scroll ends. onLayout stores the child's resting bounds;
 * while a move pulls at the top or bottom edge, dispatchTouchEvent lays the child out shifted by
 * half the drag, and on release animates it back and restores those bounds. Every event still goes
 * on to the ScrollView, so normal scrolling continues alongside.
 */
package com.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * A ScrollView whose content follows the finger past the top or the bottom (at half the distance)
 * and springs back to its place when the finger is lifted.
 */
public class ReboundScrollView extends ScrollView {

    private static final float MOVE_FACTOR = 0.5f;
    private static final int ANIM_TIME = 300;

    private View contentView;
    private final Rect originalRect = new Rect();
    private float startY;
    private boolean isMoved;

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReboundScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // Without a child the view behaves as a plain ScrollView.
            contentView = getChildAt(0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (contentView != null) {
            originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(),
                    contentView.getBottom());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, not the last move, so the shift follows the whole
                // gesture.
                float deltaY = ev.getY() - startY;
                boolean pullDown = deltaY > 0 && getScrollY() == 0;
                // With content shorter than the view this holds at scroll 0 too, so such content
                // rebounds both ways.
                boolean pullUp = deltaY < 0 && getScrollY() + getHeight() >= contentView.getHeight();
                if (pullDown || pullUp) {
                    // Example: a 120px pull down at the top shifts the content 60px; the int cast
                    // drops fractions.
                    int offset = (int) (deltaY * MOVE_FACTOR);
                    contentView.layout(originalRect.left, originalRect.top + offset, originalRect.right,
                            originalRect.bottom + offset);
                    isMoved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isMoved) {
                    // The child is put back at once below; the animation starts drawn at the
                    // shifted offset and slides to zero over 300 ms, so only the picture moves.
                    TranslateAnimation anim = new TranslateAnimation(0, 0,
                            contentView.getTop() - originalRect.top, 0);
                    anim.setDuration(ANIM_TIME);
                    contentView.startAnimation(anim);
                    contentView.layout(originalRect.left, originalRect.top, originalRect.right,
                            originalRect.bottom);
                    isMoved = false;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
