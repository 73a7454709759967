/*
 * Receives a page name when a page starts, and named events.
 */
package com.quatevex.subscription.utils;

public interface IXMDataService {
    void onPageStart(String page);
    void onEvent(String event);
}
