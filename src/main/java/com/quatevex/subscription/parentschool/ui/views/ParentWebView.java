/*
 * A WebView that calls invalidate() before every measure pass, so each measurement also schedules
 * a redraw. Apart from that, it behaves exactly like the platform WebView.
 */
package com.quatevex.subscription.parentschool.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ParentWebView extends WebView {

    public ParentWebView(Context context) {
        super(context);
    }

    public ParentWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParentWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        invalidate();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
