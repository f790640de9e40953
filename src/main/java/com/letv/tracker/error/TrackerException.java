package com.letv.tracker.error;

/**
 * A report could not be delivered: no connection, a timeout, or a failed close.
 */
public class TrackerException extends RuntimeException {
    public TrackerException(String message) {
        super(message);
    }

    public TrackerException(String message, Throwable cause) {
        super(message, cause);
    }
}
