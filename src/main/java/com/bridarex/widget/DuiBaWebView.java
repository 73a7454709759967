/*
 * WebView preset for a credits mall page. It enables JavaScript, DOM storage, databases, app
 * cache, zoom and cookies, adds a Duiba version tag to the user agent, and installs its own chrome
 * and view clients. Progress, titles, load errors and URL overriding are passed to an optional
 * WebLoadListener. Load errors are also reported to ErrorReporter. A JavaScript object named
 * duiba_app lets the page call login, copyCode and localRefresh, each relayed on the UI thread to
 * an optional CreditsListener. Each callback reads its listener field when it fires, so listeners
 * can be set at any time.
 */
package com.bridarex.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quatevex.common.net.http.ErrorReporter;

public class DuiBaWebView extends WebView {

    /**
     * Added to the user agent after the platform string, giving a value ending in Duiba/1.0.7.
     */
    private static final String VERSION = "1.0.7";

    private CreditsListener creditsListener;
    private WebLoadListener webLoadListener;

    private WebChromeClient mChromeClient = new WebChromeClient() {

        public void onReceivedTitle(WebView view, String title) {

            if (webLoadListener != null) {
                webLoadListener.onReceivedTitle(view, title);
            }
        }

        public void onProgressChanged(WebView view, int newProgress) {

            if (webLoadListener != null) {
                webLoadListener.onProgressChanged(view, newProgress);
            }

            // super is called after the listener so the base progress handling still runs.
            super.onProgressChanged(view, newProgress);
        }
    };

    private WebViewClient mViewClient = new WebViewClient() {
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The failing URL is reported before the listener check, so it is reported even when
            // no listener is set.
            ErrorReporter.getInstance().reportError(failingUrl);

            if (webLoadListener != null) {
                webLoadListener.onReceivedError(view, errorCode, description, failingUrl);
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        // Without a listener this returns false, so the WebView loads the URL itself. With one,
        // the listener's result decides.
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (webLoadListener != null) {
                return webLoadListener.shouldOverrideUrlByDuiba(view, url);
            }
            return false;
        }

        // Uses the default handling, which cancels the load on a certificate error.
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    };

    @SuppressLint("JavascriptInterface")
    private void initWebViewJS() {
        // JavaScript interface methods run on a background thread, not the UI thread, so each one
        // posts a Runnable before calling the listener.
        addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void login() {
                if (creditsListener != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // getUrl is read inside the Runnable because WebView methods must be
                            // called on the UI thread.
                            creditsListener.onLoginClick(DuiBaWebView.this, getUrl());
                        }
                    });
                }
            }

            @JavascriptInterface
            public void copyCode(final String code) {
                if (creditsListener != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            creditsListener.onCopyCode(DuiBaWebView.this, code);
                        }
                    });
                }
            }

            @JavascriptInterface
            public void localRefresh(final String refreshUrl) {
                if (creditsListener != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            creditsListener.onLocalRefresh(DuiBaWebView.this, refreshUrl);
                        }
                    });
                }
            }
        }, "duiba_app");
    }

    public DuiBaWebView(Context context) {
        this(context, null);
    }

    public DuiBaWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DuiBaWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every constructor chains to this one, so settings and the JS bridge are always
        // installed, settings first.
        initWebView();
        initWebViewJS();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setSavePassword(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setSupportZoom(true);
        CookieManager.getInstance().setAcceptCookie(true);
        // Plugin state is set only above API level 8.
        if (Build.VERSION.SDK_INT > 8) {
            webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        }
        webSettings.setSupportMultipleWindows(true);
        setLongClickable(true);
        setScrollbarFadingEnabled(true);
        setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        setDrawingCacheEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Reads the current user agent and appends the tag, so the platform's own string is kept.
        String finalUserAgent = getSettings().getUserAgentString();
        finalUserAgent = finalUserAgent + " Duiba/" + VERSION;
        getSettings().setUserAgentString(finalUserAgent);
        setWebChromeClient(mChromeClient);
        setWebViewClient(mViewClient);
    }

    public void setOnCreditsListener(CreditsListener creditsListener) {
        this.creditsListener = creditsListener;
    }

    public void setOnWebLoadListener(WebLoadListener webLoadListener) {
        this.webLoadListener = webLoadListener;
    }

    /**
     * Actions a credits page requests. The bridge posts each one to the UI thread before calling
     * it.
     */
    public interface CreditsListener {

        void onLoginClick(WebView view, String url);

        void onCopyCode(WebView view, String code);

        void onLocalRefresh(WebView view, String refreshUrl);

        void onShare(WebView view, String title, String content, String iconUrl, String url);
    }

    /**
     * The result of shouldOverrideUrlByDuiba becomes the WebView's shouldOverrideUrlLoading
     * result, so true means the host handled the URL and the WebView does not load it.
     */
    public interface WebLoadListener {

        void onProgressChanged(WebView view, int newProgress);

        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

        void onReceivedTitle(WebView view, String title);

        boolean shouldOverrideUrlByDuiba(WebView view, String url);
    }

}
