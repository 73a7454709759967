/*
 * Stores OkHttp cookies by HttpUrl, with lookup by URL, a list of all cookies, adding, and
 * removing one or all.
 */
package com.calvorix.net.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookie Store
 */
public interface CookieStore {

    List<Cookie> get(HttpUrl uri);

    List<Cookie> getCookies();

    void add(HttpUrl uri, List<Cookie> cookie);

    boolean remove(HttpUrl uri, Cookie cookie);

    boolean removeAll();


}
