/*
 * A RecyclerView that settles, for each gesture, whether its parent may take over the touches. It
 * claims the stream on press and keeps it while the drag is mostly horizontal and longer than 10
 * px. It releases the stream on vertical moves, on lift and on cancel.
 */
package com.bridarex.parent.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HorizontalRecyclerView extends RecyclerView {

    private float firstX;

    private float firstY;

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                firstX = e.getX();
                firstY = e.getY();
                this.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = Math.abs(firstX - e.getX());
                float deltaY = Math.abs(firstY - e.getY());
                // Example: a move 30 px across and 5 px down keeps the touches here, while 8 px
                // across and 2 px down is below 10 and lets the parent intercept.
                if (deltaX > deltaY && deltaX > 10) {
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // Every event still reaches normal dispatch.
        return super.dispatchTouchEvent(e);
    }

}
