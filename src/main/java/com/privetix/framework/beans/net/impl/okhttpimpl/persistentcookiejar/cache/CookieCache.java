/*
 * Holds the cookies in insertion order, each under a name|domain|path key. Every method locks the
 * instance, and all() hands out a copy that callers can loop over while the map changes.
 */
package com.privetix.framework.beans.net.impl.okhttpimpl.persistentcookiejar.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

/**
 * The jar's cookies in memory, one per name, domain and path: a newer cookie replaces the older.
 */
public class CookieCache {

    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    /**
     * CookiePreferences stores entries under this same key; a "sid" cookie for example.com at "/"
     * becomes "sid|example.com|/".
     */
    public static String keyOf(Cookie cookie) {
        return cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
    }

    public synchronized void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            // An existing key keeps its place but takes the newer cookie.
            cookies.put(keyOf(cookie), cookie);
        }
    }

    public synchronized void remove(Cookie cookie) {
        cookies.remove(keyOf(cookie));
    }

    public synchronized List<Cookie> all() {
        return new ArrayList<>(cookies.values());
    }

    public synchronized void clear() {
        cookies.clear();
    }
}
