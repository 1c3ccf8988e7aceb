/*
 * Mirrors the cookie cache in preferences. saveAll and removeAll write or delete entries under
 * CookieCache's key and commit each batch. loadAll rebuilds each cookie by parsing its stored
 * string against a URL made from the key's domain and path.
 */
package com.privetix.framework.beans.net.impl.okhttpimpl.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.privetix.framework.beans.net.impl.okhttpimpl.persistentcookiejar.cache.CookieCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps the jar's cookies in the "cookie_prefs" preferences of the context, one entry per cookie
 * in its Set-Cookie form; without a context nothing is kept.
 */
public class CookiePreferences {

    private final SharedPreferences preferences;

    public CookiePreferences(Context context) {
        // A null context leaves preferences null; each method below then does nothing, or returns
        // an empty list.
        preferences = context == null ? null : context.getSharedPreferences("cookie_prefs", Context.MODE_PRIVATE);
    }

    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        if (preferences == null) {
            return cookies;
        }
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            // The limit of 3 keeps any later "|" inside the path part; a key with fewer than three
            // parts is skipped.
            String[] key = entry.getKey().split("\\|", 3);
            HttpUrl url = key.length == 3 ? HttpUrl.parse("http://" + key[1] + key[2]) : null;
            // A value that cannot be parsed gives null and is left out, so the rest still load.
            Cookie cookie = url == null ? null : Cookie.parse(url, String.valueOf(entry.getValue()));
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public void saveAll(Collection<Cookie> cookies) {
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            editor.putString(CookieCache.keyOf(cookie), cookie.toString());
        }
        // commit writes to disk before returning, unlike apply.
        editor.commit();
    }

    public void removeAll(Collection<Cookie> cookies) {
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            editor.remove(CookieCache.keyOf(cookie));
        }
        editor.commit();
    }

    public void clear() {
        if (preferences != null) {
            preferences.edit().clear().commit();
        }
    }
}
