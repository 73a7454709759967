/*
 * Shows the web page given by the url argument in an X5WebView, with the fragment's title bar
 * hidden. newInstance stores title, url and autoLoad in the arguments bundle, and onViewCreated
 * reads them back, configures the web view, attaches a script bridge and a WebViewClient, and
 * loads the url. The back key steps back through web history while the page has any, and
 * onDestroyView removes the bridge and destroys the web view.
 */
package com.bridarex.coupon.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.bridarex.R;
import com.bridarex.base.ui.BaseFragment;
import com.rendatra.utils.X5WebView;
import com.quatevex.common.net.http.HttpDnsManager;
import com.quatevex.bridarex.compiler.annotation.TrackName;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

@TrackName(name = "商家优惠券")
public class CouponShopFragment extends BaseFragment {
    private X5WebView webView;
    private String title;
    private String url;
    private boolean autoLoad;


    /**
     * Use this rather than the constructor: onViewCreated reads getArguments() without a null
     * check, so a fragment created without arguments fails there.
     */
    public static CouponShopFragment newInstance(String title, String url, boolean isAutoLoad) {
        CouponShopFragment fragment = new CouponShopFragment();

        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);
        args.putBoolean("autoLoad", isAutoLoad);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.coupon_shop_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitleHeaderBar.setVisibility(View.GONE);
        title = getArguments().getString("title");
        url = getArguments().getString("url");
        // When the key is absent, autoLoad defaults to true.
        autoLoad = getArguments().getBoolean("autoLoad", true);
        webView = (X5WebView) view.findViewById(R.id.webView);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        // Scripts must be enabled for the page to reach the JsInterface object registered below.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setInitialScale(39);
        webView.setScrollBarStyle(33554432);
        // The page sees the bridge as a global named "xiaojin"; only methods annotated
        // @JavascriptInterface can be called through it.
        webView.addJavascriptInterface(new JsInterface(), "xiaojin");
        webView.setWebViewClient(mViewClient);
        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only on the first key-down while the page has history; repeats
                // and every other case return false, so the host handles the key.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                    if (event.getRepeatCount() == 0) {
                        webView.goBack();// 返回前一个页面
                        return true;
                    }
                }
                return false;
            }
        });
        webView.loadUrl(url);
    }


    @Override
    public void onDestroyView() {
        // The bridge is removed and the view destroyed before super, and the field is set to null
        // so a second call skips this block.
        if (webView != null) {
            webView.removeJavascriptInterface("xiaojin");
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    /**
     * A field initializer runs when the fragment is constructed, so the client already exists when
     * onViewCreated installs it.
     */
    private WebViewClient mViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            // Returning false lets the web view load each link itself instead of passing it to
            // another app.
            return false;
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            // HttpDnsManager is told which URL failed before the default error handling runs.
            HttpDnsManager.getInstance().onRequestFailed(failingUrl);
            super.onReceivedError(webView, errorCode, description, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            try {
                super.onPageFinished(view, url);


            } catch (Exception e) {
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();
        }
    };

    /**
     * Registered with the web view in onViewCreated and removed again in onDestroyView.
     */
    public class JsInterface {
        // called from page scripts by this name
        @JavascriptInterface
        public void wxj(String content) {

        }

    }
}
