package com.quatevex.wireless.anetwork.channel.http;

import android.text.TextUtils;
import android.webkit.CookieManager;

import java.util.List;
import java.util.Map;

/**
 * Keeps the cookies that an answer sets for its URL in the system CookieManager, where the network
 * layer's RequestConfig reads them for the next requests to that URL.
 */
public final class CookieHelper {

    private CookieHelper() {
    }

    /** Stores every Set-Cookie / Set-Cookie2 value of the answer's headers for url. */
    public static void saveCookies(String url, Map<String, List<String>> headers) {
        if (TextUtils.isEmpty(url) || headers == null) {
            return;
        }
        try {
            CookieManager manager = CookieManager.getInstance();
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                String name = entry.getKey();
                if (entry.getValue() == null
                        || !("Set-Cookie".equalsIgnoreCase(name) || "Set-Cookie2".equalsIgnoreCase(name))) {
                    continue;
                }
                for (String cookie : entry.getValue()) {
                    if (!TextUtils.isEmpty(cookie)) {
                        manager.setCookie(url, cookie);
                    }
                }
            }
            manager.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
