package android.szy.windvane.util;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Url helpers of the hybrid framework.
 */
public class WVUrlUtil {

    /** True for an http(s) url. */
    public static boolean isCommonUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /** True when the url's path names an html page (or no file at all). */
    public static boolean isHtml(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        if (TextUtils.isEmpty(path) || path.endsWith("/")) {
            return true;
        }
        String lower = path.toLowerCase();
        int dot = lower.lastIndexOf('.');
        int slash = lower.lastIndexOf('/');
        return dot <= slash || lower.endsWith(".html") || lower.endsWith(".htm");
    }

    /** Appends key=value (encoded) to the url's query, keeping any fragment at the end. */
    public static String addParam(String url, String key, String value) {
        if (url == null || TextUtils.isEmpty(key)) {
            return url;
        }
        String fragment = "";
        int hash = url.indexOf('#');
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
        String sep = url.indexOf('?') >= 0 ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?";
        return url + sep + Uri.encode(key) + "=" + Uri.encode(value == null ? "" : value) + fragment;
    }
}
