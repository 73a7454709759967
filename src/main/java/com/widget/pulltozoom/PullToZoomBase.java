package com.widget.pulltozoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A scrolling view (the pull root view) under a zoom header: pulling down while the content is
 * at its top stretches the header by half the pull; letting go puts it back, and a pull past
 * the refresh distance starts a refresh. The listener hears the zoom, its end, the refresh and
 * the load of the next page (which subclasses start when the content reaches its end).
 */
public abstract class PullToZoomBase<T extends View> extends FrameLayout {

    public interface OnPullZoomListener {
        void onPullZooming(int newScrollValue);

        void onPullZoomEnd();

        void onRefresh();

        void onLoad();
    }

    /** Pull (dp) past which letting go refreshes. */
    private static final float REFRESH_PULL_DP = 60f;

    protected final T mRootView;
    protected View mHeaderView;
    protected int mHeaderHeight;
    protected OnPullZoomListener mOnPullZoomListener;

    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mZooming;
    private float mDownY = -1;
    private int mPullValue;

    public PullToZoomBase(Context context) {
        this(context, null);
    }

    public PullToZoomBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRootView = createRootView(context, attrs);
        addView(mRootView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRootView(Context context, AttributeSet attrs);

    /** Whether the content is scrolled to its very top, where a pull zooms the header. */
    protected abstract boolean isReadyForPullStart();

    public T getPullRootView() {
        return mRootView;
    }

    public void setOnPullZoomListener(OnPullZoomListener listener) {
        mOnPullZoomListener = listener;
    }

    /** The zoom header's size when not pulled. */
    public void setHeaderViewSize(int width, int height) {
        mHeaderHeight = height;
        if (mHeaderView != null) {
            ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
            if (lp != null) {
                lp.width = width;
                lp.height = height;
                mHeaderView.setLayoutParams(lp);
            }
        }
    }

    /** true starts a refresh (the listener's onRefresh) unless one runs; false ends it. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (!mRefreshing) {
                mRefreshing = true;
                if (mOnPullZoomListener != null) {
                    mOnPullZoomListener.onRefresh();
                }
            }
        } else {
            resetRefreshing();
        }
    }

    public void resetRefreshing() {
        mRefreshing = false;
    }

    /** Asks the listener for the next page, unless a load or a refresh runs. */
    protected void startLoading() {
        if (!mLoading && !mRefreshing) {
            mLoading = true;
            onLoadingChanged(true);
            if (mOnPullZoomListener != null) {
                mOnPullZoomListener.onLoad();
            }
        }
    }

    public void resetLoading() {
        mLoading = false;
        onLoadingChanged(false);
    }

    /** Subclasses show or hide their loading row. */
    protected void onLoadingChanged(boolean loading) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mZooming = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDownY >= 0 && ev.getY() - mDownY > 0 && isReadyForPullStart() && mHeaderView != null) {
                    mZooming = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mZooming) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mPullValue = (int) Math.max(0, ev.getY() - mDownY);
                zoomHeader(mPullValue / 2);
                if (mOnPullZoomListener != null) {
                    mOnPullZoomListener.onPullZooming(-mPullValue);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean refresh = mPullValue > REFRESH_PULL_DP * getResources().getDisplayMetrics().density;
                zoomHeader(0);
                mZooming = false;
                mDownY = -1;
                mPullValue = 0;
                if (mOnPullZoomListener != null) {
                    mOnPullZoomListener.onPullZoomEnd();
                }
                if (refresh && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    setRefreshing(true);
                }
                return true;
            default:
                return true;
        }
    }

    private void zoomHeader(int extra) {
        if (mHeaderView == null || mHeaderHeight <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        if (lp != null) {
            lp.height = mHeaderHeight + extra;
            mHeaderView.setLayoutParams(lp);
        }
    }
}
