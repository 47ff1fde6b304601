/*
 * Per-URL cookie storage that CookieManager delegates to; the remove methods report whether
 * anything was removed.
 */
package com.mimedex.hxys.network.client;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import java.util.List;

public interface CookieStore {

    void saveCookies(HttpUrl url, List<Cookie> cookies);

    List<Cookie> getCookies(HttpUrl url);

    boolean removeCookie(HttpUrl url, Cookie cookie);

    boolean removeAll();

    List<Cookie> getAllCookies();
}
