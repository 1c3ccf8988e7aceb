package com.privetix.framework.throttle;

/**
 * Holds one long value, an interval in milliseconds.
 */
public class LongPair {

    /**
     * Fixed at construction; the class has no setter.
     */
    private final long value;

    public LongPair(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
