/*
 * Gives the pull-to-refresh frame a text header and registers that header as a UI handler, so the
 * frame's status callbacks drive its text. The header shows the pull prompt on reset and prepare.
 * It switches to the release prompt while the finger pulls past the refresh offset, and shows the
 * refreshing and done texts when the frame begins and completes a refresh.
 */
package com.lorreza.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.lorreza.ptr.indicator.PtrIndicator;

/**
 * A PtrFrameLayout with a ready text header: pull down, release, refreshing, done.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    private ClassicHeader mHeader;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The header must be both the frame's header view and a UI handler; setHeaderView also
        // adds it as the first child, ahead of any inflated content.
        mHeader = new ClassicHeader(context);
        setHeaderView(mHeader);
        addPtrUIHandler(mHeader);
    }

    public TextView getHeader() {
        return mHeader;
    }

    private static class ClassicHeader extends TextView implements PtrUIHandler {

        ClassicHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            // 16 dp of vertical padding converted to pixels; at density 2.0 this is 32 px above
            // and below.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            setPadding(0, padding, 0, padding);
            setText("下拉刷新");
        }

        @Override
        public void onUIReset(PtrFrameLayout frame) {
            setText("下拉刷新");
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            setText("下拉刷新");
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            setText("正在刷新...");
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            setText("刷新完成");
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
            // Text changes here only while preparing under a finger, so after release the refresh
            // begin and complete texts are not overwritten by position updates.
            if (status == PTR_STATUS_PREPARE && isUnderTouch) {
                setText(indicator.isOverOffsetToRefresh() ? "松开立即刷新" : "下拉刷新");
            }
        }
    }
}
