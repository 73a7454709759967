package android.szy.windvane.webview;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * Cookie set-up of the hybrid web views: cookies are accepted once the framework starts.
 */
public class WVCookieManager {

    public static void onCreate(Context context) {
        try {
            CookieManager.getInstance().setAcceptCookie(true);
        } catch (Exception ignored) {
            // no WebView provider on this device
        }
    }
}
