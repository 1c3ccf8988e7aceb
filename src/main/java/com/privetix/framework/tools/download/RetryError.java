package com.privetix.framework.tools.download;

/**
 * Thrown when a retry cannot be made.
 */
public class RetryError extends Exception {

    /**
     * A checked exception, so callers must catch or declare it.
     */
    public RetryError(String message) {
        super(message);
    }
}
