/*
 * Bus event type with no fields or constructors of its own.
 */
package com.privetix.protocol.paidashi.event;

import android.support.annotation.Keep;

import com.privetix.protocols.bus.BusEvent;

@Keep
public class ExitEvent extends BusEvent {

}
