/*
 * Turns the answer to one bridge call into a JavaScript snippet and runs it through the web view's
 * evaluateJs. The WVResult and String overloads of success and error all end in the private
 * callback, which quotes the token and the JSON body as JavaScript string literals. The page
 * therefore receives both as strings. Nothing is sent without a web view. When the token is null,
 * as with the one-argument constructor, success and error send nothing, while fireEvent still
 * works.
 */
package android.szy.windvane.jsbridge;

import android.szy.windvane.webview.HybridWebView;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Answers one bridge call. success/error run window.WindVane.onSuccess / onFailure(sid, result) in the
 * page; fireEvent dispatches a DOM event of that name on document, its data in event.param.
 */
public class WVCallBackContext {
    private final HybridWebView webView;
    /**
     * The sid taken from the call url; when it is null, every result call is dropped.
     */
    private final String token;
    private final String objectName;
    private final String methodName;

    public WVCallBackContext(HybridWebView webView) {
        this(webView, null, null, null);
    }

    public WVCallBackContext(HybridWebView webView, String token, String objectName, String methodName) {
        this.webView = webView;
        this.token = token;
        this.objectName = objectName;
        this.methodName = methodName;
    }

    public HybridWebView getWebview() {
        return webView;
    }

    public String getToken() {
        return token;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getMethodName() {
        return methodName;
    }

    public void success() {
        WVResult result = new WVResult();
        result.setSuccess();
        success(result);
    }

    /**
     * setSuccess overwrites any code the caller put in result, so the page always sees HY_SUCCESS
     * here; a null result sends nothing.
     */
    public void success(WVResult result) {
        if (result != null) {
            result.setSuccess();
            success(result.toJsonString());
        }
    }

    public void success(String json) {
        callback("onSuccess", json);
    }

    public void error() {
        error(new WVResult());
    }

    /**
     * Keeps the result's own code; the no-argument error passes a fresh WVResult, which carries
     * HY_FAILED.
     */
    public void error(WVResult result) {
        if (result != null) {
            error(result.toJsonString());
        }
    }

    public void error(String json) {
        callback("onFailure", json);
    }

    public void fireEvent(String eventName, String data) {
        if (webView == null || TextUtils.isEmpty(eventName)) {
            return;
        }
        // Empty data is sent as "{}". The page tries JSON.parse first; if the text is not valid
        // JSON, e.param falls back to the raw string, e.g. data "abc" gives e.param "abc".
        String param = TextUtils.isEmpty(data) ? "{}" : data;
        webView.evaluateJs("(function(){var e=document.createEvent('Event');e.initEvent("
                + JSONObject.quote(eventName) + ",true,true);try{e.param=JSON.parse(" + JSONObject.quote(param)
                + ");}catch(x){e.param=" + JSONObject.quote(param) + ";}document.dispatchEvent(e);})()");
    }

    /**
     * JSONObject.quote escapes quotes and backslashes, so the payload stays inside its JavaScript
     * string. The window.WindVane&&… guard makes the call a no-op in a page that lacks that
     * object.
     */
    private void callback(String function, String json) {
        if (webView == null || token == null) {
            return;
        }
        String body = TextUtils.isEmpty(json) ? "{}" : json;
        webView.evaluateJs("window.WindVane&&window.WindVane." + function + "&&window.WindVane." + function + "("
                + JSONObject.quote(token) + "," + JSONObject.quote(body) + ")");
    }
}
