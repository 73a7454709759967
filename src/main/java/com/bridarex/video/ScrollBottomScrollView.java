/*
 * After each scroll change it compares the scroll offset with the height of its single child. When
 * the visible window reaches the child's end, it calls the registered listener, which can be set
 * or cleared at any time.
 */
package com.bridarex.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener each time it is scrolled to the bottom.
 */
public class ScrollBottomScrollView extends ScrollView {

    public interface OnScrollBottomListener {
        void srollToBottom();
    }

    private OnScrollBottomListener onScrollBottomListener;

    public ScrollBottomScrollView(Context context) {
        super(context);
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollBottomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollBottomListener(OnScrollBottomListener listener) {
        this.onScrollBottomListener = listener;
    }

    public void removeOnScrollBottomListener() {
        this.onScrollBottomListener = null;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Bottom means offset plus view height reaches the child's measured height. With a 2000px
        // child, an 800px view and t at 1200, 2000 >= 2000 holds and the listener fires. Scrolling
        // away and back fires it again.
        if (onScrollBottomListener != null && getChildCount() > 0
                && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            onScrollBottomListener.srollToBottom();
        }
    }
}
