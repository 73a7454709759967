/*
 * Exposes a CookieStore so callers can read or clear stored cookies.
 */
package com.calvorix.net.cookie.store;

public interface HasCookieStore {

    public CookieStore getCookieStore();

}
