/*
 * Bus event whose payload is a LoginData, with type and id passed to the base class. SYNC_EVENT
 * and SYNC_LOGINOUT_EVENT are the type values defined here.
 */
package com.privetix.protocol.paidashi.event;

import android.support.annotation.Keep;

import com.privetix.protocol.paidashi.data.LoginData;
import com.privetix.protocols.bus.BusEvent;

@Keep
public class SyncAccount2HostEvent extends BusEvent {
    public static final String SYNC_EVENT = "syncEvent";
    public static final String SYNC_LOGINOUT_EVENT = "syncLoginoutEvent";

    public SyncAccount2HostEvent() {
    }

    public SyncAccount2HostEvent(String type, String id, LoginData data) {
        super(type, id, data);
    }
}
