/*
 * Parses the params once for both actions and requires a url before using the WebView
 * CookieManager. "read" answers with the url's cookies and "write" sets one, answering success
 * without data.
 */
package android.szy.windvane.jsbridge.api;

import android.szy.windvane.jsbridge.WVApiPlugin;
import android.szy.windvane.jsbridge.WVCallBackContext;
import android.szy.windvane.jsbridge.WVResult;
import android.text.TextUtils;
import android.webkit.CookieManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cookies: "read" {url} answers {value} with the url's cookies; "write" {url, cookie} sets one.
 */
public class WVCookie extends WVApiPlugin {

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if (!"read".equals(action) && !"write".equals(action)) {
            return false;
        }
        try {
            // Empty params parse as {}; a missing url is answered with PARAM_ERR before the cookie
            // store is used.
            JSONObject json = new JSONObject(TextUtils.isEmpty(params) ? "{}" : params);
            String url = json.optString("url");
            if (TextUtils.isEmpty(url)) {
                callback.error(new WVResult(WVResult.PARAM_ERR));
                return true;
            }
            CookieManager manager = CookieManager.getInstance();
            WVResult result = new WVResult();
            if ("read".equals(action)) {
                String value = manager.getCookie(url);
                // A url without cookies yields "", so value is always present.
                result.addData("value", value == null ? "" : value);
            } else {
                // A missing cookie key writes "", since optString falls back to an empty string.
                manager.setCookie(url, json.optString("cookie"));
            }
            callback.success(result);
        } catch (JSONException e) {
            callback.error(new WVResult(WVResult.PARAM_ERR));
        }
        return true;
    }
}
