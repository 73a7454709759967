package android.szy.windvane.webview;

import android.content.Context;
import android.szy.windvane.jsbridge.WVJsBridge;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The hybrid container's WebChromeClient: prompt(url, "wv_hybrid:") with a "hybrid://..." url is a
 * bridge call; it goes to WVJsBridge and the prompt is confirmed empty.
 */
public class HybridWebChromeClient extends WebChromeClient {
    public static final String PROMPT_TAG = "wv_hybrid:";
    protected Context mContext;

    public HybridWebChromeClient(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (PROMPT_TAG.equals(defaultValue) && WVJsBridge.isBridgeUrl(message) && view instanceof HybridWebView) {
            WVJsBridge.getInstance().callMethod((HybridWebView) view, message);
            result.confirm("");
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
}
