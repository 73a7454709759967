/*
 * A vertical LinearLayout that turns vertical drags into switching its ExpCalendarView header
 * between expanded and shrunk states. The header and the sign list are found by resource name
 * after the window gains focus. The intercept step decides whether this layout takes over a drag,
 * and onTouchEvent then calls moveToScroll on each vertical move. The current state lives in the
 * static GlobalConfig.enabled, which is shared with other code. Each switch also copies
 * GlobalConfig.currentPage into weekPage or monthPage.
 */
package com.bridarex.school.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.bridarex.R;
import com.bridarex.utils.GlobalConfig;

public class SignContainerLayout extends LinearLayout {
    private ExpCalendarView mHeader;
    private ViewGroup mContent;
    /**
     * Drag threshold in pixels. It stays 0 until init runs, so before that any vertical-leaning
     * move of one pixel or more can be intercepted.
     */
    private int minDistance = 0;
    private int mLastX;
    private int mLastY;
    private int mLastXIntercept;
    private int mLastYIntercept;
    private int deltaY;
    private int headerOriginalHeight = 0;
    private boolean isInAnimation = false;

    public SignContainerLayout(Context context) {
        super(context);
    }

    public SignContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SignContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SignContainerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFirstFocus) {
        super.onWindowFocusChanged(hasFirstFocus);
        // Runs on every focus gain, but init does work only while both views are still unfound.
        if(hasFirstFocus) {
            init();
        }
    }

    /**
     * Description:获得窗口焦点后查找头部和内容视图并初始化
     */
    private void init() {
        if(mHeader == null && mContent == null) {
            minDistance = this.getResources().getDimensionPixelOffset(R.dimen.dimen_10_dip);
            // getIdentifier returns 0 when no such id exists. The views then stay null and the
            // next focus gain tries again.
            int headerId = getResources().getIdentifier("calendar_exp", "id", this.getContext().getPackageName());
            int scrollId = getResources().getIdentifier("lv_listview_sign", "id", this.getContext().getPackageName());
            if(headerId != 0 && scrollId != 0) {
                mHeader = (ExpCalendarView) this.findViewById(headerId);
                mContent = (ViewGroup) this.findViewById(scrollId);
                if(mHeader != null) {
                    headerOriginalHeight = mHeader.getMeasuredHeight();
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While isInAnimation is true, every touch is refused before reaching children or the
        // intercept logic.
        if (isInAnimation) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean flag = false;
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mLastXIntercept = x;
                mLastYIntercept = y;
                flag = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int deltaX = x - mLastXIntercept;
                int deltaY = y - mLastYIntercept;
                // A move is taken only if it leans vertical and exceeds minDistance. With
                // minDistance 30 px, a move from (100,100) to (105,140) gives deltaX 5 and deltaY
                // 40, so it qualifies.
                if (Math.abs(deltaX) <= Math.abs(deltaY) && minDistance < Math.abs(deltaY)) {
                    if (GlobalConfig.enabled) {//当前展示为收缩视图，则让父容器SignContainerLayout拦截事件
                        flag = true;
                    } else {
                        if (!GlobalConfig.enabled) {// 当前扩展视图可见
                            // In the not-enabled state, only a downward drag with the list already
                            // at its top is taken. Other drags stay with the list so it can
                            // scroll.
                            if (!canChildScrollDown(mContent) && deltaY > 0) {//是否可以顶部下拉刷新，可以则不拦截
                                flag = true;
                            } else {
                                flag = false;
                            }
                        }
                    }

                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                // The intercept origin is cleared so the next gesture starts from its own
                // ACTION_DOWN.
                mLastXIntercept = mLastYIntercept = 0;
                flag = false;
                break;
            }
        }

        return flag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flag = false;
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                flag = false;
                mLastX = x;
                mLastY = y;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // When no ACTION_DOWN reached this method, as when the intercept took over
                // mid-gesture, the coordinates are 0 from the last ACTION_UP. The first move then
                // only records a position, so it cannot count as one large jump.
                if (mLastX == 0 || mLastY == 0) {//防止点击事件，走到此，被拦截。
                    mLastX = x;
                    mLastY = y;
                } else {
                    int deltaX = x - mLastX;
                    deltaY = y - mLastY;
                    // Vertical-leaning moves go to moveToScroll. Because that flips
                    // GlobalConfig.enabled, only the first move in a given direction switches the
                    // header, and later moves in that direction do nothing.
                    if (Math.abs(deltaY) > Math.abs(deltaX)) {
                        moveToScroll(deltaY);
                        flag = true;
                    } else {
                        flag = false;
                    }

                }

                // Updated on every move, so each delta is measured from the previous event, not
                // from where the gesture began.
                mLastX = x;
                mLastY = y;
                break;
            }
            case MotionEvent.ACTION_UP: {
                mLastX = mLastY = 0;
                flag = false;
                break;
            }
        }

        return flag;
    }

    /**
     * 是否可以继续顶部下拉刷新
     */
    public boolean canChildScrollDown(View view) {
        // Despite the name, returns true when the list can still scroll toward its top, meaning it
        // is not resting at the top. The lookup finds lv_listview_sign inside the given view, or
        // the view itself if it has that id. A null view gives false.
        boolean childHasScroll = false;
        if (view != null) {
            View mChild = view.findViewById(R.id.lv_listview_sign);
            // Before API 14 canScrollVertically is not used. An AbsListView counts as scrolled
            // when a later item is first or the first child sits above the top padding. Any other
            // view counts as scrolled when its scrollY is positive.
            if (Build.VERSION.SDK_INT < 14) {
                if (mChild != null && mChild instanceof AbsListView) {
                    final AbsListView absListView = (AbsListView) mChild;
                    return absListView.getChildCount() > 0
                            && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                            .getTop() < absListView.getPaddingTop());
                } else {
                    return view.getScrollY() > 0;
                }
            } else {
                if (mChild != null) {
                    childHasScroll = mChild.canScrollVertically(-1);
                } else {
                    childHasScroll = view.canScrollVertically(-1);
                }
            }
        }
        return childHasScroll;
    }

    private void smoothExpand(int scrollY) {
        int targetScroll;
        targetScroll = Math.min(-Math.abs(scrollY) ,-minDistance);
    }

    public void smoothCollapse(int scrollY) {
        int targetScroll = Math.max(Math.abs(scrollY),minDistance);
    }

    /**
     * 当内部头部组件展开的时，下滑、收缩的时，上滑都会执行这个方法而处理的事件
     * @param lenY 竖直方向的滑动距离
     */
    private void moveToScroll(float lenY){
        // An upward drag while enabled shrinks the header and anchors the week view at the current page. A
        // downward drag while disabled expands it and anchors the month view there. Without a header,
        // neither the flag nor the pages change.
        if(GlobalConfig.enabled && lenY < 0){//当前未扩展的情况下，上滑后，收缩视图。
            if(mHeader != null) {
                GlobalConfig.weekPage = GlobalConfig.currentPage;
                GlobalConfig.enabled = false;
                mHeader.shrink();
            }
        }else if(!GlobalConfig.enabled && lenY > 0){//当前已扩展的情况下，下拉后，展示收缩视图。
            if(mHeader != null) {
                GlobalConfig.monthPage = GlobalConfig.currentPage;
                GlobalConfig.enabled = true;
                mHeader.expand();
            }
        }
    }

}
