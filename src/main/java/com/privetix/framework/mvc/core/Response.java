package com.privetix.framework.mvc.core;

/**
 * The outcome a controller hands back for an event: its status and its data (the result on
 * success, a Bundle with "code" and "msg" on failure).
 */
public class Response {

    /**
     * Exactly one of isSuccess and isFail holds.
     */
    public enum Status {
        SUCCESS, FAIL;

        public boolean isSuccess() {
            return this == SUCCESS;
        }

        public boolean isFail() {
            return this == FAIL;
        }
    }

    private final Event event;
    private final Status status;
    private final Object data;

    public Response(Event event, Status status, Object data) {
        // This is the posted event, so a shared callback can tell responses apart by action.
        this.event = event;
        this.status = status;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Status getStatus() {
        return status;
    }

    public Object getData() {
        return data;
    }
}
