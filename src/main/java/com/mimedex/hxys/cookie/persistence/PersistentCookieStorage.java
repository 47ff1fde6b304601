package com.mimedex.hxys.cookie.persistence;

import b.m;

import java.util.Collection;
import java.util.List;

/**
 * Durable side of the cookie stores; clear2 wipes everything, and remove tolerates cookies never
 * saved.
 */
public interface PersistentCookieStorage {

    /**
     * Loads all the persisted cookies.
     * @return a list of the persisted cookies.
     */
    List<m> load();

    /**
     * Persists the given collection of cookies.
     */
    void save(Collection<m> cookies);

    /**
     * Removes the given collections of cookies, that may or may not have been among
     * the ones persisted.
     */
    void remove(Collection<m> cookies);

    /**
     * Removes all persisted cookies.
     */
    void clear2();
}
