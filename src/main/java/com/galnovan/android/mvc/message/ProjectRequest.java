/*
 * An Event subclass whose three constructors pass an optional name and user object straight to
 * Event.
 */
package com.galnovan.android.mvc.message;

import com.privetix.framework.mvc.core.Event;

public class ProjectRequest extends Event {

    public ProjectRequest(){}

    public ProjectRequest(String name) {
        super(name);
    }

    public ProjectRequest(String name, Object userObject) {
        super(name, userObject);
    }
}
