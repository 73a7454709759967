/*
 * Adapts the library's ProxyWebViewClientExtension callbacks to one X5WebView. Each override
 * passes its arguments through unchanged and in the same order. Where the callback returns a
 * boolean, it returns the web view's answer as is, so the tbs_ methods alone decide whether an
 * event is consumed.
 */
package com.bridarex.parent.media.view;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;

/**
 * Hands the X5 web view's touch and scroll events to X5WebView's tbs_* handlers.
 */
public class WebViewExtension extends ProxyWebViewClientExtension {

    /**
     * Set once by the constructor and read by every override; if it is null, the first forwarded
     * event throws a NullPointerException.
     */
    private final X5WebView webView;

    public WebViewExtension(X5WebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, View view) {
        return webView.tbs_onTouchEvent(event, view);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event, View view) {
        return webView.tbs_onInterceptTouchEvent(event, view);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event, View view) {
        return webView.tbs_dispatchTouchEvent(event, view);
    }

    /**
     * All ten arguments, the isTouchEvent flag and the view included, reach tbs_overScrollBy in
     * the same order.
     */
    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
            int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
        return webView.tbs_overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent, view);
    }

    @Override
    public void computeScroll(View view) {
        webView.tbs_computeScroll(view);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
        webView.tbs_onScrollChanged(l, t, oldl, oldt, view);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
        webView.tbs_onOverScrolled(scrollX, scrollY, clampedX, clampedY, view);
    }
}
