/*
 * Answers two questions about whichever scrolling view is current: whether it sits at its top, and
 * how to fling it with a given vertical velocity. The view is looked up on every call, from the
 * container if one is set and otherwise from the fallback view, so a container can switch views at
 * any time. The top check handles adapter, scroll, recycler and web views and throws for any other
 * non-null view. The fling ignores list, scroll, recycler and web view types it does not handle.
 */
package com.bridarex.raisingchild.ui.views;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

public class ScrollableHelper {

    /**
     * When set, this takes precedence over fallbackView even if it returns null.
     */
    private ScrollableContainer container;
    /**
     * Read once when the helper is created. It chooses between a fling and a timed smooth scroll
     * for list views.
     */
    private int sdkVersion = Build.VERSION.SDK_INT;
    private View fallbackView;

    public interface ScrollableContainer {
        View getScrollableView();
    }

    public void setScrollableContainer(ScrollableContainer sc) {
        this.container = sc;
    }

    public void setFallbackView(View view) {
        this.fallbackView = view;
    }

    private View resolveScrollableView() {
        return container == null ? fallbackView : container.getScrollableView();
    }

    public boolean isScrolledToTop() {
        boolean result = false;
        View view = resolveScrollableView();
        // No view counts as not at top.
        if (view == null) {
            result = false;
        } else if (view instanceof AdapterView) {
            result = isAdapterViewAtTop((AdapterView) view);
        } else if (view instanceof ScrollView) {
            result = isScrollViewAtTop((ScrollView) view);
        } else if(view instanceof RecyclerView) {
            result = isRecyclerViewAtTop((RecyclerView) view);
        } else if(view instanceof WebView) {
            result = isWebViewAtTop((WebView) view);
        }else {
            throw new IllegalStateException("scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
        }
        return result;
    }

    private static boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
        if(recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Only linear layout managers are checked. Any other manager, or none, reports not at
            // top.
            if(layoutManager instanceof LinearLayoutManager) {
                int firstVisibleItemPosition = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
                View firstVisibleItemView = recyclerView.getChildAt(0);
                // No child laid out, as in an empty list, counts as at top.
                if(firstVisibleItemView == null) {
                    return true;
                }
                // At top only when item 0 is the first visible item and its top edge has not moved
                // above its own top margin. With topMargin 8, a top of 8 gives true and a top of 4
                // gives false. The cast holds because RecyclerView item layout params extend
                // MarginLayoutParams.
                if(firstVisibleItemPosition == 0) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)firstVisibleItemView.getLayoutParams();
                    int topMargin = marginLayoutParams.topMargin;

                    if(firstVisibleItemView.getTop() >= topMargin) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static boolean isAdapterViewAtTop(AdapterView adapterView) {
        if (adapterView != null) {
            int firstItemPosition  = adapterView.getFirstVisiblePosition();
            View firstItemView = adapterView.getChildAt(0);
            // An empty adapter view counts as at top. Otherwise the first item must be position 0
            // with its top exactly at 0, so a first item scrolled by even one pixel reports false.
            if (firstItemView ==null || (firstItemPosition == 0 && firstItemView != null
                    && firstItemView.getTop() == 0)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isScrollViewAtTop(ScrollView scrollView) {
        // The <= test also accepts a negative scroll offset as top.
        if (scrollView != null && scrollView.getScrollY()<=0) {
            return true;
        }
        return false;
    }

    private static boolean isWebViewAtTop(WebView webView) {
        if (webView != null && webView.getScrollY()<=0) {
            return true;
        }
        return false;
    }

    /**
     * NewApi is suppressed because AbsListView.fling is guarded by the runtime SDK check below.
     * Older releases fall back to smoothScrollBy, which is the only path that uses distance and
     * duration.
     */
    @SuppressLint("NewApi")
    public void flingScrollableView(int velocityY, int distance, int duration) {
        View view = resolveScrollableView();
        if (view instanceof AbsListView) {
            AbsListView absListView = (AbsListView) view;
            if (sdkVersion >= 21) {
                absListView.fling(velocityY);
            } else {
                absListView.smoothScrollBy(distance,duration);
            }
        } else if (view instanceof ScrollView) {
            ScrollView scrollView = (ScrollView) view;
            scrollView.fling(velocityY);
        } else if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            // Horizontal velocity is 0, so only vertical motion is flung. The web view branch does
            // the same.
            recyclerView.fling(0,velocityY);
        } else if (view instanceof WebView) {
            WebView webView = (WebView) view;
            webView.flingScroll(0, velocityY);
        }

    }
}
