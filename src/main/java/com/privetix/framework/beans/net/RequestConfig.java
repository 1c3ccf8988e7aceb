/*
 * Describes one request: whether it is enabled, its URL and its method name.
 */
package com.privetix.framework.beans.net;

public interface RequestConfig {
    public boolean isEnabled();

    public String getUrl();

    public String getMethod();
}
