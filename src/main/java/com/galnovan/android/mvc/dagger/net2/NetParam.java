package com.galnovan.android.mvc.dagger.net2;

import com.privetix.framework.beans.net.RequestConfig;

/**
 * One request header: its name and its current value. The value is changed in place, so every
 * header list that holds this param sends the new value. A header is set, not added, so it is
 * never sent twice.
 */
public class NetParam implements RequestConfig {

    private final String name;
    /**
     * volatile so that a value set on one thread is seen by requests built on another.
     */
    private volatile String value;

    public NetParam(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public boolean isEnabled() {
        // Always enabled, so the header is sent with every request whose list holds it.
        return true;
    }

    /**
     * The header name.
     */
    @Override
    public String getUrl() {
        return name;
    }

    /**
     * The header value.
     */
    @Override
    public String getMethod() {
        return value;
    }
}
