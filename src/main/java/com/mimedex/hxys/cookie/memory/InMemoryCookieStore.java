/*
 * Holds session cookies in a HashSet of CookieKey wrappers. A cookie with the same name, domain,
 * path, secure and host-only flags as a stored one therefore replaces it instead of sitting beside
 * it. Iteration unwraps each key to its Cookie, and removing through the iterator deletes from the
 * set.
 */
package com.mimedex.hxys.cookie.memory;

import okhttp3.Cookie;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class InMemoryCookieStore implements SessionCookieStorage {

    private Set<CookieKey> cookies = new HashSet<>();

    @Override
    public void addAll(Collection<Cookie> cookies) {
        for (CookieKey c : CookieKey.wrapAll(cookies)) {
            // HashSet.add keeps an existing equal element, so without this remove the older cookie
            // would stay.
            this.cookies.remove(c); // may have one with an older expiry. remove first.
            this.cookies.add(c);
        }
    }

    @Override
    public void clear() {
        cookies.clear();
    }

    @Override
    public Iterator<Cookie> iterator() {
        return new CookieIterator();
    }

    private class CookieIterator implements Iterator<Cookie> {

        /**
         * Created per iterator() call; changing the set through addAll or clear during iteration
         * makes the HashSet iterator throw ConcurrentModificationException.
         */
        private Iterator<CookieKey> delegate = cookies.iterator();

        @Override
        public boolean hasNext() {
            return delegate.hasNext();
        }

        @Override
        public Cookie next() {
            return delegate.next().getCookie();
        }

        @Override
        public void remove() {
            delegate.remove();
        }
    }
}
