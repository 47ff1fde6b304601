package com.mimedex.hxys.cookie.memory;

import okhttp3.Cookie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Wraps an okhttp3 Cookie so that sets compare only name(), domain(), path(), secure() and
 * hostOnly(); any other value of the cookie is ignored.
 */
class CookieKey {
    private Cookie cookie;

    static List<CookieKey> wrapAll(Collection<Cookie> cookies) {
        List<CookieKey> result = new ArrayList<>(cookies.size());
        for (Cookie cookie : cookies) {
            result.add(new CookieKey(cookie));
        }
        return result;
    }

    CookieKey(Cookie cookie) {
        this.cookie = cookie;
    }

    Cookie getCookie() {
        return cookie;
    }

    /**
     * field by field equality check.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof CookieKey) {
            CookieKey that = (CookieKey) other;

            return
                    that.cookie.name().equals(this.cookie.name()) &&
                            that.cookie.domain().equals(this.cookie.domain()) &&
                            that.cookie.path().equals(this.cookie.path()) &&
                            that.cookie.secure() == this.cookie.secure() &&
                            that.cookie.hostOnly() == this.cookie.hostOnly();
        } else {
            return false;
        }
    }

    /**
     * return the hash of the fields
     */
    @Override
    public int hashCode() {
        // Hashes exactly the five values equals compares, so equal keys always hash alike; name(),
        // domain() and path() must be non-null.
        int hash = 17;
        hash = hash * 31 + cookie.name().hashCode();
        hash = hash * 31 + cookie.domain().hashCode();
        hash = hash * 31 + cookie.path().hashCode();
        hash = hash * 31 + (cookie.secure() ? 0 : 1);
        hash = hash * 31 + (cookie.hostOnly() ? 0 : 1);
        return hash;
    }
}
