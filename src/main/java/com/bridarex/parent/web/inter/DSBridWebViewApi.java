/*
 * Declares the native methods that page scripts can call through a DSBridge web view. Each method
 * receives an argument from the page (an object, or a path for startBrowser) and answers
 * asynchronously with a string through its CompletionHandler.
 */
package com.bridarex.parent.web.inter;

import android.webkit.JavascriptInterface;

import wendu.dsbridge.CompletionHandler;

public interface DSBridWebViewApi {
    /**
     * On API 17 and above, the web view exposes only methods that carry this annotation to
     * scripts.
     */
    @JavascriptInterface
    void getUserInfo(Object json, CompletionHandler<String> handler);

    @JavascriptInterface
    void startBrowser(String path, CompletionHandler<String> handler);

    @JavascriptInterface
    void jumpTo(Object json, CompletionHandler<String> handler);

    @JavascriptInterface
    void getLocation(Object json, CompletionHandler<String> handler);

    @JavascriptInterface
    void getConfig(Object json, CompletionHandler<String> handler);

    @JavascriptInterface
    void login(Object json, CompletionHandler<String> handler);

    @JavascriptInterface
    void onUmengEvent(Object json, CompletionHandler<String> handler);

    @JavascriptInterface
    void onStatisticEvent(Object json, CompletionHandler<String> handler);
}
