package com.privetix.framework.mvc.core;

/**
 * An event known by its action name, carrying an optional payload. Posted through EventBus, it is
 * handled by the controller registered for its class; broadcast, it reaches the subscribers'
 * onEventMainThread methods.
 */
public class Event {

    private String action;
    private Object data;
    /**
     * Volatile, because cancel may come from a thread other than the main-thread check in
     * Controller.
     */
    private volatile boolean cancelled;

    /**
     * Action and data stay null.
     */
    public Event() {
    }

    public Event(String action) {
        this.action = action;
    }

    public Event(String action, Object data) {
        this.action = action;
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public Object getData() {
        return data;
    }

    /**
     * A cancelled event delivers no further response to its callback.
     */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
