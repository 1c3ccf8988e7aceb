package com.privetix.framework.mvc.core;

/**
 * Receives, on the main thread, the response of the controller that handled a posted event.
 */
public interface Callback2 {

    /**
     * Never called once the event is cancelled before delivery.
     */
    void onResponse(Response response);
}
