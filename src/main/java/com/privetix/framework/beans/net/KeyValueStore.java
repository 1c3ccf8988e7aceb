/*
 * Stores string values by key, with one read method and one write method.
 */
package com.privetix.framework.beans.net;

public interface KeyValueStore {
    public String getValue(String key);

    public void putValue(String key, String value);
}
