/*
 * Routes WebView callbacks for a HybridWebView. A navigation to a bridge url goes to WVJsBridge
 * instead of loading, and every other callback walks WVFilterManager's filter list in the order it
 * returns. The loading view is shown when a page starts and hidden when it finishes or fails. For
 * any view that is not a HybridWebView, each method acts like a plain WebViewClient.
 */
package android.szy.windvane.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.szy.windvane.jsbridge.WVJsBridge;
import android.szy.windvane.webview.filter.HybridWebViewClientFilter;
import android.szy.windvane.webview.manager.WVFilterManager;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The hybrid container's WebViewClient: a navigation to "hybrid://..." is a bridge call and goes to
 * WVJsBridge; other events pass through the filters registered with WVFilterManager, in priority order.
 */
public class HybridWebViewClient extends WebViewClient {
    protected Context mContext;

    public HybridWebViewClient(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The bridge check runs before the filters, so no filter ever sees a bridge url, and the
        // bridge's return value alone decides whether the WebView drops the navigation.
        if (WVJsBridge.isBridgeUrl(url) && view instanceof HybridWebView) {
            return WVJsBridge.getInstance().callMethod((HybridWebView) view, url);
        }
        if (view instanceof HybridWebView) {
            // The first filter that returns true claims the url and later filters are skipped; if
            // none does, false lets the WebView load the url itself.
            for (HybridWebViewClientFilter filter : WVFilterManager.getInstance().getFilterList()) {
                if (filter.shouldOverrideUrlLoading((HybridWebView) view, url)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        if (view instanceof HybridWebView) {
            // The first non-null response wins; when every filter returns null, the default result
            // lets the request go to the network.
            for (HybridWebViewClientFilter filter : WVFilterManager.getInstance().getFilterList()) {
                WebResourceResponse response = filter.shouldInterceptRequest((HybridWebView) view, url);
                if (response != null) {
                    return response;
                }
            }
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The loading view is shown before the filters run, so a filter that hides it on start has
        // the last word.
        if (view instanceof HybridWebView) {
            ((HybridWebView) view).getWvUIModel().showLoadingView();
            for (HybridWebViewClientFilter filter : WVFilterManager.getInstance().getFilterList()) {
                filter.onPageStarted((HybridWebView) view, url, favicon);
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (view instanceof HybridWebView) {
            ((HybridWebView) view).getWvUIModel().hideLoadingView();
            for (HybridWebViewClientFilter filter : WVFilterManager.getInstance().getFilterList()) {
                filter.onPageFinished((HybridWebView) view, url);
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // An error also hides the loading view, so a failed load does not depend on onPageFinished
        // to clear it.
        if (view instanceof HybridWebView) {
            ((HybridWebView) view).getWvUIModel().hideLoadingView();
            for (HybridWebViewClientFilter filter : WVFilterManager.getInstance().getFilterList()) {
                filter.onReceivedError((HybridWebView) view, errorCode, description, failingUrl);
            }
        }
    }
}
