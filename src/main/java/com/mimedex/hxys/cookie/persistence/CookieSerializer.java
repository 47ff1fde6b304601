package com.mimedex.hxys.cookie.persistence;

import com.google.gson.Gson;

import okhttp3.Cookie;

/**
 * Turns an okhttp3 Cookie into the String stored in the CookiePersistence prefs and back. The
 * format is a plain JSON object of the cookie's fields, written and read with Gson.
 */
class CookieSerializer {

    private static final Gson GSON = new Gson();

    private static class Fields {
        String name;
        String value;
        long expiresAt;
        String domain;
        String path;
        boolean secure;
        boolean httpOnly;
        boolean hostOnly;
        boolean persistent;
    }

    String serialize(Cookie cookie) {
        Fields f = new Fields();
        f.name = cookie.name();
        f.value = cookie.value();
        f.expiresAt = cookie.expiresAt();
        f.domain = cookie.domain();
        f.path = cookie.path();
        f.secure = cookie.secure();
        f.httpOnly = cookie.httpOnly();
        f.hostOnly = cookie.hostOnly();
        f.persistent = cookie.persistent();
        return GSON.toJson(f);
    }

    Cookie deserialize(String serialized) {
        Fields f = GSON.fromJson(serialized, Fields.class);
        Cookie.Builder builder = new Cookie.Builder()
                .name(f.name)
                .value(f.value)
                .path(f.path);
        // a session cookie keeps OkHttp's "no expiry" by not setting expiresAt
        if (f.persistent) {
            builder.expiresAt(f.expiresAt);
        }
        if (f.hostOnly) {
            builder.hostOnlyDomain(f.domain);
        } else {
            builder.domain(f.domain);
        }
        if (f.secure) {
            builder.secure();
        }
        if (f.httpOnly) {
            builder.httpOnly();
        }
        return builder.build();
    }
}
