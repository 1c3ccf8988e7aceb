/*
 * Builds request parameter objects from no arguments, from a Map or from a list of values.
 */
package com.privetix.framework.beans.net.impl;

import com.privetix.framework.beans.net.RequestParams;


import java.util.Map;

/**
 * Every call returns a new okhttp RequestParams.
 */
public class RequestParamsFactory {
    public RequestParams create() {
        return new com.privetix.framework.beans.net.impl.okhttpimpl.RequestParams();
    }

    public RequestParams create(Object... params) {
        // A single Map argument uses the Map constructor. Anything else, such as create("a", 1) or
        // one non-Map value, goes to the varargs constructor.
        if (params.length == 1 && params[0] instanceof Map) {
            return new com.privetix.framework.beans.net.impl.okhttpimpl.RequestParams((Map)params[0]);
        }
        return new com.privetix.framework.beans.net.impl.okhttpimpl.RequestParams(params);
    }
}
