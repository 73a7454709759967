/*
 * The header is measured at its natural height, and this layout is made that much taller so the
 * lower content still fills the screen once the header is scrolled off. dispatchTouchEvent sorts
 * each gesture by axis and consumes vertical drag steps that move the header; all other events
 * pass on to the children. On release it starts a Scroller fling that computeScroll drives frame
 * by frame, handing what is left to the page's list once the header is hidden. All movement goes
 * through scrollTo, which clamps the offset, keeps curY in step and notifies the listener.
 */
package com.bridarex.raisingchild.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Vertical layout whose first child is a header that scrolls away before the content below (a tab
 * pager) sticks at the top, topPadding below the upper edge. Dragging up hides the header first;
 * dragging down shows it again only once the current page's list (ScrollableHelper) is at its top.
 * A fling up that reaches the sticky position goes on in the page's list.
 */
public class ScrollableLayout extends LinearLayout {

    public interface OnScrollListener {
        void onScroll(int currentY, int maxY);
    }

    /**
     * Asked whether the current page's list is at its top, and given the rest of an upward fling;
     * which view it watches is set by whoever calls getHelper().
     */
    private final ScrollableHelper helper = new ScrollableHelper();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    /**
     * Created on the first event of a gesture and recycled on up or cancel, so each tracker covers
     * one gesture.
     */
    private VelocityTracker velocityTracker;
    private OnScrollListener onScrollListener;
    private ViewPager childViewPager;

    private int topPadding;
    /**
     * How far the layout can scroll: header height minus topPadding, never below 0. It is
     * recomputed on each measure.
     */
    private int maxY;
    /**
     * Mirror of the clamped vertical offset, set only in scrollTo: 0 means the header is fully
     * shown, maxY means the content is stuck at the top.
     */
    private int curY;
    private float downX;
    private float downY;
    private float lastY;
    /**
     * At most one of the two becomes true per gesture, when motion first passes the touch slop
     * along its larger axis; ACTION_DOWN clears both.
     */
    private boolean verticalDrag;
    private boolean horizontalDrag;
    /**
     * Direction of the last fling, read by computeScroll: true when the finger moved up, that is,
     * with negative velocity.
     */
    private boolean flingUp;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setViewPager(ViewPager viewPager) {
        this.childViewPager = viewPager;
    }

    /**
     * Space kept above the sticky content when the header is scrolled away (e.g. a status bar).
     */
    public void setTopPadding(int topPadding) {
        this.topPadding = topPadding;
        // The new padding changes maxY only at the next measure, so a layout pass is requested.
        requestLayout();
    }

    public int getMaxY() {
        return maxY;
    }

    public boolean isSticked() {
        return curY == maxY;
    }

    /**
     * Pull to refresh only with the header fully shown and the page's list at its top.
     */
    public boolean isCanPullToRefresh() {
        return curY == 0 && helper.isScrolledToTop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() > 0) {
            View head = getChildAt(0);
            // UNSPECIFIED height lets the header report its full natural height, whatever limit
            // this layout was given.
            measureChild(head, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Example: a 600 px header with topPadding 80 gives maxY 520. A header shorter than
            // the padding gives 0, so nothing scrolls.
            maxY = Math.max(0, head.getMeasuredHeight() - topPadding);
        }
        // Growing by maxY means that, scrolled by maxY, the content below the header still fills
        // the visible height.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
        // When a remeasure shrinks maxY, the offset is pulled back inside the new range.
        if (curY > maxY) {
            scrollTo(0, maxY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastY = y;
                verticalDrag = false;
                horizontalDrag = false;
                // A new touch stops any running fling, so the header stays where the finger caught
                // it.
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(x - downX);
                float dy = Math.abs(y - downY);
                // The axis is chosen once per gesture. Example: with touchSlop 8, dx 3 and dy 12
                // make the drag vertical, and later motion cannot switch it.
                if (!verticalDrag && !horizontalDrag) {
                    if (dy > touchSlop && dy > dx) {
                        verticalDrag = true;
                    } else if (dx > touchSlop && dx > dy) {
                        horizontalDrag = true;
                    }
                }
                if (verticalDrag) {
                    // A positive delta means the finger moved up: lastY 500 to y 480 gives 20.
                    // Upward moves shift the header while curY < maxY. Downward moves shift it
                    // only with curY > 0 and the list at its top, so a list scrolled into its
                    // content scrolls itself first.
                    int delta = (int) (lastY - y);
                    lastY = y;
                    boolean moveHeader = delta > 0 ? curY < maxY : (delta < 0 && curY > 0 && helper.isScrolledToTop());
                    if (moveHeader) {
                        scrollBy(0, delta);
                        // Returning here keeps the children from also scrolling by this step. When
                        // the header can't move, the event falls through to super and the list
                        // scrolls.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (verticalDrag) {
                    // Pixels per second, capped at the system maximum; a negative Y velocity means
                    // the finger moved up.
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    float velocityY = velocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > minimumVelocity) {
                        flingUp = velocityY < 0;
                        // The velocity is negated because the offset grows as the finger moves up.
                        // The bounds are left open, since scrollTo clamps; invalidate() starts the
                        // computeScroll frames.
                        scroller.fling(0, getScrollY(), 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
                        invalidate();
                    }
                }
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                releaseVelocityTracker();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            if (flingUp) {
                // Once the header is fully hidden, the rest of an upward fling (remaining
                // distance, remaining time, current speed) goes to the page's list, and this fling
                // stops.
                if (isSticked()) {
                    int distance = scroller.getFinalY() - y;
                    int duration = scroller.getDuration() - scroller.timePassed();
                    helper.flingScrollableView((int) scroller.getCurrVelocity(), distance, duration);
                    scroller.forceFinished(true);
                    return;
                }
                scrollTo(0, y);
            } else if (helper.isScrolledToTop()) {
                scrollTo(0, y);
            }
            invalidate();
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Each offset change ends here, because View.scrollBy calls scrollTo, so the 0..maxY range
        // and curY always hold. Example: with maxY 520, a request for 600 lands at 520 and one for
        // -30 lands at 0.
        int target = Math.max(0, Math.min(y, maxY));
        curY = target;
        super.scrollTo(x, target);
        // Called on every scroll step, even one that leaves the offset unchanged at a bound.
        if (onScrollListener != null) {
            onScrollListener.onScroll(curY, maxY);
        }
    }
}
