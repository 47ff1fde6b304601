package com.mimedex.hxys.network.client;

import b.m;
import b.u;

import java.util.List;

/**
 * Backing store for CookieManager. Save and get work per url, while getAllCookies spans every url.
 */
public interface CookieStore {

    void saveCookies(u url, List<m> cookies);

    List<m> getCookies(u url);

    boolean removeCookie(u url, m cookie);

    boolean removeAll();

    List<m> getAllCookies();
}
