/*
 * Adapts a CookieStore to OkHttp's CookieJar, rejecting a null store when constructed.
 */
package com.mimedex.hxys.network.client;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards both CookieJar methods to a CookieStore. Synchronizing here serializes access only through this
 * manager.
 */
public class CookieManager implements CookieJar {
    private CookieStore cookieStore;

    public CookieManager(CookieStore cookieStore) {
        if (cookieStore == null) {
            // fail throws, so the assignment below is never reached with null.
            Assertions.fail("cookieStore can not be null.");
        }
        this.cookieStore = cookieStore;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.saveCookies(url, cookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        // Copies the result, because a store such as InMemoryCookieStore returns its live per-host
        // list, which later saves would change.
        return new ArrayList<>(cookieStore.getCookies(url));
    }

    public CookieStore getCookieStore() {
        return cookieStore;
    }
}
