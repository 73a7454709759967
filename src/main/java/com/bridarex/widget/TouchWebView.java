package com.bridarex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A web page shown in a WebViewPager; the pager reads its zoom (getScale) to decide whether a
 * horizontal drag pans the page or turns the pager.
 */
public class TouchWebView extends WebView {

    public TouchWebView(Context context) {
        super(context);
    }

    public TouchWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
