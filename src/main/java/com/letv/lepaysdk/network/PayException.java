package com.letv.lepaysdk.network;

/**
 * A payment that cannot be handed to its channel (e.g. its wallet app cannot be opened).
 */
public class PayException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public PayException(String message) {
        super(message);
    }
}
