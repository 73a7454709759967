package com.bridarex.web;

/**
 * Url helpers of the web pages; appendCommunicationVersion marks a url as speaking the app's bridge
 * version (see WebApiUtil).
 */
public class WebUrlHelper {

    public static String appendCommunicationVersion(String url) {
        return WebApiUtil.useAppCommunicationApi(url);
    }
}
