package com.privetix.framework.beans.net.impl.okhttpimpl.persistentcookiejar;

import com.privetix.framework.beans.net.impl.okhttpimpl.persistentcookiejar.cache.CookieCache;
import com.privetix.framework.beans.net.impl.okhttpimpl.persistentcookiejar.persistence.CookiePreferences;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * An okhttp cookie jar that keeps its cookies in memory and a copy in the preferences, so a new
 * jar on the same context starts with them. Expired cookies are dropped when read.
 */
public class PersistentCookieJar implements ClearableCookieJar {

    private final CookieCache cache;
    private final CookiePreferences persistence;

    public PersistentCookieJar(CookieCache cache, CookiePreferences persistence) {
        this.cache = cache;
        this.persistence = persistence;
        // Saved cookies are loaded here, so a new jar starts with them.
        cache.addAll(persistence.loadAll());
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cache.addAll(cookies);
        // Every cookie is kept and persisted, session cookies included.
        persistence.saveAll(cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> expired = new ArrayList<>();
        List<Cookie> valid = new ArrayList<>();
        for (Cookie cookie : cache.all()) {
            // Expiry is checked before the URL, so expired cookies are removed whether or not they
            // match.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                expired.add(cookie);
            } else if (cookie.matches(url)) {
                valid.add(cookie);
            }
        }
        for (Cookie cookie : expired) {
            cache.remove(cookie);
        }
        // Removed in one batch, so the preferences are written once per request.
        persistence.removeAll(expired);
        return valid;
    }

    @Override
    public void clear() {
        cache.clear();
        persistence.clear();
    }
}
