package com.privetix.framework.mvc.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The table from event class to controller class, and the runner that makes a controller for a
 * posted event.
 */
public class ControllerDispatcher {

    private static final ControllerDispatcher instance = new ControllerDispatcher();

    private final Map<Class<? extends Event>, Class<? extends Controller>> controllers = new HashMap<>();

    public static ControllerDispatcher getInstance() {
        return instance;
    }

    public synchronized void init() {
        // Drops every registration, so events are broadcast until controllers are registered
        // again.
        controllers.clear();
    }

    public synchronized void register(Class<? extends Event> eventClass, Class<? extends Controller> controllerClass) {
        // A later registration for the same class replaces the earlier one.
        controllers.put(eventClass, controllerClass);
    }

    /**
     * Runs the controller registered for the event's class (or its nearest registered superclass).
     *
     * @return false when no controller is registered for the event
     */
    public boolean dispatch(Event event, Callback2 callback) {
        Class<? extends Controller> controllerClass = null;
        synchronized (this) {
            // Walks superclasses only, not interfaces. Registering Event itself catches every
            // event that has no controller of its own.
            for (Class<?> type = event.getClass(); controllerClass == null && type != null; type = type.getSuperclass()) {
                controllerClass = controllers.get(type);
            }
        }
        if (controllerClass == null) {
            return false;
        }
        Controller controller;
        try {
            // The controller needs a public no-argument constructor; otherwise the exception
            // reaches the poster.
            controller = controllerClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Cannot create " + controllerClass.getName(), e);
        }
        controller.start(event, callback);
        return true;
    }
}
