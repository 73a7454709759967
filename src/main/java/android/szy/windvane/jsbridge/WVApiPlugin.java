package android.szy.windvane.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.szy.windvane.webview.HybridWebView;

/**
 * A JS bridge plugin: a page's call "hybrid://Name:sid/action?params" reaches execute(action, params,
 * callback) of the plugin registered under Name with WVPluginManager. One instance lives per web view.
 */
public abstract class WVApiPlugin {
    protected Context mContext;
    protected HybridWebView mWebView;

    public void initialize(Context context, HybridWebView webView) {
        this.mContext = context;
        this.mWebView = webView;
    }

    /**
     * @return true when the action was handled; false makes the bridge answer the page with an error.
     */
    public abstract boolean execute(String action, String params, WVCallBackContext callback);

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }
}
