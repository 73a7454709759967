package com.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Stand-in for the pull-to-refresh widget library the old screens use (package com.widget.pulltorefresh).
 * A vertical box: a progress row on top (a subclass may place it inside its view instead), the
 * refreshable view, a progress row below. Dragging the view down past 64 dp while it is at its top
 * (or up while at its end) starts a refresh, as does setRefreshing(); the listener is told, and
 * onRefreshComplete() ends it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final ProgressBar headerProgress;
    private final ProgressBar footerProgress;
    private final float pullThreshold;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private boolean refreshing;
    private float downY;
    private boolean readyStart;
    private boolean readyEnd;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pullThreshold = 64 * context.getResources().getDisplayMetrics().density;
        headerProgress = newProgress(context);
        footerProgress = newProgress(context);
        refreshableView = createRefreshableView(context, attrs);
        if (!placeHeader(headerProgress)) {
            addView(headerProgress);
        }
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerProgress);
    }

    private static ProgressBar newProgress(Context context) {
        ProgressBar bar = new ProgressBar(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        bar.setLayoutParams(lp);
        bar.setVisibility(GONE);
        return bar;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Puts the loading header into the refreshable view; false leaves it above the view. */
    protected boolean placeHeader(View header) {
        return false;
    }

    /** The view shows its first row (a pull down may start a refresh). */
    protected abstract boolean isReadyForPullStart();

    /** The view shows its last row (a pull up may start a refresh). */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        if (mode.allowsStart() || !mode.allowsEnd()) {
            currentMode = Mode.PULL_FROM_START;
        } else {
            currentMode = Mode.PULL_FROM_END;
        }
    }

    public Mode getMode() {
        return mode;
    }

    public void setCurrentMode(Mode currentMode) {
        this.currentMode = currentMode;
    }

    public Mode getCurrentMode() {
        return currentMode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh in the current direction and tells the listener. */
    public void setRefreshing() {
        setRefreshing(true);
    }

    public void setRefreshing(boolean doScroll) {
        if (!refreshing) {
            startRefresh(currentMode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START);
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
        headerProgress.setVisibility(GONE);
        footerProgress.setVisibility(GONE);
    }

    private void startRefresh(Mode direction) {
        refreshing = true;
        currentMode = direction;
        boolean start = direction == Mode.PULL_FROM_START;
        headerProgress.setVisibility(start ? VISIBLE : GONE);
        footerProgress.setVisibility(start ? GONE : VISIBLE);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (start) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                readyStart = isReadyForPullStart();
                readyEnd = isReadyForPullEnd();
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - downY;
                if (!refreshing && isEnabled()) {
                    if (dy > pullThreshold && readyStart && mode.allowsStart()) {
                        startRefresh(Mode.PULL_FROM_START);
                    } else if (-dy > pullThreshold && readyEnd && mode.allowsEnd()) {
                        startRefresh(Mode.PULL_FROM_END);
                    }
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
