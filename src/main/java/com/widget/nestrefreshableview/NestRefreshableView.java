package com.widget.nestrefreshableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A column whose content (the scroll view below) can be pulled down to refresh. The helper gives
 * the header view, which sits above the content at its resting height; pulling the content down
 * from its top grows the header, and letting go once it reaches the arrived height starts a refresh:
 * the header keeps the refreshing height and the helper's onRefreshing runs until onCompleteRefresh.
 * The helper sets the three heights (resting, refreshing, arrived) in onInitRefreshHeight from the
 * header's own measured height.
 */
public class NestRefreshableView extends LinearLayout {

    private NestRefreshableHelper helper;
    private View header;
    private int originHeight;
    private int normalHeight;
    private int refreshingHeight;
    private int arrivedHeight;
    private boolean refreshing;
    private float downY;
    private boolean dragging;
    private final int touchSlop;

    public NestRefreshableView(Context context) {
        this(context, null);
    }

    public NestRefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshableHelper(NestRefreshableHelper helper) {
        this.helper = helper;
        if (header != null || helper == null) {
            return;
        }
        header = helper.onInitRefreshHeaderView();
        if (header == null) {
            return;
        }
        header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        originHeight = header.getMeasuredHeight();
        normalHeight = 0;
        refreshingHeight = originHeight;
        arrivedHeight = originHeight;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, normalHeight));
        helper.onInitRefreshHeight(originHeight);
    }

    /** The header's own height, as measured when the helper handed it over. */
    public int getOriginRefreshHeight() {
        return originHeight;
    }

    public void setRefreshNormalHeight(int height) {
        normalHeight = height;
        if (!refreshing && !dragging) {
            setHeaderHeight(height);
        }
    }

    public void setRefreshingHeight(int height) {
        refreshingHeight = height;
    }

    public void setRefreshArrivedStateHeight(int height) {
        arrivedHeight = height;
    }

    public boolean isRefresh() {
        return refreshing;
    }

    /** Shows the refreshing header and starts the helper's refresh. */
    public void onRefresh() {
        if (header == null) {
            return;
        }
        refreshing = true;
        setHeaderHeight(refreshingHeight);
        if (helper != null) {
            helper.onRefreshing(header);
        }
    }

    /** Ends the refresh: the header goes back to its resting height. */
    public void onCompleteRefresh() {
        refreshing = false;
        setHeaderHeight(normalHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (header == null || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - downY > touchSlop && !contentCanScrollUp()) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setHeaderHeight(normalHeight + (int) Math.max(0, (ev.getY() - downY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (header.getLayoutParams().height >= arrivedHeight && arrivedHeight > 0) {
                    onRefresh();
                } else {
                    setHeaderHeight(normalHeight);
                }
                return true;
            default:
                return true;
        }
    }

    /** Whether the content below the header is scrolled away from its top. */
    private boolean contentCanScrollUp() {
        View content = getChildCount() > 1 ? getChildAt(1) : null;
        return content != null && content.canScrollVertically(-1);
    }

    private void setHeaderHeight(int height) {
        if (header == null) {
            return;
        }
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        lp.height = Math.max(0, height);
        header.setLayoutParams(lp);
    }
}
