/*
 * Accumulates named request parameters, and each value may be any Object.
 */
package com.privetix.framework.beans.net;

public interface RequestParams {
    public void addParam(String name, Object value);
}
