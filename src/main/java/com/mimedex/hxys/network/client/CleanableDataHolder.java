package com.mimedex.hxys.network.client;

import b.n;

/**
 * An n whose stored data can also be reloaded or wiped.
 */
public interface CleanableDataHolder extends n {
    void reload();

    void clearAll();
}
