package com.mimedex.hxys.cookie.persistence;

import okhttp3.Cookie;

import java.util.Collection;
import java.util.List;

/**
 * Durable side of the cookie stores; clear wipes everything, and remove tolerates cookies never
 * saved.
 */
public interface PersistentCookieStorage {

    /**
     * Loads all the persisted cookies.
     * @return a list of the persisted cookies.
     */
    List<Cookie> load();

    /**
     * Persists the given collection of cookies.
     */
    void save(Collection<Cookie> cookies);

    /**
     * Removes the given collections of cookies, that may or may not have been among
     * the ones persisted.
     */
    void remove(Collection<Cookie> cookies);

    /**
     * Removes all persisted cookies.
     */
    void clear();
}
