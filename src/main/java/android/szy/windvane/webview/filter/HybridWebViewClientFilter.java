/*
 * Base class for filters that hook WebView client events, each with a no-op default so a subclass
 * overrides only what it needs. By default shouldOverrideUrlLoading returns false and
 * shouldInterceptRequest returns null. getPriority supplies the value used by the
 * SimplePriorityList in which WVFilterManager keeps registered filters.
 */
package android.szy.windvane.webview.filter;

import android.graphics.Bitmap;
import android.szy.windvane.util.SimplePriorityList;
import android.szy.windvane.webview.HybridWebView;
import android.webkit.WebResourceResponse;

/***
 * Webview Client通用过滤器，用于处理urlloading和resrequest 这部分类似拦截器
 * 此类为抽象类，平台内部只能确保公共API部分代码的稳定，若是继承此类，则公共API极有可能变更，请谨慎使用此类
 * @see WVFilterManager 过滤器管理类
 */
public abstract class HybridWebViewClientFilter implements SimplePriorityList.PriorityInterface {
    public static final int PRIORITY_HIGH = 1;
    public static final int PRIORITY_MEDIUM = 2;
    public static final int PRIORITY_LOW = 3;

    public boolean shouldOverrideUrlLoading(HybridWebView view, String url) {
        return false;
    }

    public WebResourceResponse shouldInterceptRequest(HybridWebView view, String url) {
        return null;
    }

    public void onPageStarted(HybridWebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(HybridWebView view, String url) {
    }

    public void onReceivedError(HybridWebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public int getPriority() {
        // A subclass that does not override this reports PRIORITY_MEDIUM, the value 2.
        return PRIORITY_MEDIUM;
    }
}
