/*
 * Receives a page name each time a counted page starts.
 */
package com.calvorix.base;

public interface IPageEventCountProxy {

    void onPageStart(String pageName);
}
