/*
 * Bus event whose payload is StatisticsData, with type and id passed to the base class.
 */
package com.privetix.protocol.paidashi.event;

import android.support.annotation.Keep;

import com.privetix.protocol.paidashi.data.StatisticsData;
import com.privetix.protocols.bus.BusEvent;

@Keep
public class DataStatisticsEvent extends BusEvent {
    public DataStatisticsEvent() {
    }

    public DataStatisticsEvent(String type, String id, StatisticsData data) {
        super(type, id, data);
    }

    @Override // com.privetix.protocols.bus.BusEvent
    public StatisticsData getData() {
        return (StatisticsData) super.getData();
    }
}
