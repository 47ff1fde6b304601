/*
 * Contract for session cookies: bulk add, wipe all, and iterate.
 */
package com.mimedex.hxys.cookie.memory;

import okhttp3.Cookie;

import java.util.Collection;

public interface SessionCookieStorage extends Iterable<Cookie> {

    void clear();

    void addAll(Collection<Cookie> cookies);
}
