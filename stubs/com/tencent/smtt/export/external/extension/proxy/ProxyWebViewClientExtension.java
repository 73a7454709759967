// Stand-in for the Tencent X5 (TBS) web SDK: the base client extension. Every event goes back to
// the X5 WebView's own handling (its super_* methods), so a subclass overrides only what it takes.
package com.tencent.smtt.export.external.extension.proxy;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewClientExtension;
import com.tencent.smtt.sdk.WebView;

public class ProxyWebViewClientExtension implements IX5WebViewClientExtension {

    @Override
    public boolean onTouchEvent(MotionEvent event, View view) {
        return ((WebView) view).super_onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event, View view) {
        return ((WebView) view).super_onInterceptTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event, View view) {
        return ((WebView) view).super_dispatchTouchEvent(event);
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
            int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
        return ((WebView) view).super_overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public void computeScroll(View view) {
        ((WebView) view).super_computeScroll();
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
        ((WebView) view).super_onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
        ((WebView) view).super_onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }
}
