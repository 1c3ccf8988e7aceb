package com.galnovan.android.domain;

import android.content.Context;
import android.content.SharedPreferences;

import com.privetix.framework.utils.PackageInfoUtils;
import com.galnovan.android.mvc.dagger.net2.NetParam;
import com.galnovan.android.mvc.dagger.request.ApiRequestBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds the API URLs: fills the API version into the "%1$s" of a URL template, appends query
 * parameters, and for the signed form the signature and time that ApiRequestBuilder makes. Also
 * holds the installed version name and the version settings the version check loads.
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
        this.apiVersion = prefs.getString("apiVersion", API_VERSION);
        this.versionName = PackageInfoUtils.getVersionName(context);
        this.defaultVersionParam = versionName;
        this.latestVersionName = versionName;
    }

    public String build(String template) {
        return template.replace("%1$s", apiVersion);
    }

    public String build(String template, String key, String value) {
        return appendParam(build(template), key, value);
    }

    public String buildSigned(String template) {
        ApiRequestBuilder signer = new ApiRequestBuilder();
        NetParam sign = signer.applySignature();
        NetParam time = signer.applyApiTime();
        return appendParam(appendParam(build(template), sign.getUrl(), sign.getMethod()), time.getUrl(), time.getMethod());
    }

    private static String appendParam(String url, String key, String value) {
        try {
            String encoded = value == null ? "" : URLEncoder.encode(value, "UTF-8");
            return url + (url.indexOf('?') < 0 ? "?" : "&") + key + "=" + encoded;
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
