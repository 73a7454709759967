package com.bridarex.web;

/**
 * The web page url helper under the name the older screens use: both forms add the bridge version
 * marker (see WebApiUtil).
 */
public class WebUrlUtil {

    public static String buildUrl(String url) {
        return WebApiUtil.useAppCommunicationApi(url);
    }

    public static String formatUrl(String url) {
        return WebApiUtil.useAppCommunicationApi(url);
    }
}
