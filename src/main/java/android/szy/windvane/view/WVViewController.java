package android.szy.windvane.view;

import android.content.Context;
import android.szy.windvane.webview.HybridWebView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The view of a hybrid page: the HybridWebView and, over it, the loading view that its WVUIModel shows
 * and hides.
 */
public class WVViewController extends FrameLayout {
    private final HybridWebView webview;

    public WVViewController(Context context) {
        super(context);
        webview = new HybridWebView(context);
        addView(webview, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ProgressBar loading = new ProgressBar(context);
        loading.setVisibility(GONE);
        addView(loading, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        webview.getWvUIModel().setLoadingView(loading);
    }

    public HybridWebView getWebview() {
        return webview;
    }

    /** Loads url; with postData the page is requested by POST. */
    public void loadUrl(String url, byte[] postData) {
        if (url == null) {
            return;
        }
        if (postData != null) {
            webview.postUrl(url, postData);
        } else {
            webview.loadUrl(url);
        }
    }

    public void destroy() {
        removeAllViews();
        webview.destroy();
    }
}
