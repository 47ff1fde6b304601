package com.mimedex.hxys.network.client;

import b.m;
import b.u;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Not synchronized itself. Concurrent use relies on a caller such as CookieManager holding a lock.
 */
public class InMemoryCookieStore implements CookieStore {
    // cookies grouped by host
    private final HashMap<String, List<m>> cookies = new HashMap<>();

    @Override
    public void saveCookies(u url, List<m> newCookies) {
        // Lists are keyed by url.i(). For a new key the caller's newCookies list is stored as is,
        // so later saves append into that same list.
        List<m> value = this.cookies.get(url.i());
        if (value != null) {
            // drop stored cookies that share a name with a new one
            Iterator<m> newIt = newCookies.iterator();
            while (newIt.hasNext()) {
                m newCookie = newIt.next();
                String name = newCookie.a();
                Iterator<m> cookiesIt = value.iterator();
                // A new cookie with a null name replaces nothing, so stored cookies are kept
                // beside it.
                while (name != null && cookiesIt.hasNext()) {
                    m cookie = cookiesIt.next();
                    String name2 = cookie.a();
                    if (name2 != null && name.equals(name2)) {
                        cookiesIt.remove();
                    }
                }
            }
            value.addAll(newCookies);
        } else {
            cookies.put(url.i(), newCookies);
        }
    }

    @Override
    public List<m> getCookies(u url) {
        // An unknown key gets a new empty list stored and returned. Callers receive the live list,
        // so changing it changes the store.
        List<m> value = this.cookies.get(url.i());
        if (value == null) {
            value = new ArrayList<>();
            cookies.put(url.i(), value);
        }
        return value;
    }

    @Override
    public boolean removeAll() {
        cookies.clear();
        return true;
    }

    @Override
    public List<m> getAllCookies() {
        List<m> cookieList = new ArrayList<>();
        for (String key : this.cookies.keySet())
            cookieList.addAll(cookies.get(key));
        return cookieList;
    }

    @Override
    public boolean removeCookie(u url, m cookie) {
        List<m> value = this.cookies.get(url.i());
        // A null cookie returns false without touching the map.
        return cookie != null ? value.remove(cookie) : false;
    }
}
