/*
 * An Event subclass whose constructors pass an optional name and user object to Event.
 */
package com.galnovan.android.mvc.message;

import com.privetix.framework.mvc.core.Event;

public class TokenRequest extends Event {

    public TokenRequest(){}

    public TokenRequest(String name, Object userObject) {
        super(name, userObject);
    }

}
