package com.mimedex.hxys.network.client;

import b.m;
import b.n;
import b.u;

import java.util.List;

/**
 * Forwards both n methods to a CookieStore. Synchronizing here serializes access only through this
 * manager.
 */
public class CookieManager implements n {
    private CookieStore cookieStore;

    public CookieManager(CookieStore cookieStore) {
        // A null store fails construction with IllegalArgumentException.
        if (cookieStore == null) {
            Assertions.fail("cookieStore can not be null.");
        }
        this.cookieStore = cookieStore;
    }

    @Override
    public synchronized void a(u url, List<m> cookies) {
        cookieStore.saveCookies(url, cookies);
    }

    @Override
    public synchronized List<m> a(u url) {
        return cookieStore.getCookies(url);
    }

    public CookieStore getCookieStore() {
        return cookieStore;
    }
}
