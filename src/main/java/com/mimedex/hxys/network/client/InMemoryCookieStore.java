/*
 * Keeps cookies in a HashMap keyed by URL host alone, so path, port and scheme play no part in
 * lookup. Saving replaces stored cookies that have the same name for that host, and a lookup
 * returns the stored list itself, not a copy. The class has no locking of its own; access is
 * serialized only when calls go through CookieManager's synchronized methods.
 */
package com.mimedex.hxys.network.client;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class InMemoryCookieStore implements CookieStore {
    // cookies grouped by host
    private final HashMap<String, List<Cookie>> cookies = new HashMap<>();

    @Override
    public void saveCookies(HttpUrl url, List<Cookie> newCookies) {
        List<Cookie> value = this.cookies.get(url.host());
        if (value != null) {
            // drop stored cookies that share a name with a new one
            Iterator<Cookie> newIt = newCookies.iterator();
            while (newIt.hasNext()) {
                Cookie newCookie = newIt.next();
                String name = newCookie.name();
                Iterator<Cookie> cookiesIt = value.iterator();
                // Each new name is checked against every stored cookie; for example, stored
                // [sid=a, lang=en] plus new [sid=b] ends as [lang=en, sid=b].
                while (name != null && cookiesIt.hasNext()) {
                    Cookie cookie = cookiesIt.next();
                    String name2 = cookie.name();
                    if (name2 != null && name.equals(name2)) {
                        cookiesIt.remove();
                    }
                }
            }
            value.addAll(newCookies);
        } else {
            // The caller's list object itself becomes this host's entry, and later saves add to
            // it.
            cookies.put(url.host(), newCookies);
        }
    }

    @Override
    public List<Cookie> getCookies(HttpUrl url) {
        List<Cookie> value = this.cookies.get(url.host());
        // A miss stores an empty list for the host, so reads can add map entries; these add
        // nothing to getAllCookies.
        if (value == null) {
            value = new ArrayList<>();
            cookies.put(url.host(), value);
        }
        return value;
    }

    @Override
    public boolean removeAll() {
        // Always reports true, even when the map was already empty.
        cookies.clear();
        return true;
    }

    @Override
    public List<Cookie> getAllCookies() {
        List<Cookie> cookieList = new ArrayList<>();
        // Flattens every host's list into a new list, in HashMap key order.
        for (String key : this.cookies.keySet())
            cookieList.addAll(cookies.get(key));
        return cookieList;
    }

    @Override
    public boolean removeCookie(HttpUrl url, Cookie cookie) {
        List<Cookie> value = this.cookies.get(url.host());
        // False for a null cookie or an unknown host; otherwise the result of List.remove, which
        // matches by Cookie.equals.
        return cookie != null && value != null ? value.remove(cookie) : false;
    }
}
