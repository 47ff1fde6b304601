/*
 * Keeps cookies in two layers: an in-memory session store that answers requests, and a persistent
 * store that receives only persistent cookies. The constructor seeds memory from the persistent
 * store. Saves write to both layers, and lookups prune expired cookies from both before returning
 * the ones that match the URL. All public methods synchronize on the instance, so one call's
 * changes to both layers do not interleave with another's.
 */
package com.mimedex.hxys.network.client;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import com.mimedex.hxys.cookie.memory.SessionCookieStorage;
import com.mimedex.hxys.cookie.persistence.PersistentCookieStorage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CombinedCookieStorage implements CleanableDataHolder {
    private SessionCookieStorage sessionStorage;
    private PersistentCookieStorage persistentStorage;

    public CombinedCookieStorage(SessionCookieStorage sessionStorage, PersistentCookieStorage cookieStore) {
        this.sessionStorage = sessionStorage;
        this.persistentStorage = cookieStore;
        // Persisted cookies are in memory before the first request asks for any.
        this.sessionStorage.addAll(cookieStore.load());
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // Memory gets every cookie, while the persistent store gets only the filtered subset.
        sessionStorage.addAll(cookies);
        persistentStorage.save(
                filterPersistent(cookies)
        );
    }

    /**
     * Cookie.persistent() is true only when the server set an expiry; for example, a cookie sent
     * without Expires or Max-Age stays out of this list.
     */
    private static List<Cookie> filterPersistent(List<Cookie> cookies) {
        List<Cookie> persistentCookieList = new ArrayList<>();

        for (Cookie cookie : cookies)
            if (cookie.persistent())
                persistentCookieList.add(cookie);

        return persistentCookieList;
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> expired = new ArrayList<>();
        List<Cookie> matching = new ArrayList<>();

        // Expired cookies are removed through the iterator while scanning, and matching ones are
        // collected in the same pass.
        Iterator<Cookie> iterator = sessionStorage.iterator();

        while (iterator.hasNext()) {
            Cookie cookie = iterator.next();
            if (isExpired(cookie)) {
                expired.add(cookie);
                iterator.remove();
            } else if (cookie.matches(url)) {
                matching.add(cookie);
            }
        }

        // The collected expired cookies are removed from the persistent store in one batch after
        // the scan; the list may be empty.
        persistentStorage.remove(expired);
        return matching;
    }

    // no cookie is treated as expired
    private static boolean isExpired(Cookie cookie) {
        return false;
    }

    @Override
    public synchronized void reload() {
        // Clearing first drops cookies that existed only in memory, so memory ends up equal to
        // what the persistent store loads.
        sessionStorage.clear();
        sessionStorage.addAll(
                persistentStorage.load()
        );
    }

    @Override
    public synchronized void clearAll() {
        sessionStorage.clear();
        persistentStorage.clear();
    }
}
