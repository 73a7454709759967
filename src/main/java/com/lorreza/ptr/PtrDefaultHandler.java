package com.lorreza.ptr;

import android.view.View;
import android.widget.AbsListView;

/**
 * A PtrHandler that lets the content be pulled down once it is scrolled to its top.
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    /**
     * Whether the view can still scroll up (is not at its top).
     */
    public static boolean canChildScrollUp(View view) {
        if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            return list.getChildCount() > 0 && (list.getFirstVisiblePosition() > 0
                    || list.getChildAt(0).getTop() < list.getPaddingTop());
        }
        return view.canScrollVertically(-1);
    }

    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        return !canChildScrollUp(content);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }
}
