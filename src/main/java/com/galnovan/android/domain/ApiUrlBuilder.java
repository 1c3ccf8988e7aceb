package com.galnovan.android.domain;

import android.content.Context;
import android.content.SharedPreferences;

import com.privetix.framework.utils.PackageInfoUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds the API URLs: fills the API version into the "%1$s" of a URL template and appends query
 * parameters. Also holds the installed version name and the version settings the version check
 * loads.
 */
public class ApiUrlBuilder {

    public static final String API_VERSION = "2";

    /** The installed app's version name. */
    public String versionName;
    /** The default for the latest version when the server names none: the installed one. */
    public String defaultVersionParam;
    /** The latest version the server offers (setting type 12). */
    public String latestVersionName;
    /** Setting type 14. */
    public String versionTypeTwoParam = "";

    private final String apiVersion;

    public ApiUrlBuilder(Context context, SharedPreferences prefs, UserSession session) {
        // A value stored under "apiVersion" overrides API_VERSION.
        this.apiVersion = prefs.getString("apiVersion", API_VERSION);
        this.versionName = PackageInfoUtils.getVersionName(context);
        this.defaultVersionParam = versionName;
        this.latestVersionName = versionName;
    }

    public String build(String template) {
        // A plain text replace of every "%1$s", not a regex, so for example "/v%1$s/list" becomes
        // "/v2/list".
        return template.replace("%1$s", apiVersion);
    }

    public String build(String template, String key, String value) {
        return appendParam(build(template), key, value);
    }

    /**
     * The signature and time go with every request in the headers that NetRequest adds, so the URL
     * stays the same for the same page: callers key their caches on it.
     */
    public String buildSigned(String template) {
        return build(template);
    }

    private static String appendParam(String url, String key, String value) {
        try {
            // A null value gives an empty "key=". The key is not encoded, and a space in the value
            // becomes "+".
            String encoded = value == null ? "" : URLEncoder.encode(value, "UTF-8");
            // Adds "?" for the first parameter and "&" after that, so "/list?a=1" becomes
            // "/list?a=1&page=2".
            return url + (url.indexOf('?') < 0 ? "?" : "&") + key + "=" + encoded;
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this is not expected to be reached.
            throw new IllegalStateException(e);
        }
    }
}
