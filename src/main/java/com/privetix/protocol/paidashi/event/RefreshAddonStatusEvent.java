/*
 * Bus event carrying only a type string. REFRESH_EVENT is the one type value defined here.
 */
package com.privetix.protocol.paidashi.event;

import android.support.annotation.Keep;

import com.privetix.protocols.bus.BusEvent;

@Keep
public class RefreshAddonStatusEvent extends BusEvent {
    public static final String REFRESH_EVENT = "refreshEvent";

    public RefreshAddonStatusEvent(String type) {
        super(type);
    }
}
