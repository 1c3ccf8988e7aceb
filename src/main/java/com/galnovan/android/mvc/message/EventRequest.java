/*
 * An Event subclass built only with a name, which is passed straight to Event.
 */
package com.galnovan.android.mvc.message;

import com.privetix.framework.mvc.core.Event;

public class EventRequest extends Event {

    public EventRequest(String name){
        super(name);
    }
}
