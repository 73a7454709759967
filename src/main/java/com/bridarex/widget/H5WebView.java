/*
 * A RelativeLayout that creates an X5WebView on demand and stacks inflated loading, error and
 * no-network overlays on top of it. Callers set the URL, headers, listener and layout ids, then
 * call load(). The first call builds, attaches and loads the web view, and later calls reload it.
 * The chrome and page clients are installed only when a listener is set; they drive the overlays
 * from page start, finish and error callbacks and forward title, progress and status to the
 * listener. clientErrorCode and isReload are the state shared between load() and those callbacks.
 */
package com.bridarex.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bridarex.R;
import com.bridarex.web.WebDownloadListener;
import com.calvorix.view.SmileyLoadingView;
import com.rendatra.utils.X5WebView;
import com.quatevex.common.net.http.ErrorReporter;
import com.quatevex.common.utils.DensityUtils2;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Map;

/**
 * H5网页
 */
public class H5WebView extends RelativeLayout {

    /**
     * Null until the first load() and again after webDestroy(); load() uses this null check to
     * choose between building a new view and reloading.
     */
    private X5WebView webview;
    /**
     * Must be set before the first load(), because initWeb installs the chrome and page clients
     * only when this is non-null; the clients then read the field at each callback.
     */
    private H5WebClientListenre clentListener;
    /**
     * Holds the URL as returned by ErrorReporter.wrapUrl and is read only by initWeb, so changing
     * it once the web view exists has no effect on load(), which then reloads the current page.
     */
    private String mUrl;
    /**
     * True when load() reloaded an existing view; onPageStarted then skips showing the loading
     * overlay, so a retry shows no spinner.
     */
    private boolean isReload;
    private Context context;
    /**
     * One match-parent params object given to the web view and every overlay, so each fills this
     * layout.
     */
    RelativeLayout.LayoutParams layoutlp;
    /**
     * An id of 0 means that overlay is not used: each visibility helper does nothing while its id
     * is 0.
     */
    private int errorLayoutId;
    private int loadingLayoutId;
    private View errorLayout;
    private View loadingLayout;
    private SmileyLoadingView mSmileyLoadingView;
    private LayoutInflater inflater;
    /**
     * Set by onReceivedError, reset to 0 in onPageStarted and read in onPageFinished, so it only
     * reflects errors raised during the current page load.
     */
    private int clientErrorCode = 0;
    /**
     * When non-null, sent only with the first loadUrl in initWeb; reloads and followed links do
     * not pass it.
     */
    Map<String, String> mHeaders;
    private int noNetLayoutId;
    /**
     * Id of the retry view looked up inside both the no-network and the error layouts; each layout
     * must contain it, since the click listener is set directly on the lookup result.
     */
    private int loadViewId;
    private View noNetWorkLayout;

    /**
     * Status codes for webClientStatus; shouldOverrideUrlLoading sends LOADING as a literal 0 and
     * onReceivedError sends ERROR as a literal 3.
     */
    public static final int STARTED = 1;
    public static final int FINASHED = 2;
    public static final int LOADING = 0;
    public static final int ERROR = 3;

    /**
     * Only the inflater and shared params are prepared here; no web view exists until load() runs.
     */
    public H5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        layoutlp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setUrl(String url) {
        mUrl = ErrorReporter.getInstance().wrapUrl(url);
    }

    public void addHeaders(Map<String, String> headers) {
        mHeaders = headers;
    }

    public void setWebClientListener(H5WebClientListenre l) {
        clentListener = l;
    }

    public void setErrorLayoutId(int errorLayoutId) {
        this.errorLayoutId = errorLayoutId;
    }

    public void setLoadingLayoutId(int loadingLayoutId) {
        this.loadingLayoutId = loadingLayoutId;
    }

    public void setNoNetLayoutId(int noNetLayoutId, int loadViewId) {
        this.noNetLayoutId = noNetLayoutId;
        this.loadViewId = loadViewId;
    }

    public X5WebView getWebView() {
        return webview;
    }

    /** Takes the web view out of this layout and destroys it (the page's onDestroyView). */
    public void webDestroy() {
        if (webview != null) {
            removeView(webview);
            webview.destroy();
            webview = null;
        }
    }

    /**
     * Clients are attached before loadUrl so that the first page's callbacks reach them. The web
     * view is added before any overlay is inflated, so overlays added later draw above it. Any
     * exception is swallowed, which can leave webview null or attached but only partly configured.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWeb() {
        try {
            webview = new X5WebView(context);
            WebSettings webSettings = webview.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDefaultTextEncodingName("UTF-8");
            webview.setLayoutParams(layoutlp);
            addView(webview);
            if (clentListener != null) {
                webview.setWebChromeClient(new H5ChromeClient());
                webview.setWebViewClient(new H5PageClient());
            }
            // Installed whether or not a listener is set.
            webview.setDownloadListener(new WebDownloadListener(context));
            if (mHeaders != null) {
                webview.loadUrl(mUrl, mHeaders);
            } else {
                webview.loadUrl(mUrl);
            }
            webview.getView().setOverScrollMode(OVER_SCROLL_ALWAYS);
        }catch(Exception e){}
    }

    /**
     * Example: the first call finds webview null, so isReload becomes false and initWeb runs, and
     * onPageStarted shows the spinner. A retry click then finds the view, sets isReload true and
     * reloads with no spinner. After webDestroy() the next call builds a fresh view again.
     */
    public void load() {
        if (webview != null) {
            isReload = true;
            webview.reload();
        } else {
            isReload = false;
            initWeb();
        }
    }

    /**
     * The error layout is inflated and added on its first show and only toggled afterwards. Its
     * retry view calls load(), which reloads the existing page.
     */
    private void errorLayoutVisibility(boolean visibility) {
        if (errorLayoutId != 0) {
            if (visibility) {
                if (errorLayout == null) {
                    errorLayout = inflater.inflate(errorLayoutId, null);
                    errorLayout.setLayoutParams(layoutlp);
                    errorLayout.findViewById(loadViewId).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            load();
                        }
                    });
                    addView(errorLayout);
                }
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (errorLayout != null) {
                    errorLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    private void loadingLayoutVisibility(boolean visibility) {
        if (loadingLayoutId != 0) {
            if (visibility) {
                // The layout is inflated again if either reference is missing. It must contain
                // R.id.smile_loading, or the start() call below fails.
                if (loadingLayout == null || mSmileyLoadingView == null) {
                    loadingLayout = inflater.inflate(loadingLayoutId, null);
                    loadingLayout.setLayoutParams(layoutlp);
                    mSmileyLoadingView = (SmileyLoadingView)loadingLayout.findViewById(R.id.smile_loading);
                    addView(loadingLayout);
                }
                // The spinner is started before the layout is made visible; hiding it later stops
                // the spinner found again by id.
                mSmileyLoadingView.start();
                loadingLayout.setVisibility(View.VISIBLE);
            } else {
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                    ((SmileyLoadingView)loadingLayout.findViewById(R.id.smile_loading)).stop();
                }
            }
        }
    }

    /**
     * A freshly inflated layout is already visible, so the first show only adds it, and later
     * shows switch it back to VISIBLE.
     */
    private void setNoNetLayoutVisibilty(boolean visibility) {
        if (noNetLayoutId != 0) {
            if (visibility) {
                if (noNetWorkLayout == null) {
                    noNetWorkLayout = inflater.inflate(noNetLayoutId, null);
                    noNetWorkLayout.setLayoutParams(layoutlp);
                    noNetWorkLayout.findViewById(loadViewId).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            load();
                        }
                    });
                    addView(noNetWorkLayout);
                } else {
                    noNetWorkLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (noNetWorkLayout != null) {
                    noNetWorkLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    public interface H5WebClientListenre {
        void setTitle(String titleName);

        /**
         * URL过滤器
         * @param url
         * @return	true 不再加载URL;false继续加载
         */
        boolean webUrlFilter(String url);

        /**
         * 网页加载的当前状态
         * @param status		<ul>当前网页的加载状态
         * 							<li>加载中 = 0
         * 							<li>网页已开始加载 = 1
         * 							<li>网页已结束加载 = 2
         * 							<li>网页加载错误 = 3
         * 					</ul>
         * @param url		正在加载的Url
         */
        void webClientStatus(int status, String url);
        /**
         * 网页加载进度
         * @param loadingPross		进度百分比
         */
        void webLoadingProgress(int loadingPross);
    }

    public class H5ChromeClient extends WebChromeClient {

        /**
         * Fullscreen state: the view shown in fullscreen, the web view it replaced and the
         * engine's callback to notify on exit.
         */
        View customView;
        View originalLayout;
        IX5WebChromeClient.CustomViewCallback customViewCallback;
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            // Logs a fixed message and then lets the default handling show the alert.
            Log.i("h5webview", "setX5webview = null");
            return super.onJsAlert(view, url, message, result);
        }
        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType) {
        }
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Log.e("app", "onShowFileChooser");

            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
        /**
         * Null or empty titles are skipped, so the listener keeps whatever title it had.
         */
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.i("h5webview", "webpage title is " + title);
            if (clentListener != null) {
                if(!TextUtils.isEmpty(title)) {
                    clentListener.setTitle(title);
                }
            }
        }
        /**
         * Progress from the engine is forwarded unchanged, as a percentage.
         */
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (clentListener != null) {
                clentListener.webLoadingProgress(newProgress);
            }
        }

        /**
         * The web view is swapped out of its parent for the fullscreen view,
         * and the original is kept so onHideCustomView can put it back in the same parent.
         */
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            View normalView = webview;
            ViewGroup viewGroup = (ViewGroup) normalView.getParent();
            viewGroup.removeView(normalView);
            viewGroup.addView(view);

            customView = view;
            originalLayout = normalView;
            customViewCallback = callback;
        }
        /**
         * The engine callback is notified and cleared first. Then the web view goes back into the
         * parent, added at the end of its children, so it draws above any overlays added earlier.
         */
        public void onHideCustomView() {
            // 退出全屏
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
            }
            if (customView != null) {
                ViewGroup viewGroup = (ViewGroup) customView.getParent();
                viewGroup.removeView(customView);
                viewGroup.addView(originalLayout);
            }
        }
    }

    public class H5PageClient extends WebViewClient {
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Logs each request URL and keeps the default response, so no request is intercepted.
            Log.e("should", "request.getUrl().toString() is " + request.getUrl().toString());
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A true filter result returns true, so the URL is not loaded at all. Otherwise the
            // wrapped URL is loaded here and true is still returned, so the engine never loads the
            // raw URL itself, and status 0 is reported.
            if (clentListener.webUrlFilter(url)) {
                return true;
            } else {
                view.loadUrl(ErrorReporter.getInstance().wrapUrl(url));
                if (clentListener != null) {
                    clentListener.webClientStatus(0, url);
                }
                return true;
            }
        }
        @Override
        public void onReceivedError(WebView webView, int errorCode,String description, String failingUrl) {
            // The failing URL is marked, and the code is kept so that onPageFinished leaves the
            // error overlay shown.
            ErrorReporter.getInstance().markFailed(failingUrl);
            super.onReceivedError(webView, errorCode, description, failingUrl);
            clientErrorCode = errorCode;
            errorLayoutVisibility(true);
            clentListener.webClientStatus(3, failingUrl);
        }
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,SslError error) {
            // The error overlay is shown and the load is cancelled. clientErrorCode is left
            // unchanged here, so the overlay state after onPageFinished follows whatever code that
            // field holds.
            super.onReceivedSslError(view, handler, error);
            errorLayoutVisibility(true);
            handler.cancel();
        }
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            try {
                // The no-network overlay follows the connectivity reported by DensityUtils2 at
                // each page start.
                if (!DensityUtils2.isNetworkConnected(context)) {
                    setNoNetLayoutVisibilty(true);
                } else {
                    setNoNetLayoutVisibilty(false);
                }
                // A loading overlay that exists but is hidden is passed through the hide path
                // again, which stops its spinner.
                if (loadingLayout != null && loadingLayout.getVisibility() != View.VISIBLE) {
                    loadingLayoutVisibility(false);
                }
                if (!isReload) {
                    loadingLayoutVisibility(true);
                }
                // The status is reported before the error code is cleared, so an error from the
                // previous attempt does not carry into this one. Exceptions in this method are
                // swallowed.
                clentListener.webClientStatus(STARTED, url);
                clientErrorCode = 0;
            }catch (Exception e){}
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            try {
                // Example: onReceivedError stores a non-zero code such as -2, and this method then
                // keeps the error overlay visible. A retry runs onPageStarted, which resets the
                // code to 0, so the next finish hides the overlay. The no-network overlay is
                // recomputed here too.
                if (loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE) {
                    loadingLayoutVisibility(false);
                }
                setNoNetLayoutVisibilty(!DensityUtils2.isNetworkConnected(context));
                if (clientErrorCode != 0) {
                    errorLayoutVisibility(true);
                } else {
                    errorLayoutVisibility(false);
                }
                if (clentListener != null) {
                    clentListener.webClientStatus(FINASHED, url);

                }
            }catch (Exception e){}
        }
    }
}
