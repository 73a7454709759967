/*
 * Appends the appcommunicationversion=1 marker to a page URL, placed before any #fragment, unless
 * the part before the fragment already ends with it.
 */
package com.bridarex.pay.hybrid;

import android.net.Uri;
import android.text.TextUtils;

/**
 * <p>类描述：混合开发接口通行接口验证</p>
 */
public class HybridWebApiUtil {

    private static final String VERSION = "1";

    public static String useAppCommunicationApi(String url) {
        int hashIndex = url.indexOf('#');
        int end = hashIndex < 0 ? url.length() : hashIndex;
        // E.g. a.html?x=1#top already has a query, so &appcommunicationversion=1 goes in before
        // #top; with no query, a ? starts one instead.
        if (!url.substring(0, end).endsWith("appcommunicationversion=" + VERSION)) {
            StringBuilder stringBuilder = new StringBuilder(url);
            Uri uri = Uri.parse(url);
            String query = uri.getQuery();
            if (TextUtils.isEmpty(query)) {
                stringBuilder.insert(end, "?appcommunicationversion=" + VERSION);
            } else {
                stringBuilder.insert(end, "&appcommunicationversion=" + VERSION);
            }
            url = stringBuilder.toString();
        }
        return url;
    }

}
