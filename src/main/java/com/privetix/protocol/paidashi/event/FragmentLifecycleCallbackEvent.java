/*
 * Bus event for fragment lifecycle changes. The two constants are type values for pause and
 * resume, and tag goes to the base constructor.
 */
package com.privetix.protocol.paidashi.event;

import android.support.annotation.Keep;

import com.privetix.protocols.bus.BusEvent;

@Keep
public class FragmentLifecycleCallbackEvent extends BusEvent {
    public static final String FRAGMENT_ONPAUSE = "fragment_onpause";
    public static final String FRAGMENT_ONRESUME = "fragment_onresume";

    public FragmentLifecycleCallbackEvent(String type, Object tag) {
        super(type, tag);
    }

}
