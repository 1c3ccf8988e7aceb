package com.privetix.framework.throttle;

import android.content.Context;
import android.webkit.CookieManager;

import java.util.List;

import okhttp3.Cookie;

/**
 * Copies the HTTP client's cookies into the WebView's cookie store for a URL, and removes them.
 */
public class CookieHelper {

    public static void setCookies(Context context, String url, List<Cookie> cookies) {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        if (cookies != null) {
            for (Cookie cookie : cookies) {
                // Each cookie is set in its header form against the given URL.
                manager.setCookie(url, cookie.toString());
            }
        }
        // Flushing writes the store out, so the WebView sees the cookies without waiting.
        manager.flush();
    }

    /**
     * Expires every cookie the store holds for the URL, on the given domain and path.
     */
    public static void clearCookies(Context context, String url, String domain, String path) {
        CookieManager manager = CookieManager.getInstance();
        String cookies = manager.getCookie(url);
        if (cookies != null) {
            // The store gives "name=value" pairs joined by ";". Only the name is kept, trimmed of
            // the space after each separator.
            for (String pair : cookies.split(";")) {
                String name = pair.split("=", 2)[0].trim();
                // An empty value that has already expired makes the store drop the cookie with
                // this name, domain and path.
                manager.setCookie(url, name + "=; Expires=Thu, 01 Jan 1970 00:00:00 GMT; Domain=" + domain + "; Path=" + path);
            }
        }
        manager.flush();
    }
}
