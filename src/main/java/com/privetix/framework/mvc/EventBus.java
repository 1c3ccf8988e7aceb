package com.privetix.framework.mvc;

import com.privetix.framework.mvc.core.Callback2;
import com.privetix.framework.mvc.core.ControllerDispatcher;
import com.privetix.framework.mvc.core.Event;

import de.greenrobot.event.EventBusException;

/**
 * The app's event bus. post hands an event to the controller registered for its class, whose
 * response reaches the callback on the main thread; an event without a controller is broadcast.
 * register subscribes an object's onEventMainThread methods, and given an Event it broadcasts that
 * event to them.
 */
public class EventBus {

    private static final de.greenrobot.event.EventBus bus = de.greenrobot.event.EventBus.getDefault();

    public static void post(Event event) {
        post(event, null);
    }

    public static void post(Event event, Callback2 callback) {
        // A registered controller takes the event. The event is broadcast only when no controller
        // does, so subscribers never see a handled event.
        if (!ControllerDispatcher.getInstance().dispatch(event, callback)) {
            bus.post(event);
        }
    }

    public static void register(Object subscriber) {
        if (subscriber instanceof Event) {
            bus.post(subscriber);
            return;
        }
        // greenrobot throws on a second registration, so a repeat call does nothing.
        if (bus.isRegistered(subscriber)) {
            return;
        }
        try {
            bus.register(subscriber);
        } catch (EventBusException e) {
            // an object without onEvent methods has nothing to receive
        }
    }

    public static boolean isRegistered(Object subscriber) {
        return bus.isRegistered(subscriber);
    }

    public static void unregister(Object subscriber) {
        // Unregistering an object that is not registered does nothing.
        if (bus.isRegistered(subscriber)) {
            bus.unregister(subscriber);
        }
    }

    public static void release(Object subscriber) {
        // The same as unregister.
        unregister(subscriber);
    }
}
