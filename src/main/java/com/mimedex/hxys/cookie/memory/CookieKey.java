package com.mimedex.hxys.cookie.memory;

import b.m;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Wraps an m so that sets compare only a(), f(), g(), i() and e(); any other value of m is
 * ignored.
 */
class CookieKey {
    private m cookie;

    static List<CookieKey> wrapAll(Collection<m> cookies) {
        List<CookieKey> result = new ArrayList<>(cookies.size());
        for (m cookie : cookies) {
            result.add(new CookieKey(cookie));
        }
        return result;
    }

    CookieKey(m cookie) {
        this.cookie = cookie;
    }

    m getCookie() {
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
                    that.cookie.a().equals(this.cookie.a()) &&
                            that.cookie.f().equals(this.cookie.f()) &&
                            that.cookie.g().equals(this.cookie.g()) &&
                            that.cookie.i() == this.cookie.i() &&
                            that.cookie.e() == this.cookie.e();
        } else {
            return false;
        }
    }

    /**
     * return the hash of the fields
     */
    @Override
    public int hashCode() {
        // Hashes exactly the five values equals compares, so equal keys always hash alike; a(),
        // f() and g() must be non-null.
        int hash = 17;
        hash = hash * 31 + cookie.a().hashCode();
        hash = hash * 31 + cookie.f().hashCode();
        hash = hash * 31 + cookie.g().hashCode();
        hash = hash * 31 + (cookie.i() ? 0 : 1);
        hash = hash * 31 + (cookie.e() ? 0 : 1);
        return hash;
    }
}
