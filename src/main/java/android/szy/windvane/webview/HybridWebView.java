package android.szy.windvane.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.szy.windvane.jsbridge.WVApiPlugin;
import android.szy.windvane.jsbridge.WVCallBackContext;
import android.szy.windvane.jsbridge.WVPluginManager;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * The hybrid container's WebView. JavaScript is on; pages call native plugins through
 * "hybrid://Name:sid/method?params" (by navigation or by prompt(url, "wv_hybrid:")), handled by
 * HybridWebViewClient / HybridWebChromeClient. Plugin instances are created once per view and get its
 * lifecycle calls.
 */
public class HybridWebView extends WebView {
    private final Map<String, WVApiPlugin> jsObjects = new HashMap<>();
    private final WVUIModel wvUIModel = new WVUIModel();
    private WVCallBackContext callBackContext;

    public HybridWebView(Context context) {
        super(context);
        init(context);
    }

    public HybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HybridWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new HybridWebViewClient(context));
        setWebChromeClient(new HybridWebChromeClient(context));
    }

    /** The plugin registered under name, created for this view on first use; null when none is registered. */
    public synchronized WVApiPlugin getJsObject(String name) {
        WVApiPlugin plugin = jsObjects.get(name);
        if (plugin == null) {
            plugin = WVPluginManager.createPlugin(name, getContext(), this);
            if (plugin != null) {
                jsObjects.put(name, plugin);
            }
        }
        return plugin;
    }

    /** A callback context with no call behind it, for firing events into the page. */
    public WVCallBackContext getWVCallBackContext() {
        if (callBackContext == null) {
            callBackContext = new WVCallBackContext(this);
        }
        return callBackContext;
    }

    public WVUIModel getWvUIModel() {
        return wvUIModel;
    }

    /** Runs script in the page, on the main thread. */
    public void evaluateJs(final String script) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            post(new Runnable() {
                @Override
                public void run() {
                    evaluateJs(script);
                }
            });
            return;
        }
        if (Build.VERSION.SDK_INT >= 19) {
            evaluateJavascript(script, null);
        } else {
            loadUrl("javascript:" + script);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WVApiPlugin plugin : pluginsSnapshot()) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        for (WVApiPlugin plugin : pluginsSnapshot()) {
            plugin.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        for (WVApiPlugin plugin : pluginsSnapshot()) {
            plugin.onResume();
        }
    }

    @Override
    public void destroy() {
        for (WVApiPlugin plugin : pluginsSnapshot()) {
            plugin.onDestroy();
        }
        synchronized (this) {
            jsObjects.clear();
        }
        super.destroy();
    }

    private synchronized WVApiPlugin[] pluginsSnapshot() {
        return jsObjects.values().toArray(new WVApiPlugin[0]);
    }
}
