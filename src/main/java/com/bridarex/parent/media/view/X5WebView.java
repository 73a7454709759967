/*
 * A web view that sends each URL load through HttpDnsManager before loading it. When the resolver
 * returns a host, the resolved URL is loaded with that host set as the "Host" header; otherwise
 * the resolved URL is loaded plainly. The attribute-set constructor installs the view extension,
 * the in-view navigation client and the JavaScript, storage and cache settings. The tbs_ methods
 * pass touch and scroll callbacks through to the base view's super_ methods.
 */
package com.bridarex.parent.media.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.quatevex.common.net.http.HttpDnsManager;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import wendu.dsbridge.DWebView;

public class X5WebView extends DWebView {

    /**
     * This constructor only sets a background color; it installs no client, extension or settings.
     */
    public X5WebView(Context context) {
        super(context);

        setBackgroundColor(85621);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The client field is already set here, because field initializers run after super() and
        // before the rest of the constructor body.
        this.setWebViewClientExtension(new WebViewExtension(this));

        this.setWebViewClient(client);
        initWebViewSettings();
        getView().setClickable(true);

        // The listener returns false, so touches are never consumed here and reach the view's own
        // handling.
        getView().setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });

    }

    /**
     * Navigation links also pass through the DNS resolver, so links followed inside the page get
     * the same Host header handling as direct loadUrl calls.
     */
    private WebViewClient client = new WebViewClient() {

        /**
         * 防止加载网页时调起系统浏览器
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            HttpDnsManager.ResolvedUrl resolvedUrl = HttpDnsManager.getInstance().resolveUrl(url);
            if (resolvedUrl != null) {
                if (!TextUtils.isEmpty(resolvedUrl.getHost())) {
                    Map<String, String> additionalHttpHeaders = new HashMap<>();
                    additionalHttpHeaders.put("Host", resolvedUrl.getHost());
                    view.loadUrl(resolvedUrl.getUrl(), additionalHttpHeaders);
                } else {
                    view.loadUrl(resolvedUrl.getUrl());
                }
            }

            // Returning true on every path means the client has handled the URL. When the resolver
            // returns null, the navigation is dropped and nothing is loaded.
            return true;
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler httpAuthHandler, String host, String realm) {
            httpAuthHandler.useHttpAuthUsernamePassword();
        }
    };

    private void initWebViewSettings() {

        WebSettings webSetting = this.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setUseWideViewPort(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setCacheMode(2);
        if (Build.VERSION.SDK_INT >= 21) {
            webSetting.setMixedContentMode(2);
        }
    }

    @Override
    public void loadUrl(String url) {
        // A null result from the resolver means no load happens at all.
        HttpDnsManager.ResolvedUrl resolvedUrl = HttpDnsManager.getInstance().resolveUrl(url);
        if (resolvedUrl != null) {
            if (!TextUtils.isEmpty(resolvedUrl.getHost())) {
                Map<String, String> additionalHttpHeaders = new HashMap<>();
                additionalHttpHeaders.put("Host", resolvedUrl.getHost());
                super.loadUrl(resolvedUrl.getUrl(), additionalHttpHeaders);
            } else {
                super.loadUrl(resolvedUrl.getUrl());
            }
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> map) {
        HttpDnsManager.ResolvedUrl resolvedUrl = HttpDnsManager.getInstance().resolveUrl(url);
        if (resolvedUrl != null) {
            if (!TextUtils.isEmpty(resolvedUrl.getHost())) {
                // Without a caller map, a new map holds only the Host header.
                if (map == null) {
                    Map<String, String> additionalHttpHeaders = new HashMap<>();
                    additionalHttpHeaders.put("Host", resolvedUrl.getHost());
                    super.loadUrl(resolvedUrl.getUrl(), additionalHttpHeaders);
                } else {
                    // The caller's map is changed in place: any earlier "Host" value is
                    // overwritten with the resolved host.
                    map.put("Host", resolvedUrl.getHost());
                    super.loadUrl(resolvedUrl.getUrl(), map);
                }
            } else {
                // With no resolved host, the caller's map is passed through as is, even if it is
                // null.
                super.loadUrl(resolvedUrl.getUrl(), map);
            }
        }
    }

    /**
     * Each tbs_ hook forwards to the base view's default behavior. The View argument is ignored.
     */
    protected boolean tbs_onTouchEvent(MotionEvent event, View v) {
        return super_onTouchEvent(event);
    }

    protected boolean tbs_overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View v) {
        return super_overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    protected void tbs_computeScroll(View v) {
        super_computeScroll();
    }

    protected void tbs_onScrollChanged(int l, int t, int oldl, int oldt, View v) {
        super_onScrollChanged(l, t, oldl, oldt);
    }

    protected void tbs_onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View v) {
        super_onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    /**
     * Also writes a debug log line with the event action code and whether the event was handled.
     */
    public boolean tbs_dispatchTouchEvent(MotionEvent event, View v) {
        boolean handled = super.super_dispatchTouchEvent(event);
        Log.d("Tovin", "dispatchTouchEvent " + event.getAction() + " " + handled);
        return handled;
    }

    public boolean tbs_onInterceptTouchEvent(MotionEvent event, View v) {
        return super.super_onInterceptTouchEvent(event);
    }
}
