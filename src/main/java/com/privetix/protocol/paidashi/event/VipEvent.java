/*
 * Bus event identified only by a type string. The two constants define the type codes used with
 * it.
 */
package com.privetix.protocol.paidashi.event;

import android.support.annotation.Keep;

import com.privetix.protocols.bus.BusEvent;

@Keep
public class VipEvent extends BusEvent {
    public static final String VIP_EVENT_TYPE_GET_VIP = "1";
    public static final String VIP_EVENT_TYPE_KNOW_VIP = "2";

    public VipEvent() {
    }

    public VipEvent(String type) {
        super(type);
    }
}
