package com.mimedex.hxys.cookie.memory;

import b.m;

import java.util.Collection;

/**
 * Iterating yields the stored m values; clear and addAll are the only mutators.
 */
public interface SessionCookieStorage extends Iterable<m> {

    void clear();

    void addAll(Collection<m> cookies);
}
