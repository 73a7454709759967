/*
 * Base for upload handlers: initialize stores the context and web view that subclasses use when
 * doUpload receives camera upload parameters and a callback.
 */
package android.szy.windvane.jsbridge.api;

import android.content.Context;
import android.szy.windvane.jsbridge.WVCallBackContext;
import android.szy.windvane.webview.HybridWebView;

public abstract class WVUploadService {
    protected HybridWebView mWebView;
    protected Context mContext;

    /**
     * Call this before doUpload; until then both fields are null.
     */
    public void initialize(Context context, HybridWebView webView) {
        mContext = context;
        mWebView = webView;
    }

    public abstract void doUpload(WVCamera.UploadParams uploadParams, WVCallBackContext callback);
}
