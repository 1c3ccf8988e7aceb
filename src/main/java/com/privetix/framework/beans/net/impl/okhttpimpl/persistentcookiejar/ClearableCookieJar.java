package com.privetix.framework.beans.net.impl.okhttpimpl.persistentcookiejar;

import okhttp3.CookieJar;

/**
 * A cookie jar that can forget every cookie it holds.
 */
public interface ClearableCookieJar extends CookieJar {

    /**
     * Forgets every cookie, so requests carry none until new ones are saved.
     */
    void clear();
}
