package com.letv.tracker.error;

/**
 * The server answered a report with a failure status.
 */
public class TrackerServerException extends TrackerException {
    public TrackerServerException(String message) {
        super(message);
    }
}
