/*
 * An Event subclass that passes an optional name straight to Event.
 */
package com.galnovan.android.mvc.message;

import com.privetix.framework.mvc.core.Event;

public class UserRequest extends Event {

    public UserRequest(){}

    public UserRequest(String name) {
        super(name);
    }

}
