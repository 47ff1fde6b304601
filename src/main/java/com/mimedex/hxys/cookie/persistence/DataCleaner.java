/*
 * Persists cookies in the private SharedPreferences file "CookiePersistence", one string entry per
 * cookie, written and read through CookieSerializer. Entries are keyed by scheme, domain, path and
 * name, so saving a cookie with an existing key overwrites that entry. save and remove batch their
 * changes in one editor and commit once. clear wipes the whole file.
 */
package com.mimedex.hxys.cookie.persistence;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import okhttp3.Cookie;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

@SuppressLint("CommitPrefEdits")
public class DataCleaner implements PersistentCookieStorage {

    private final SharedPreferences prefs;

    public DataCleaner(Context context) {
        this(context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE));
    }

    public DataCleaner(SharedPreferences sharedPreferences) {
        this.prefs = sharedPreferences;
    }

    @Override
    public List<Cookie> load() {
        List<Cookie> result = new ArrayList<>(prefs.getAll().size());
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // Every value is cast to String, so the file must hold only entries this class wrote;
            // any other type throws ClassCastException.
            String serializedCookie = (String) entry.getValue();
            Cookie cookie = new CookieSerializer().deserialize(serializedCookie);
            result.add(cookie);
        }
        return result;
    }

    @Override
    public void save(Collection<Cookie> cookies) {
        SharedPreferences.Editor prefsWriter = prefs.edit();

        for (Cookie cookie : cookies) {
            prefsWriter.putString(key(cookie), new CookieSerializer().serialize(cookie));
        }

        // commit writes synchronously on the calling thread; the class-level SuppressLint silences
        // lint's warning about commit.
        prefsWriter.commit();
    }

    @Override
    public void remove(Collection<Cookie> cookies) {
        SharedPreferences.Editor prefsWriter = prefs.edit();

        for (Cookie cookie : cookies) {
            // Removing a key that is not present does nothing, so cookies that were never saved
            // are tolerated.
            prefsWriter.remove(key(cookie));
        }

        prefsWriter.commit();
    }

    // Utility

    private static String key(Cookie cookie) {
        // The scheme comes only from secure(). hostOnly and expiry are not in the key, so cookies
        // differing only in those share one entry.
        String scheme = cookie.secure() ? "https" : "http";
        return scheme + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    @Override
    public void clear() {
        prefs.edit().clear().commit();
    }
}
