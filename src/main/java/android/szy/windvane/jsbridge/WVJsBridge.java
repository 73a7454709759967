/*
 * Takes a bridge url, splits it with one regex into object name, sid, method and query, and
 * resolves an alias through WVPluginManager. It then lets every registered preprocessor veto the
 * call and runs the plugin the web view holds under that name. A single process-wide instance
 * keeps the preprocessor list. Each call that parses gets exactly one answer from the bridge
 * itself only on refusal or failure; on success the plugin answers.
 */
package android.szy.windvane.jsbridge;

import android.szy.windvane.util.TaoLog;
import android.szy.windvane.webview.HybridWebView;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes a page's bridge call "hybrid://ObjectName:sid/method?params" to the plugin registered under
 * ObjectName (or the plugin an alias points at). Preprocessors may refuse a call before it runs; a
 * refused, unknown or unhandled call is answered with an error.
 */
public class WVJsBridge {
    public static final String SCHEME = "hybrid://";
    private static final String TAG = "WVJsBridge";
    private static final Pattern CALL_PATTERN = Pattern.compile("hybrid://(.+?):([^/]*)/(.+?)(?:\\?(.*))?$");

    private static WVJsBridge instance;
    /**
     * Copy-on-write lets callMethod iterate while other threads add or remove preprocessors.
     */
    private final List<WVJsPreprocessor> preprocessors = new CopyOnWriteArrayList<>();

    /** Decides before a call runs whether the page at url may call objName.methodName. */
    public interface WVJsPreprocessor {
        boolean beforeCall(String url, String objName, String methodName, String args);
    }

    public static synchronized WVJsBridge getInstance() {
        if (instance == null) {
            instance = new WVJsBridge();
        }
        return instance;
    }

    public void addPreprocessor(WVJsPreprocessor preprocessor) {
        // A null preprocessor or one already in the list is ignored, so none runs twice per call.
        if (preprocessor != null && !preprocessors.contains(preprocessor)) {
            preprocessors.add(preprocessor);
        }
    }

    public void removePreprocessor(WVJsPreprocessor preprocessor) {
        preprocessors.remove(preprocessor);
    }

    public static boolean isBridgeUrl(String url) {
        return url != null && url.startsWith(SCHEME);
    }

    /**
     * Runs one call. Returns false when url is no bridge call.
     */
    public boolean callMethod(HybridWebView webView, String url) {
        if (webView == null || !isBridgeUrl(url)) {
            return false;
        }
        Matcher matcher = CALL_PATTERN.matcher(url);
        // A malformed call still counts as consumed, but no answer is sent because no sid could be
        // read.
        if (!matcher.matches()) {
            TaoLog.w(TAG, "bad bridge call: " + url);
            return true;
        }
        String objName = matcher.group(1);
        String token = matcher.group(2);
        String method = matcher.group(3);
        String params = matcher.group(4) == null ? "" : matcher.group(4);

        // The alias is resolved before the preprocessors run, so they, the callback and the plugin
        // lookup all see the real name and method.
        Map<String, String> original = WVPluginManager.getOriginalPlugin(objName, method);
        if (original != null) {
            objName = original.get(WVPluginManager.KEY_NAME);
            method = original.get(WVPluginManager.KEY_METHOD);
        }
        WVCallBackContext callback = new WVCallBackContext(webView, token, objName, method);

        // The first preprocessor that refuses ends the call; later ones are not asked.
        for (WVJsPreprocessor preprocessor : preprocessors) {
            if (!preprocessor.beforeCall(webView.getUrl(), objName, method, params)) {
                callback.error(new WVResult(WVResult.NO_PERMISSION));
                return true;
            }
        }

        // Plugins are looked up per web view, so each web view has its own instances.
        WVApiPlugin plugin = webView.getJsObject(objName);
        boolean handled = false;
        if (plugin != null && !TextUtils.isEmpty(method)) {
            // A missing plugin, an empty method, a false return and a thrown exception all end in
            // the same HY_NO_HANDLER error.
            try {
                handled = plugin.execute(method, params, callback);
            } catch (Exception e) {
                TaoLog.e(TAG, "plugin " + objName + "." + method + " failed: " + e.getMessage());
            }
        }
        if (!handled) {
            callback.error(new WVResult(WVResult.NO_METHOD));
        }
        return true;
    }
}
