/*
 * Lays a header above the content and moves both by one vertical offset kept in a PtrIndicator.
 * dispatchTouchEvent turns vertical drags, scaled down by a resistance, into offset changes
 * through movePos and updatePos. Those methods also step the status from INIT to PREPARE and
 * report every position to the UI handlers. On release, onRelease starts the refresh if the pull
 * passed the refresh offset, then animates the offset with a Scroller stepped by a posted
 * runnable, either to the loading position or back to 0. The page calls refreshComplete() after
 * the refresh begins; the header then closes, and reaching offset 0 returns the status to INIT.
 */
package com.lorreza.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.lorreza.ptr.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull to refresh: a header above the content. Pulling the content down (when the PtrHandler
 * allows it) shows the header; letting go beyond the refresh offset starts the refresh, which
 * the page ends with refreshComplete(). The UI handlers follow every step.
 */
public class PtrFrameLayout extends ViewGroup {

    /**
     * Status cycles INIT, PREPARE (header pulled out), LOADING (refresh running), COMPLETE (header
     * closing), then back to INIT at offset 0.
     */
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    /**
     * Finger movement is divided by this; a 17 px drag moves the header 10 px.
     */
    private static final float RESISTANCE = 1.7f;

    private View mHeaderView;
    private View mContent;
    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    private final PtrIndicator mIndicator = new PtrIndicator();
    private final Scroller mScroller;
    private final int mTouchSlop;

    private byte mStatus = PTR_STATUS_INIT;
    private boolean mPinContent;
    private boolean mDisableWhenHorizontalMove;
    private boolean mKeepHeaderWhenRefresh = true;
    /**
     * A negative value means the header stays at its full height while loading.
     */
    private int mOffsetToKeepHeaderWhileLoading = -1;
    private boolean mPullToRefresh;
    private boolean mEnabledNextPtrAtOnce;
    /**
     * Times and durations here are in milliseconds.
     */
    private int mLoadingMinTime = 500;
    private long mLoadingStartTime;
    /**
     * Used when scrolling to the loading position; mDurationToCloseHeader is used when closing to
     * 0.
     */
    private int mDurationToClose = 200;
    private int mDurationToCloseHeader = 1000;

    private float mDownX;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private boolean mHorizontalMove;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        // When setHeaderView ran in a subclass constructor, its header is child 0 and the inflated
        // content is child 1, so an existing header is kept.
        if (count == 2) {
            if (mHeaderView == null) {
                mHeaderView = getChildAt(0);
            }
            mContent = getChildAt(1);
        } else if (count == 1) {
            mContent = getChildAt(0);
        }
        if (mHeaderView != null) {
            // Draws the header above the content where they overlap.
            mHeaderView.bringToFront();
        }
    }

    public void setHeaderView(View header) {
        // A replaced header is removed; setting the same header again keeps it.
        if (mHeaderView != null && mHeaderView != header) {
            removeView(mHeaderView);
        }
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mHeaderView = header;
        // Prevents adding a header that is already a child.
        if (header.getParent() != this) {
            addView(header);
        }
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public View getContentView() {
        if (mContent == null) {
            // Falls back to the last child that is not the header.
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != mHeaderView) {
                    mContent = getChildAt(i);
                }
            }
        }
        return mContent;
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        // Null and duplicate handlers are ignored, so each handler is called once per event.
        if (handler != null && !mUIHandlers.contains(handler)) {
            mUIHandlers.add(handler);
        }
    }

    public void removePtrUIHandler(PtrUIHandler handler) {
        mUIHandlers.remove(handler);
    }

    public void setPinContent(boolean pinContent) {
        mPinContent = pinContent;
    }

    public boolean isPinContent() {
        return mPinContent;
    }

    public void disableWhenHorizontalMove(boolean disable) {
        mDisableWhenHorizontalMove = disable;
    }

    public void setLoadingMinTime(int time) {
        mLoadingMinTime = time;
    }

    public void setDurationToClose(int duration) {
        mDurationToClose = duration;
    }

    public void setDurationToCloseHeader(int duration) {
        mDurationToCloseHeader = duration;
    }

    /**
     * Where the header stays while loading; -1 (the default) keeps it at its full height.
     */
    public void setOffsetToKeepHeaderWhileLoading(int offset) {
        mOffsetToKeepHeaderWhileLoading = offset;
    }

    /**
     * With a header of 120 px, the default -1 gives 120; a set value of 60 gives 60.
     */
    private int getOffsetToKeepHeaderWhileLoading(int headerHeight) {
        return mOffsetToKeepHeaderWhileLoading >= 0 ? mOffsetToKeepHeaderWhileLoading : headerHeight;
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        mKeepHeaderWhenRefresh = keep;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        mIndicator.setRatioOfHeaderHeightToRefresh(ratio);
    }

    /**
     * With pull to refresh on, the refresh starts as soon as the pull passes the offset, before
     * the finger is lifted.
     */
    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    /**
     * With true a new pull may start a refresh while the header of the last one is still
     * closing; otherwise the header must be back in place first.
     */
    public void setEnabledNextPtrAtOnce(boolean enable) {
        mEnabledNextPtrAtOnce = enable;
    }

    public boolean isEnabledNextPtrAtOnce() {
        return mEnabledNextPtrAtOnce;
    }

    public boolean isPullToRefresh() {
        return mPullToRefresh;
    }

    public int getOffsetToRefresh() {
        return mIndicator.getOffsetToRefresh();
    }

    public int getHeaderHeight() {
        return mIndicator.getHeaderHeight();
    }

    public boolean isRefreshing() {
        return mStatus == PTR_STATUS_LOADING;
    }

    public byte getStatus() {
        return mStatus;
    }

    /* ------------------------------------------------ layout ------------------------------------------------ */

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The header height recorded in the indicator includes the header's margins: a
            // measured height of 100 with margins of 8 and 8 gives 116.
            measureChildWithMargins(mHeaderView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            mIndicator.setHeaderHeight(mHeaderView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        View content = getContentView();
        if (content != null) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = mIndicator.getCurrentPosY();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mHeaderView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) mHeaderView.getLayoutParams();
            int hl = left + lp.leftMargin;
            // The header's top sits at the offset minus its height. With a 116 px header, offset 0
            // hides it fully above, offset 58 shows half, and offset 116 shows all of it.
            int ht = top + lp.topMargin + offset - mIndicator.getHeaderHeight();
            mHeaderView.layout(hl, ht, hl + mHeaderView.getMeasuredWidth(), ht + mHeaderView.getMeasuredHeight());
        }
        View content = getContentView();
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int cl = left + lp.leftMargin;
            // Pinned content stays in place and the header slides over it.
            int ct = top + lp.topMargin + (mPinContent ? 0 : offset);
            content.layout(cl, ct, cl + content.getMeasuredWidth(), ct + content.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Accepting only this LayoutParams type keeps the MarginLayoutParams casts in measure and
        // layout valid.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /* ------------------------------------------------ touch ------------------------------------------------ */

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Without content or a header there is nothing to pull, so events pass through unchanged.
        if (!isEnabled() || getContentView() == null || mHeaderView == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mDownX = e.getX();
                mDownY = mLastY = e.getY();
                mDragging = false;
                mHorizontalMove = false;
                mIndicator.setUnderTouch(true);
                // Children still get the down event; returning true makes the rest of the gesture
                // come to this view.
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - mDownX;
                float dy = e.getY() - mDownY;
                // The horizontal lock is decided only before a drag starts; once set, the rest of
                // the gesture goes to the children.
                if (mDisableWhenHorizontalMove && !mDragging && !mHorizontalMove
                        && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mHorizontalMove = true;
                }
                if (mHorizontalMove) {
                    return super.dispatchTouchEvent(e);
                }
                // The step is measured from the previous event, not from the down point, so each
                // move adds only its own delta.
                float offsetY = (e.getY() - mLastY) / RESISTANCE;
                mLastY = e.getY();
                boolean down = offsetY > 0;
                // With the header showing, an upward drag can push it back even when the handler
                // refuses a pull.
                boolean canMoveUp = mIndicator.getCurrentPosY() > 0;
                if (!mDragging) {
                    // Moves within the touch slop of the down point stay with the children.
                    if (Math.abs(dy) < mTouchSlop) {
                        return super.dispatchTouchEvent(e);
                    }
                    // A downward drag needs the handler's permission; with no handler, only an
                    // upward drag on a visible header starts dragging.
                    boolean canPull = mPtrHandler != null && mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView);
                    if ((down && canPull) || (!down && canMoveUp)) {
                        mDragging = true;
                        // Children get a cancel so their press or scroll stops when the frame
                        // takes over the gesture.
                        sendCancelEvent(e);
                    } else {
                        return super.dispatchTouchEvent(e);
                    }
                }
                movePos(offsetY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // isUnderTouch is cleared before onRelease, so handlers and completeNow see the
                // finger as lifted.
                mIndicator.setUnderTouch(false);
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                    return true;
                }
                return super.dispatchTouchEvent(e);
            default:
                return super.dispatchTouchEvent(e);
        }
    }

    private void sendCancelEvent(MotionEvent e) {
        // A copy keeps the original event unchanged; the copy is recycled after use.
        MotionEvent cancel = MotionEvent.obtain(e);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void movePos(float deltaY) {
        // Clamped at 0 so the header never goes above its hidden position: offset 10 with a delta
        // of -25 gives 0.
        int to = Math.max(0, (int) (mIndicator.getCurrentPosY() + deltaY));
        updatePos(to);
        // After a completed refresh, a new pull during closing goes back to PREPARE so it can
        // refresh again.
        if (mStatus == PTR_STATUS_COMPLETE && mEnabledNextPtrAtOnce && mIndicator.isUnderTouch()) {
            mStatus = PTR_STATUS_PREPARE;
        }
        // In pull-to-refresh mode the refresh starts mid-drag, not on release.
        if (mPullToRefresh && mStatus == PTR_STATUS_PREPARE && mIndicator.isOverOffsetToRefresh()) {
            startRefresh();
        }
    }

    private void updatePos(int to) {
        // An unchanged position sends no callbacks and no layout.
        if (to == mIndicator.getCurrentPosY()) {
            return;
        }
        if (mStatus == PTR_STATUS_INIT && to > 0) {
            mStatus = PTR_STATUS_PREPARE;
            // Handlers are iterated over a copy so one may add or remove handlers in its callback.
            for (PtrUIHandler handler : new ArrayList<>(mUIHandlers)) {
                handler.onUIRefreshPrepare(this);
            }
        }
        mIndicator.setCurrentPos(to);
        requestLayout();
        for (PtrUIHandler handler : new ArrayList<>(mUIHandlers)) {
            handler.onUIPositionChange(this, mIndicator.isUnderTouch(), mStatus, mIndicator);
        }
        // Reaching 0 outside loading resets to INIT; during loading the status is kept even at 0.
        if (to == 0 && mStatus != PTR_STATUS_LOADING) {
            reset();
        }
    }

    private void onRelease() {
        if (mStatus == PTR_STATUS_COMPLETE && mEnabledNextPtrAtOnce) {
            mStatus = PTR_STATUS_PREPARE;
        }
        // Below the refresh offset the status stays PREPARE and the header scrolls to 0, where
        // updatePos resets it.
        if (mStatus == PTR_STATUS_PREPARE && mIndicator.isOverOffsetToRefresh()) {
            startRefresh();
        }
        // A release while loading, including one during an ongoing refresh, returns the header to
        // its loading position.
        if (mStatus == PTR_STATUS_LOADING && mKeepHeaderWhenRefresh) {
            scrollToPos(getOffsetToKeepHeaderWhileLoading(mIndicator.getHeaderHeight()), mDurationToClose);
        } else {
            scrollToPos(0, mDurationToCloseHeader);
        }
    }

    private void startRefresh() {
        mStatus = PTR_STATUS_LOADING;
        // The start time is kept for refreshComplete's minimum loading time.
        mLoadingStartTime = System.currentTimeMillis();
        for (PtrUIHandler handler : new ArrayList<>(mUIHandlers)) {
            handler.onUIRefreshBegin(this);
        }
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    private void reset() {
        if (mStatus == PTR_STATUS_INIT) {
            return;
        }
        mStatus = PTR_STATUS_INIT;
        for (PtrUIHandler handler : new ArrayList<>(mUIHandlers)) {
            handler.onUIReset(this);
        }
    }

    private void scrollToPos(int to, int duration) {
        int from = mIndicator.getCurrentPosY();
        if (from == to) {
            // No scroll runs when already at the target, so reset is called directly because
            // updatePos would not be.
            if (to == 0) {
                reset();
            }
            return;
        }
        mScroller.startScroll(0, from, 0, to - from, duration);
        post(mScrollStep);
    }

    private final Runnable mScrollStep = new Runnable() {
        @Override
        public void run() {
            // Each frame advances the scroller and applies its position; when the scroll ends
            // short of its final value, that value is applied.
            boolean more = mScroller.computeScrollOffset();
            updatePos(mScroller.getCurrY());
            if (more && !mScroller.isFinished()) {
                postOnAnimation(this); // one step a frame, as a scroll runs
            } else if (mScroller.getFinalY() != mIndicator.getCurrentPosY()) {
                updatePos(mScroller.getFinalY());
            }
        }
    };

    /**
     * Ends the refresh (not before the loading minimum time) and closes the header.
     */
    public void refreshComplete() {
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        // With a 500 ms minimum, a refresh that took 200 ms waits 300 ms; one that took 800 ms
        // completes at once.
        long wait = mLoadingMinTime - (System.currentTimeMillis() - mLoadingStartTime);
        if (wait > 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    completeNow();
                }
            }, wait);
        } else {
            completeNow();
        }
    }

    private void completeNow() {
        // Two refreshComplete calls within the wait each post a runnable; the second finds
        // COMPLETE and does nothing.
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        for (PtrUIHandler handler : new ArrayList<>(mUIHandlers)) {
            handler.onUIRefreshComplete(this);
        }
        // While a finger still holds the header it stays put; the later release closes it through
        // onRelease.
        if (!mIndicator.isUnderTouch()) {
            scrollToPos(0, mDurationToCloseHeader);
        }
    }

    public void autoRefresh() {
        autoRefresh(true);
    }

    /**
     * Opens the header and starts the refresh as if pulled.
     */
    public void autoRefresh(boolean atOnce) {
        // Only an idle frame can auto refresh.
        if (mStatus != PTR_STATUS_INIT) {
            return;
        }
        mStatus = PTR_STATUS_PREPARE;
        for (PtrUIHandler handler : new ArrayList<>(mUIHandlers)) {
            handler.onUIRefreshPrepare(this);
        }
        startRefresh();
        int height = mIndicator.getHeaderHeight();
        // Before the first measure the indicator height is 0, so the header's measured height is
        // used instead.
        if (height == 0 && mHeaderView != null) {
            height = mHeaderView.getMeasuredHeight();
        }
        // A duration of 0 makes the first scroll step land on the target.
        scrollToPos(mKeepHeaderWhenRefresh ? getOffsetToKeepHeaderWhileLoading(height) : 0, atOnce ? 0 : mDurationToClose);
    }

    /**
     * Plain margin params; the measure and layout code reads only their margins.
     */
    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
