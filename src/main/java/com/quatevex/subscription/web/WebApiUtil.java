/*
 * Adds an appcommunicationversion query parameter set to version 1 to a URL, keeping any fragment
 * at the end.
 */
package com.quatevex.subscription.web;

import android.net.Uri;
import android.text.TextUtils;

import com.quatevex.common.utils.StringUtils;

public class WebApiUtil {

    private static final String VERSION = "1";

    /**
     * @param url 原始URL
     * @return 返回添加appCommunicationVersion的URL
     */
    public static String useAppCommunicationApi(String url) {
        // Null or empty input gives an empty string.
        if (StringUtils.isEmpty(url)) {
            url = "";
        } else {
            // Works on the part before any '#', so the parameter lands before the fragment:
            // "/p?c=1#top" becomes "/p?c=1&appcommunicationversion=1#top", and "/p" becomes
            // "/p?appcommunicationversion=1".
            int hash = url.indexOf('#');
            String base = hash < 0 ? url : url.substring(0, hash);
            // Skips the append only when that part already ends with the parameter.
            if (!base.endsWith("appcommunicationversion=" + VERSION)) {
                StringBuilder sb = new StringBuilder(base);
                //已有查询参数时追加&,否则追加?
                if (TextUtils.isEmpty(Uri.parse(base).getQuery())) {
                    sb.append("?");
                } else {
                    sb.append("&");
                }
                sb.append("appcommunicationversion=").append(VERSION);
                sb.append(url.substring(base.length()));
                url = sb.toString();
            }
        }
        return url;
    }
}
