/*
 * A CookieJar that can also be reloaded from its backing store or wiped.
 */
package com.mimedex.hxys.network.client;

import okhttp3.CookieJar;

public interface CleanableDataHolder extends CookieJar {
    void reload();

    void clearAll();
}
